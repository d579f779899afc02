/*
 * Wires the views of an evaluation period row into an EvaluationsListAdapter.ChildViewHolder and
 * clears them again. The constructor fills the holder's five fields from the row view, and unbind
 * nulls them so the holder no longer holds the views.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluationsListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private EvaluationsListAdapter.ChildViewHolder target;

  /**
   * Each lookup throws if the id is missing from the row layout or has a different view type, so
   * the item layout must contain all five views.
   */
  public EvaluationsListAdapter$ChildViewHolder_ViewBinding(EvaluationsListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.imageUser = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'imageUser'", CircleImageView.class);
    target.evaluator = Utils.findRequiredViewAsType(source, R.id.evaluator, "field 'evaluator'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    EvaluationsListAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageUser = null;
    target.evaluator = null;
    target.period = null;
    target.status = null;
    target.next = null;
  }
}
