/*
 * Binds the footer row's single text view into a FooterHolder and nulls it on unbind. The id comes
 * from butterknife.R rather than the app's R, matching the annotation on FooterHolder.
 */
package com.valtevel.woworker.ui.coworkers;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class CoworkersAdapterRecycler$FooterHolder_ViewBinding implements Unbinder {
  private CoworkersAdapterRecycler.FooterHolder target;

  public CoworkersAdapterRecycler$FooterHolder_ViewBinding(CoworkersAdapterRecycler.FooterHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    CoworkersAdapterRecycler.FooterHolder target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
