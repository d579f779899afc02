/*
 * Finds WHWeekdayView's container and label by id in the source view, checks each against its
 * expected class and stores them in the view's fields. unbind nulls them and throws
 * IllegalStateException if called again. The one-argument form binds against the view itself.
 */
package com.valtevel.woworker.customviews.working_hours.wh_settings.wh_add_timeslot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class WHWeekdayView_ViewBinding implements Unbinder {
  private WHWeekdayView target;

  public WHWeekdayView_ViewBinding(WHWeekdayView target) {
    this(target, target);
  }

  public WHWeekdayView_ViewBinding(WHWeekdayView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.weekday = Utils.findRequiredViewAsType(source, R.id.weekday, "field 'weekday'", TextView.class);
  }

  @Override
  public void unbind() {
    WHWeekdayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.weekday = null;
  }
}
