/*
 * Binds the layout, image and text views of ButtonView.AppViewHolder from an inflated tree and
 * releases them. The constructor requires each id to be present with the expected type. unbind
 * nulls the fields and forgets the target.
 */
package com.valtevel.woworker.customviews.button_happy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ButtonView$AppViewHolder_ViewBinding implements Unbinder {
  private ButtonView.AppViewHolder target;

  public ButtonView$AppViewHolder_ViewBinding(ButtonView.AppViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ButtonView.AppViewHolder target = this.target;
    // The target is cleared before the fields, so any call after the first unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.image = null;
    target.text = null;
  }
}
