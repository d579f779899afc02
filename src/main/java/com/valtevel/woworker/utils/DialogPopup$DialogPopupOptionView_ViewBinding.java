/*
 * ButterKnife binder for one dialog option row: it looks up the row's divider, logo, title and
 * check views by id, stores them in the row's package-visible fields, and sets those fields back
 * to null on unbind.
 */
package com.valtevel.woworker.utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialogPopup$DialogPopupOptionView_ViewBinding implements Unbinder {
  private DialogPopup.DialogPopupOptionView target;

  public DialogPopup$DialogPopupOptionView_ViewBinding(DialogPopup.DialogPopupOptionView target) {
    // The row view itself is used as the root in which the child views are searched.
    this(target, target);
  }

  public DialogPopup$DialogPopupOptionView_ViewBinding(DialogPopup.DialogPopupOptionView target,
      View source) {
    this.target = target;

    // The required lookups throw if an id is missing or the view has the wrong type; the quoted
    // field name appears in that error.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.image = Utils.findRequiredViewAsType(source, R.id.logo, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'name'", TextViewCF.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogPopup.DialogPopupOptionView target = this.target;
    // Target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.image = null;
    target.name = null;
    target.check = null;
  }
}
