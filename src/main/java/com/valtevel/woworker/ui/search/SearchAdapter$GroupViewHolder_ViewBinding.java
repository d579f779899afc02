/*
 * Binds the single title view of a group header holder by id and clears it on unbind. The R class
 * imported here is the butterknife library's, so the title id is looked up there, as in the child
 * row binding.
 */
package com.valtevel.woworker.ui.search;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class SearchAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private SearchAdapter.GroupViewHolder target;

  public SearchAdapter$GroupViewHolder_ViewBinding(SearchAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.GroupViewHolder target = this.target;
    // A second unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
