/*
 * Binding for DetailPostFragment: the constructor assigns the recycler view, the comment layout,
 * the AddPhotoView and the CommentView from the fragment's view, and unbind nulls them once; a
 * second unbind throws.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.story.AddPhotoView;

public class DetailPostFragment_ViewBinding implements Unbinder {
  private DetailPostFragment target;

  public DetailPostFragment_ViewBinding(DetailPostFragment target, View source) {
    this.target = target;

    // Each id is required and type-checked, so a layout lacking one of these four views fails here
    // rather than at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutCommentView = Utils.findRequiredViewAsType(source, R.id.layout_comment_view, "field 'layoutCommentView'", LinearLayout.class);
    target.addPhotoView = Utils.findRequiredViewAsType(source, R.id.addPhotoView, "field 'addPhotoView'", AddPhotoView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentView'", CommentView.class);
  }

  @Override
  public void unbind() {
    DetailPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind hit the already-cleared check above.
    this.target = null;

    target.recyclerView = null;
    target.layoutCommentView = null;
    target.addPhotoView = null;
    target.commentView = null;
  }
}
