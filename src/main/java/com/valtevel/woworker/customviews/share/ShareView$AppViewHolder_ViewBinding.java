/*
 * Binds the eight views of a share list holder from a row view and nulls them all on unbind. Each
 * lookup throws if its id is missing or the view found has the wrong type, so the row layout must
 * provide every one of them. The text fields must be TextViewCF rather than plain TextViews.
 */
package com.valtevel.woworker.customviews.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class ShareView$AppViewHolder_ViewBinding implements Unbinder {
  private ShareView.AppViewHolder target;

  public ShareView$AppViewHolder_ViewBinding(ShareView.AppViewHolder target, View source) {
    this.target = target;

    target.storyImage = Utils.findRequiredViewAsType(source, R.id.share_storyImage, "field 'storyImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.share_userName, "field 'userName'", TextViewCF.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.share_rightArrow, "field 'rightArrow'", ImageView.class);
    target.userSend = Utils.findRequiredViewAsType(source, R.id.share_userSend, "field 'userSend'", TextViewCF.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.share_date, "field 'date'", TextViewCF.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'title'", TextViewCF.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.share_body, "field 'body'", TextViewCF.class);
    // Unlike the other ids, this one has no share_ prefix, so the row layout must use the plain
    // layoutProgress id.
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layoutProgress, "field 'layoutProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareView.AppViewHolder target = this.target;
    // unbind works once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyImage = null;
    target.userName = null;
    target.rightArrow = null;
    target.userSend = null;
    target.date = null;
    target.title = null;
    target.body = null;
    target.layoutProgress = null;
  }
}
