/*
 * Binding for ReactionsHolder: the constructor finds each of the five required views by id and
 * casts it to its field's type, and unbind releases them. One instance binds one holder and can be
 * unbound only once.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.CountReactionView;
import com.valtevel.woworker.customviews.TextViewCF;

public class ReactionsHolder_ViewBinding implements Unbinder {
  private ReactionsHolder target;

  public ReactionsHolder_ViewBinding(ReactionsHolder target, View source) {
    this.target = target;

    // A missing view or one of another class throws, with the field name in the message.
    target.layoutCountReactions = Utils.findRequiredViewAsType(source, R.id.countReactions, "field 'layoutCountReactions'", CountReactionView.class);
    target.titleCommentsReactions = Utils.findRequiredViewAsType(source, R.id.titleCommentsReactions, "field 'titleCommentsReactions'", TextViewCF.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextViewCF.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", TextViewCF.class);
    target.progressLoadMore = Utils.findRequiredViewAsType(source, R.id.progress_load_more, "field 'progressLoadMore'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ReactionsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind finds null and throws.
    this.target = null;

    target.layoutCountReactions = null;
    target.titleCommentsReactions = null;
    target.empty = null;
    target.loadMore = null;
    target.progressLoadMore = null;
  }
}
