/*
 * Binds the tab row holder's background layout, spinner and divider line to views in the inflated
 * row, and releases them on unbind.
 */
package com.valtevel.woworker.ui.events.event_category;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class EventsAdapter$TabsHolder_ViewBinding implements Unbinder {
  private EventsAdapter.TabsHolder target;

  public EventsAdapter$TabsHolder_ViewBinding(EventsAdapter.TabsHolder target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    // The line is bound as a plain View; the adapter only tints its background drawable.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    EventsAdapter.TabsHolder target = this.target;
    // Throws on a second unbind because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.spinner = null;
    target.line = null;
  }
}
