/*
 * Looks up the single TextViewCF of a HeaderHolder by id in the given source view and stores it in
 * the holder's text field; unbind sets that field back to null.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class ChatAdapterRecycler$HeaderHolder_ViewBinding implements Unbinder {
  private ChatAdapterRecycler.HeaderHolder target;

  public ChatAdapterRecycler$HeaderHolder_ViewBinding(ChatAdapterRecycler.HeaderHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    ChatAdapterRecycler.HeaderHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
