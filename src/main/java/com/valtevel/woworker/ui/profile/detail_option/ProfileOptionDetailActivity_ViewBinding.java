/*
 * Binds the five views of the profile option screen to the activity's fields by resource id and
 * clears them on unbind. Each lookup throws if an id is missing or has the wrong view type. A
 * second unbind throws, because the first one nulls target.
 */
package com.valtevel.woworker.ui.profile.detail_option;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ProfileOptionDetailActivity_ViewBinding implements Unbinder {
  private ProfileOptionDetailActivity target;

  public ProfileOptionDetailActivity_ViewBinding(ProfileOptionDetailActivity target) {
    // Searches the window's decor view, so setContentView must already have run, as it does in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileOptionDetailActivity_ViewBinding(ProfileOptionDetailActivity target, View source) {
    this.target = target;

    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileOptionDetailActivity target = this.target;
    // target is the only record of a live binding, and clearing it here makes any later unbind
    // fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.appBar = null;
    target.toolbarLayout = null;
    target.toolbar = null;
    target.recyclerView = null;
  }
}
