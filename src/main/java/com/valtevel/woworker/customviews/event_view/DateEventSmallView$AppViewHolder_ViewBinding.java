/*
 * Binds the four child views of the small date event layout into the holder's fields by resource
 * id, and clears them again on unbind. The constructor fills the fields and unbind empties them,
 * and unbind can succeed only once per binding.
 */
package com.valtevel.woworker.customviews.event_view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class DateEventSmallView$AppViewHolder_ViewBinding implements Unbinder {
  private DateEventSmallView.AppViewHolder target;

  public DateEventSmallView$AppViewHolder_ViewBinding(DateEventSmallView.AppViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the inflated
    // layout or the view has another type, so the layout must contain all four ids with these view
    // classes.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'llContainer'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.date_event_day, "field 'tvDay'", TextViewCF.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.date_event_month, "field 'tvMonth'", TextViewCF.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.date_event_time, "field 'tvTime'", TextViewCF.class);
  }

  @Override
  public void unbind() {
    DateEventSmallView.AppViewHolder target = this.target;
    // The first call nulls the stored target, so a second unbind finds nothing and is rejected
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvTime = null;
  }
}
