/*
 * Fills the five view fields of ReplyMessageView.ViewHolder by looking up each child view by id,
 * and fails at once if a view is missing or has the wrong type. unbind sets those fields back to
 * null.
 */
package com.valtevel.woworker.customviews.chat.reply_msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class ReplyMessageView$ViewHolder_ViewBinding implements Unbinder {
  private ReplyMessageView.ViewHolder target;

  public ReplyMessageView$ViewHolder_ViewBinding(ReplyMessageView.ViewHolder target, View view) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    target.preview = Utils.findRequiredViewAsType(view, R.id.preview, "field 'preview'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReplyMessageView.ViewHolder target = this.target;
    // A second unbind throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.text = null;
    target.image = null;
    target.preview = null;
  }
}
