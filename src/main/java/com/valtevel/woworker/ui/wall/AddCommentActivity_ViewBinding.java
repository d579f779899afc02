package com.valtevel.woworker.ui.wall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.MultiAutoCompleteTextViewCF;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.customviews.story.AddPhotoView;

public class AddCommentActivity_ViewBinding implements Unbinder {
  private AddCommentActivity target;

  public AddCommentActivity_ViewBinding(AddCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCommentActivity_ViewBinding(AddCommentActivity target, View source) {
    this.target = target;

    target.layoutAttachButton = Utils.findRequiredViewAsType(source, R.id.layout_attach_button, "field 'layoutAttachButton'", RelativeLayout.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layoutStatus, "field 'layoutStatus'", LinearLayout.class);
    target.layoutComment = Utils.findRequiredViewAsType(source, R.id.layoutComment, "field 'layoutComment'", LinearLayout.class);
    target.layoutAttach = Utils.findRequiredViewAsType(source, R.id.layoutAttach, "field 'layoutAttach'", LinearLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextViewCF.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextViewCF.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.statusImage, "field 'statusImage'", ImageView.class);
    target.ivRemoveReaction = Utils.findRequiredViewAsType(source, R.id.remove_reaction, "field 'ivRemoveReaction'", ImageView.class);
    target.attach = Utils.findRequiredViewAsType(source, R.id.attach, "field 'attach'", TextViewCF.class);
    target.attachImage = Utils.findRequiredViewAsType(source, R.id.attachImage, "field 'attachImage'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", MultiAutoCompleteTextViewCF.class);
    target.msgPublic = Utils.findRequiredViewAsType(source, R.id.msg_public, "field 'msgPublic'", TextViewCF.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", ButtonView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.addPhotoView = Utils.findRequiredViewAsType(source, R.id.addPhotoView, "field 'addPhotoView'", AddPhotoView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.envelope = Utils.findRequiredViewAsType(source, R.id.envelope, "field 'envelope'", ImageView.class);
    target.checkOk = Utils.findRequiredViewAsType(source, R.id.checkOk, "field 'checkOk'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAttachButton = null;
    target.layoutStatus = null;
    target.layoutComment = null;
    target.layoutAttach = null;
    target.userImage = null;
    target.userName = null;
    target.status = null;
    target.statusImage = null;
    target.ivRemoveReaction = null;
    target.attach = null;
    target.attachImage = null;
    target.message = null;
    target.msgPublic = null;
    target.send = null;
    target.close = null;
    target.addPhotoView = null;
    target.loading = null;
    target.envelope = null;
    target.checkOk = null;
  }
}
