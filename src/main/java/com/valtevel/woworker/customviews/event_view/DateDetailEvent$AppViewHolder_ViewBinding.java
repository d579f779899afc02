/*
 * ButterKnife binding for DateDetailEvent.AppViewHolder that finds three views by id in the given
 * source and assigns them to the holder. It fails if any view is missing or has the wrong type,
 * and unbind sets the fields back to null.
 */
package com.valtevel.woworker.customviews.event_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class DateDetailEvent$AppViewHolder_ViewBinding implements Unbinder {
  private DateDetailEvent.AppViewHolder target;

  /**
   * There is only a two-argument constructor, so the caller must supply the source view that
   * contains the ids.
   */
  public DateDetailEvent$AppViewHolder_ViewBinding(DateDetailEvent.AppViewHolder target, View source) {
    this.target = target;

    target.llBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'llBackground'", LinearLayout.class);
    target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.img_calendar, "field 'ivCalendar'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    DateDetailEvent.AppViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackground = null;
    target.ivCalendar = null;
    target.tvDate = null;
  }
}
