/*
 * Looks up eight views of a ChatFragment's layout by id and stores them in the fragment's fields:
 * a RecyclerView, a SwipeRefreshLayout, a CommentView, a WritingView, a TextViewCF and three
 * LinearLayouts. unbind sets all eight fields back to null, and can be called only once.
 */
package com.valtevel.woworker.ui.wall.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.chat.chat_writing.WritingView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Each lookup throws as soon as an id is missing or points to a view of another type; fields
   * assigned before the failing lookup stay set.
   */
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecView, "field 'recyclerView'", RecyclerView.class);
    target.connecting = Utils.findRequiredViewAsType(source, R.id.connecting, "field 'connecting'", LinearLayout.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentView'", CommentView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.writingView = Utils.findRequiredViewAsType(source, R.id.writing, "field 'writingView'", WritingView.class);
    target.autoScroll = Utils.findRequiredViewAsType(source, R.id.auto_scroll, "field 'autoScroll'", LinearLayout.class);
    target.countNewMsg = Utils.findRequiredViewAsType(source, R.id.count_new_msg, "field 'countNewMsg'", TextViewCF.class);
    target.layoutCommentView = Utils.findRequiredViewAsType(source, R.id.layout_comment_view, "field 'layoutCommentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than null the fields again.
    this.target = null;

    // After this point the fragment's fields no longer reference the view tree, so the fragment
    // must not use these views through its fields.
    target.recyclerView = null;
    target.connecting = null;
    target.commentView = null;
    target.refreshLayout = null;
    target.writingView = null;
    target.autoScroll = null;
    target.countNewMsg = null;
    target.layoutCommentView = null;
  }
}
