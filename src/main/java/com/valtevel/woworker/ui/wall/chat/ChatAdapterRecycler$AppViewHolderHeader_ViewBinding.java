/*
 * Fills an AppViewHolderHeader's text field with the TextViewCF found under the item view by its
 * date id, and clears that field again on unbind.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class ChatAdapterRecycler$AppViewHolderHeader_ViewBinding implements Unbinder {
  private ChatAdapterRecycler.AppViewHolderHeader target;

  public ChatAdapterRecycler$AppViewHolderHeader_ViewBinding(
      ChatAdapterRecycler.AppViewHolderHeader target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a TextViewCF, so the
    // header layout must contain it.
    target.text = Utils.findRequiredViewAsType(source, R.id.date, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    ChatAdapterRecycler.AppViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
