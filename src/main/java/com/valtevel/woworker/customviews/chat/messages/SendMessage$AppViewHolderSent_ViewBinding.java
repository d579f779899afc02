/*
 * Attaches each view field of a SendMessage.AppViewHolderSent to the child of a row view with the
 * matching resource id, then clears them. The constructor fills eight fields through
 * findRequiredViewAsType. unbind must follow it, and only once: it nulls those fields and drops
 * the holder.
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

public class SendMessage$AppViewHolderSent_ViewBinding implements Unbinder {
  private SendMessage.AppViewHolderSent target;

  public SendMessage$AppViewHolderSent_ViewBinding(SendMessage.AppViewHolderSent target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type. The sent-row layout therefore needs all eight ids, including read_status.
    target.newMsg = Utils.findRequiredViewAsType(source, R.id.new_msg, "field 'newMsg'", LinearLayout.class);
    target.msgDate = Utils.findRequiredViewAsType(source, R.id.msg_date, "field 'msgDate'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.msg, "field 'text'", TextViewCF.class);
    target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", LinearLayout.class);
    target.containerChat = Utils.findRequiredViewAsType(source, R.id.container_chat, "field 'containerChat'", LinearLayout.class);
    target.readStatus = Utils.findRequiredViewAsType(source, R.id.read_status, "field 'readStatus'", ImageView.class);
    target.forwarded = Utils.findRequiredViewAsType(source, R.id.forwarded, "field 'forwarded'", TextView.class);
  }

  @Override
  public void unbind() {
    SendMessage.AppViewHolderSent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind call fail at the null check above.
    this.target = null;

    target.newMsg = null;
    target.msgDate = null;
    target.content = null;
    target.text = null;
    target.bubble = null;
    target.containerChat = null;
    target.readStatus = null;
    target.forwarded = null;
  }
}
