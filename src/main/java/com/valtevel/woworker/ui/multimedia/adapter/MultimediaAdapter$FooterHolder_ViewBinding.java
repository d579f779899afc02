/*
 * Fills a FooterHolder's text field with the TextViewCF found by id in the footer view, and
 * empties it on unbind.
 */
package com.valtevel.woworker.ui.multimedia.adapter;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class MultimediaAdapter$FooterHolder_ViewBinding implements Unbinder {
  private MultimediaAdapter.FooterHolder target;

  public MultimediaAdapter$FooterHolder_ViewBinding(MultimediaAdapter.FooterHolder target,
      View source) {
    this.target = target;

    // The id comes from butterknife.R, the same id named in FooterHolder's annotation; a missing
    // or differently typed view makes the required lookup throw.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    MultimediaAdapter.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
