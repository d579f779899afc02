/*
 * Fills the three view fields of an OptionMultiple.AppViewHolder from a source view and clears
 * them again. The constructor looks up each required view by id and type, and ButterKnife's Utils
 * throws if one is missing or of another type. unbind nulls the fields once, and a second call
 * throws IllegalStateException.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class OptionMultiple$AppViewHolder_ViewBinding implements Unbinder {
  private OptionMultiple.AppViewHolder target;

  public OptionMultiple$AppViewHolder_ViewBinding(OptionMultiple.AppViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    OptionMultiple.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
    target.icon = null;
  }
}
