/*
 * Connects the two annotated view fields of WHScheduleTimeslotView to views found by id in a
 * source view, and clears them on unbind. The one-argument constructor uses the view itself as the
 * source. unbind clears the stored target first, so a second call throws IllegalStateException.
 */
package com.valtevel.woworker.customviews.working_hours.wh_settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class WHScheduleTimeslotView_ViewBinding implements Unbinder {
  private WHScheduleTimeslotView target;

  public WHScheduleTimeslotView_ViewBinding(WHScheduleTimeslotView target) {
    this(target, target);
  }

  public WHScheduleTimeslotView_ViewBinding(WHScheduleTimeslotView target, View source) {
    this.target = target;

    target.timeslot = Utils.findRequiredViewAsType(source, R.id.timeslot, "field 'timeslot'", TextView.class);
    target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", ImageView.class);
  }

  @Override
  public void unbind() {
    WHScheduleTimeslotView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeslot = null;
    target.options = null;
  }
}
