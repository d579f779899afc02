/*
 * Binds WallFragment's tabs field to the TabLayout with id tabs inside the given view, failing
 * when it is absent; unbind clears the field and throws if it runs a second time.
 */
package com.valtevel.woworker.ui.wall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;

public class WallFragment_ViewBinding implements Unbinder {
  private WallFragment target;

  public WallFragment_ViewBinding(WallFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
  }
}
