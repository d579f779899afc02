/*
 * Fills EventsFragment's three view fields by ID when ButterKnife.bind runs, and clears them again
 * on unbind.
 */
package com.valtevel.woworker.ui.events.event_category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hlab.fabrevealmenu.view.FABRevealMenu;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is missing from the layout or has the wrong view
    // type; the quoted field name is used in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecView, "field 'recyclerView'", RecyclerView.class);
    target.newEvent = Utils.findRequiredViewAsType(source, R.id.new_post, "field 'newEvent'", FloatingActionButton.class);
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FABRevealMenu.class);
  }

  @Override
  public void unbind() {
    EventsFragment target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.newEvent = null;
    target.fabMenu = null;
  }
}
