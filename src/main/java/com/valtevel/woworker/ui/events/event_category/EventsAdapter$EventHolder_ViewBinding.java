/*
 * Looks up the seven views of an event row by id and stores them in the row holder's fields.
 * Unbind nulls the same fields, so the holder no longer references the row's views.
 */
package com.valtevel.woworker.ui.events.event_category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class EventsAdapter$EventHolder_ViewBinding implements Unbinder {
  private EventsAdapter.EventHolder target;

  public EventsAdapter$EventHolder_ViewBinding(EventsAdapter.EventHolder target, View source) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.imageEvent = Utils.findRequiredViewAsType(source, R.id.image_event, "field 'imageEvent'", ImageView.class);
    // Bound as a plain View, with no type check; the adapter only uses its background drawable.
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.iconType = Utils.findRequiredViewAsType(source, R.id.icon_type, "field 'iconType'", ImageView.class);
    // This id comes from the butterknife package's R class rather than the app's R, matching the
    // annotation on the holder field.
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.iconStatus = Utils.findRequiredViewAsType(source, R.id.icon_status, "field 'iconStatus'", ImageView.class);
    target.llOldEvent = Utils.findRequiredViewAsType(source, R.id.layout_old_event, "field 'llOldEvent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventsAdapter.EventHolder target = this.target;
    // Unbinding twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
    target.imageEvent = null;
    target.background = null;
    target.iconType = null;
    target.text = null;
    target.iconStatus = null;
    target.llOldEvent = null;
  }
}
