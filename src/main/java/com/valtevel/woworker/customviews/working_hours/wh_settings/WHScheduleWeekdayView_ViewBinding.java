/*
 * Binds the four annotated view fields of WHScheduleWeekdayView (label, switch, timeslot container
 * and add link) by looking up each id in the source view with its expected class, and nulls them
 * on unbind. The one-argument constructor binds against the view itself. unbind clears the stored
 * target first, so calling it twice throws IllegalStateException instead of clearing again.
 */
package com.valtevel.woworker.customviews.working_hours.wh_settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;

public class WHScheduleWeekdayView_ViewBinding implements Unbinder {
  private WHScheduleWeekdayView target;

  public WHScheduleWeekdayView_ViewBinding(WHScheduleWeekdayView target) {
    this(target, target);
  }

  public WHScheduleWeekdayView_ViewBinding(WHScheduleWeekdayView target, View source) {
    this.target = target;

    target.weekdayText = Utils.findRequiredViewAsType(source, R.id.weekday_text, "field 'weekdayText'", TextView.class);
    // The switch and the link are looked up as the SwitchCF and TextViewCF classes, so the layout
    // must use those types for these ids.
    target.weekdaySwitch = Utils.findRequiredViewAsType(source, R.id.weekday_switch, "field 'weekdaySwitch'", SwitchCF.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.addTimeslot = Utils.findRequiredViewAsType(source, R.id.add_timeslot, "field 'addTimeslot'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    WHScheduleWeekdayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekdayText = null;
    target.weekdaySwitch = null;
    target.container = null;
    target.addTimeslot = null;
  }
}
