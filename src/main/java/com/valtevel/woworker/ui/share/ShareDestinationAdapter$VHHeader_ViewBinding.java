/*
 * Binds the title text view of a destination header row to VHHeader's field, and unbind clears it.
 * The id comes from butterknife's R class, as the @BindView annotation on VHHeader declares.
 * findRequiredViewAsType fails when the view is missing or of another type.
 */
package com.valtevel.woworker.ui.share;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class ShareDestinationAdapter$VHHeader_ViewBinding implements Unbinder {
  private ShareDestinationAdapter.VHHeader target;

  public ShareDestinationAdapter$VHHeader_ViewBinding(ShareDestinationAdapter.VHHeader target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    ShareDestinationAdapter.VHHeader target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
  }
}
