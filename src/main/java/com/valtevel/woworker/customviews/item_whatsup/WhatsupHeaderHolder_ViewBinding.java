/*
 * Looks up the header's image and text views by id in the source view and assigns them to the
 * holder. unbind nulls both. Only one unbind works: after it, target is null and a second call
 * throws IllegalStateException.
 */
package com.valtevel.woworker.customviews.item_whatsup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class WhatsupHeaderHolder_ViewBinding implements Unbinder {
  private WhatsupHeaderHolder target;

  public WhatsupHeaderHolder_ViewBinding(WhatsupHeaderHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatsupHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvText = null;
  }
}
