/*
 * Connects the view fields of a DetailPeriodAdapter.ItemHolder to the child views of one list row,
 * and later disconnects them. The constructor finds each view by id inside the row's source view
 * and casts it to the widget type the field expects. unbind sets the same fields to null, so the
 * holder no longer refers to the row's views.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DetailPeriodAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DetailPeriodAdapter.ItemHolder target;

  /**
   * Every lookup is required. If the row layout lacks an id, or the view found has another type,
   * findRequiredViewAsType throws, and the quoted field name shows which field failed.
   */
  public DetailPeriodAdapter$ItemHolder_ViewBinding(DetailPeriodAdapter.ItemHolder target, View source) {
    this.target = target;

    target.block = Utils.findRequiredViewAsType(source, R.id.block, "field 'block'", TextView.class);
    target.questions = Utils.findRequiredViewAsType(source, R.id.questions, "field 'questions'", TextView.class);
    target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layoutScore'", LinearLayout.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.maxScore = Utils.findRequiredViewAsType(source, R.id.max_score, "field 'maxScore'", TextView.class);
    target.percentageContainer = Utils.findRequiredViewAsType(source, R.id.percentage_container, "field 'percentageContainer'", LinearLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warning'", ImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailPeriodAdapter.ItemHolder target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of quietly
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.block = null;
    target.questions = null;
    target.layoutScore = null;
    target.score = null;
    target.maxScore = null;
    target.percentageContainer = null;
    target.edit = null;
    target.warning = null;
    target.next = null;
  }
}
