/*
 * Binds the twelve views of the period header row to HeaderHolder's fields and releases them
 * again. ButterKnife.bind locates this class by name when a HeaderHolder is constructed, and
 * unbind is the matching teardown.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailPeriodAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private DetailPeriodAdapter.HeaderHolder target;

  /**
   * Each lookup searches the source view for the id and casts the result to the declared type. A
   * missing id or wrong type makes ButterKnife throw IllegalStateException naming the quoted
   * field, so the header layout must contain all twelve ids.
   */
  public DetailPeriodAdapter$HeaderHolder_ViewBinding(DetailPeriodAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.imageUser = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'imageUser'", CircleImageView.class);
    target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layoutScore'", LinearLayout.class);
    target.totalScore = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'totalScore'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.maxScore = Utils.findRequiredViewAsType(source, R.id.max_score, "field 'maxScore'", TextView.class);
    target.evaluation = Utils.findRequiredViewAsType(source, R.id.evaluation, "field 'evaluation'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.evaluator = Utils.findRequiredViewAsType(source, R.id.evaluator, "field 'evaluator'", TextView.class);
    target.evaluated = Utils.findRequiredViewAsType(source, R.id.evaluated, "field 'evaluated'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.showEvaluations = Utils.findRequiredViewAsType(source, R.id.show_evaluations, "field 'showEvaluations'", ImageView.class);
    target.previousEvaluations = Utils.findRequiredViewAsType(source, R.id.previous_evaluations, "field 'previousEvaluations'", ImageView.class);
  }

  @Override
  public void unbind() {
    // unbind may run once: the target reference is cleared first, so a second call finds null and
    // throws. Every bound field is then nulled so the holder no longer references the views.
    DetailPeriodAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageUser = null;
    target.layoutScore = null;
    target.totalScore = null;
    target.score = null;
    target.maxScore = null;
    target.evaluation = null;
    target.period = null;
    target.evaluator = null;
    target.evaluated = null;
    target.status = null;
    target.showEvaluations = null;
    target.previousEvaluations = null;
  }
}
