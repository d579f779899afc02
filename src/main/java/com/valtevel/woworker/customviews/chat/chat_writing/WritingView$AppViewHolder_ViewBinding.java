/*
 * Binds the single text view of WritingView.AppViewHolder: the constructor finds it by id in the
 * given source view, and unbind clears it. It has only the two-argument constructor, because a
 * holder is not itself a View and needs a separate source.
 */
package com.valtevel.woworker.customviews.chat.chat_writing;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class WritingView$AppViewHolder_ViewBinding implements Unbinder {
  private WritingView.AppViewHolder target;

  public WritingView$AppViewHolder_ViewBinding(WritingView.AppViewHolder target, View source) {
    this.target = target;

    // The id comes from butterknife.R, the same id named in AppViewHolder's @BindView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    WritingView.AppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
