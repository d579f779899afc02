/*
 * Binding for CommentHolder: the constructor looks up each required view by id in the row view and
 * assigns it to the holder's fields, and unbind drops all those references again. It must be
 * constructed before any field is read, and unbind may run only once per instance.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class CommentHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CommentHolder target;

  public CommentHolder_ViewBinding(CommentHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, naming the field in
    // the message, so no field is left null after the constructor returns.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextViewCF.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextViewCF.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.userAvailability = Utils.findRequiredViewAsType(source, R.id.user_availability, "field 'userAvailability'", ImageView.class);
    target.reactionImage = Utils.findRequiredViewAsType(source, R.id.statusImage, "field 'reactionImage'", ImageView.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.imagesLayout, "field 'imagesLayout'", RelativeLayout.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextViewCF.class);
    target.editDate = Utils.findRequiredViewAsType(source, R.id.editDate, "field 'editDate'", TextViewCF.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextViewCF.class);
    target.itemHeader = Utils.findRequiredViewAsType(source, R.id.item_header, "field 'itemHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first; the local copy is then used to null the twelve fields.
    this.target = null;

    target.container = null;
    target.itemLayout = null;
    target.userName = null;
    target.date = null;
    target.userImage = null;
    target.userAvailability = null;
    target.reactionImage = null;
    target.imagesLayout = null;
    target.body = null;
    target.editDate = null;
    target.answer = null;
    target.itemHeader = null;
  }
}
