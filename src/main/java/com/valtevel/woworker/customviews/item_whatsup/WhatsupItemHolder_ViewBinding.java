/*
 * Finds each of the item holder's five views by id in the source view. Construction fails if any
 * view is absent or of the wrong type. unbind nulls all five, and a second unbind throws
 * IllegalStateException.
 */
package com.valtevel.woworker.customviews.item_whatsup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class WhatsupItemHolder_ViewBinding implements Unbinder {
  private WhatsupItemHolder target;

  public WhatsupItemHolder_ViewBinding(WhatsupItemHolder target, View source) {
    this.target = target;

    target.ivImagePost = Utils.findRequiredViewAsType(source, R.id.iv_image_pot, "field 'ivImagePost'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivIconCategory = Utils.findRequiredViewAsType(source, R.id.iv_icon_category, "field 'ivIconCategory'", ImageView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatsupItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are nulled, so the check above catches a repeated call.
    this.target = null;

    target.ivImagePost = null;
    target.tvText = null;
    target.ivIconCategory = null;
    target.tvCategoryName = null;
    target.tvInfo = null;
  }
}
