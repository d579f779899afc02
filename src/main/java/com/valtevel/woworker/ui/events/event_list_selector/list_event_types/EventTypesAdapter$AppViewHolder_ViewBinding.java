/*
 * Fills the four row views of EventTypesAdapter.AppViewHolder from the row layout, and sets them
 * back to null on unbind.
 */
package com.valtevel.woworker.ui.events.event_list_selector.list_event_types;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class EventTypesAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private EventTypesAdapter.AppViewHolder target;

  public EventTypesAdapter$AppViewHolder_ViewBinding(EventTypesAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'layoutImage'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The text view's ID comes from butterknife.R rather than the app's R, which matches the
    // @BindView on the holder's text field.
    target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventTypesAdapter.AppViewHolder target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutImage = null;
    target.image = null;
    target.text = null;
    target.check = null;
  }
}
