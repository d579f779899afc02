/*
 * Connects TabsCatalogActivity's three bound fields to their views. ButterKnife.bind in the
 * activity reaches the one-argument constructor, which searches the window's decor view; the other
 * constructor searches a given root. Each lookup fails if the id is missing or the view has
 * another type. unbind clears the fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.valtevel.woworker.ui.profile.awards.catalog_tabs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;

public class TabsCatalogActivity_ViewBinding implements Unbinder {
  private TabsCatalogActivity target;

  public TabsCatalogActivity_ViewBinding(TabsCatalogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TabsCatalogActivity_ViewBinding(TabsCatalogActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.contentWall = Utils.findRequiredViewAsType(source, R.id.contentWall, "field 'contentWall'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TabsCatalogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.contentWall = null;
    target.emptyView = null;
  }
}
