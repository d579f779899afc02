/*
 * Binds the eight views that CommentView.AppViewHolder needs from an inflated comment layout, and
 * releases them again. The constructor looks up each view in source by its resource id. It casts
 * the view to the expected type and stores it in the holder's package-private field.
 * Utils.findRequiredViewAsType throws if a view is missing or has another type. unbind sets the
 * same fields to null and clears target, so a second unbind throws IllegalStateException.
 */
package com.valtevel.woworker.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class CommentView$AppViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private CommentView.AppViewHolder target;

  public CommentView$AppViewHolder_ViewBinding(CommentView.AppViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description so that a failed lookup names the holder field it was
    // meant for.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.iconMultimedia = Utils.findRequiredViewAsType(source, R.id.multimedia, "field 'iconMultimedia'", ImageView.class);
    target.iconReaction = Utils.findRequiredViewAsType(source, R.id.reaction, "field 'iconReaction'", ImageView.class);
    target.sendArrow = Utils.findRequiredViewAsType(source, R.id.send_arrow, "field 'sendArrow'", ImageView.class);
    target.layoutSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'layoutSend'", RelativeLayout.class);
    target.sendBackground = Utils.findRequiredViewAsType(source, R.id.send_background, "field 'sendBackground'", ImageView.class);
    target.textComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'textComment'", MultiAutoCompleteTextViewCF.class);
    target.msgDisabled = Utils.findRequiredViewAsType(source, R.id.msg_disabled, "field 'msgDisabled'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared, so the holder can still be emptied
    // below after this binding no longer refers to it.
    CommentView.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.iconMultimedia = null;
    target.iconReaction = null;
    target.sendArrow = null;
    target.layoutSend = null;
    target.sendBackground = null;
    target.textComment = null;
    target.msgDisabled = null;
  }
}
