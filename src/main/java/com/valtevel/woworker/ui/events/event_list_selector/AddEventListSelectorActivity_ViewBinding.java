/*
 * Connects the activity's five view fields to views found by ID, and clears them again on unbind.
 */
package com.valtevel.woworker.ui.events.event_list_selector;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;

public class AddEventListSelectorActivity_ViewBinding implements Unbinder {
  private AddEventListSelectorActivity target;

  public AddEventListSelectorActivity_ViewBinding(AddEventListSelectorActivity target) {
    // Without an explicit root, the window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddEventListSelectorActivity_ViewBinding(AddEventListSelectorActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is not found or the view is not of the given class; the quoted
    // string names the field in that error.
    target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", ClearableEditText.class);
    target.gradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'gradient'", LinearLayout.class);
    target.viewMap = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'viewMap'", RelativeLayout.class);
    target.textViewEmpty = Utils.findRequiredViewAsType(source, R.id.text_view_empty, "field 'textViewEmpty'", TextViewCF.class);
    target.locationList = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'locationList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddEventListSelectorActivity target = this.target;
    // Clearing the target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchField = null;
    target.gradient = null;
    target.viewMap = null;
    target.textViewEmpty = null;
    target.locationList = null;
  }
}
