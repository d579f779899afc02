/*
 * Assigns each annotated WHChartView field the view with the matching id under a source view, and
 * clears them all on unbind. ButterKnife.bind locates this class by the target's class name.
 */
package com.valtevel.woworker.customviews.working_hours.wh_register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.CircularProgressBar;

public class WHChartView_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private WHChartView target;

  /**
   * Uses the target view itself as the tree to search.
   */
  public WHChartView_ViewBinding(WHChartView target) {
    this(target, target);
  }

  public WHChartView_ViewBinding(WHChartView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, naming the field in
    // the message.
    target.blockContainer = Utils.findRequiredViewAsType(source, R.id.block_container, "field 'blockContainer'", LinearLayout.class);
    target.registryLayout = Utils.findRequiredViewAsType(source, R.id.registry_layout, "field 'registryLayout'", RelativeLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chart_layout, "field 'chartLayout'", RelativeLayout.class);
    target.workedHours = Utils.findRequiredViewAsType(source, R.id.worked_hours, "field 'workedHours'", TextView.class);
    target.startHour = Utils.findRequiredViewAsType(source, R.id.start_hour, "field 'startHour'", TextView.class);
    target.endHour = Utils.findRequiredViewAsType(source, R.id.end_hour, "field 'endHour'", TextView.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circular_progress, "field 'circularProgressBar'", CircularProgressBar.class);
    target.registryHeader = Utils.findRequiredViewAsType(source, R.id.registry_header, "field 'registryHeader'", TextView.class);
    target.workedValue = Utils.findRequiredViewAsType(source, R.id.worked_value, "field 'workedValue'", TextView.class);
    target.totalValue = Utils.findRequiredViewAsType(source, R.id.total_value, "field 'totalValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // May run only once: a second call throws IllegalStateException. Nulling every field drops
    // this view's references to the bound children.
    WHChartView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blockContainer = null;
    target.registryLayout = null;
    target.chartLayout = null;
    target.workedHours = null;
    target.startHour = null;
    target.endHour = null;
    target.circularProgressBar = null;
    target.registryHeader = null;
    target.workedValue = null;
    target.totalValue = null;
  }
}
