/*
 * Attaches each view field of a ReceivedMessage.AppViewHolderReceived to the child of a row view
 * with the matching resource id, then clears them again on request. The constructor stores the
 * holder and fills all nine fields from source. unbind must follow it, and only once: it nulls the
 * same nine fields so the holder stops referencing the row's views.
 */
package com.valtevel.woworker.customviews.chat.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class ReceivedMessage$AppViewHolderReceived_ViewBinding implements Unbinder {
  private ReceivedMessage.AppViewHolderReceived target;

  public ReceivedMessage$AppViewHolderReceived_ViewBinding(ReceivedMessage.AppViewHolderReceived target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source has no view with that id or the view is not
    // of the given class, so the row layout must contain all nine ids with these types.
    target.newMsg = Utils.findRequiredViewAsType(source, R.id.new_msg, "field 'newMsg'", LinearLayout.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextViewCF.class);
    target.msgDate = Utils.findRequiredViewAsType(source, R.id.msg_date, "field 'msgDate'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.msg, "field 'text'", TextViewCF.class);
    target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", LinearLayout.class);
    target.containerChat = Utils.findRequiredViewAsType(source, R.id.container_chat, "field 'containerChat'", LinearLayout.class);
    target.forwarded = Utils.findRequiredViewAsType(source, R.id.forwarded, "field 'forwarded'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivedMessage.AppViewHolderReceived target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference before nulling the fields makes any later unbind call hit the
    // check above and throw.
    this.target = null;

    target.newMsg = null;
    target.userImage = null;
    target.userName = null;
    target.msgDate = null;
    target.content = null;
    target.text = null;
    target.bubble = null;
    target.containerChat = null;
    target.forwarded = null;
  }
}
