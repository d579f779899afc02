/*
 * Wires the title and help icon of a header row into an EvaluationsListAdapter.GroupViewHolder.
 * The constructor fills the two fields from the row view, and unbind nulls them so the holder no
 * longer holds the views.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import android.view.View;
import android.widget.ImageView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class EvaluationsListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private EvaluationsListAdapter.GroupViewHolder target;

  public EvaluationsListAdapter$GroupViewHolder_ViewBinding(EvaluationsListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewCF.class);
    target.moreInfo = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.more_info, "field 'moreInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    EvaluationsListAdapter.GroupViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.moreInfo = null;
  }
}
