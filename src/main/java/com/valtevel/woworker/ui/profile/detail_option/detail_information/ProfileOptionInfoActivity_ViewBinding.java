/*
 * Fills the activity's seven view fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches the root it is
 * given. Each lookup fails if an id is absent or the view has another type. unbind nulls the
 * target first, so a second call throws IllegalStateException.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ProfileOptionInfoActivity_ViewBinding implements Unbinder {
    private ProfileOptionInfoActivity target;

    public ProfileOptionInfoActivity_ViewBinding(ProfileOptionInfoActivity target) {
        // The decor view is the window's top view, so every id set through setContentView lies
        // inside it.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileOptionInfoActivity_ViewBinding(ProfileOptionInfoActivity target, View source) {
        this.target = target;

        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExpandableListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        ProfileOptionInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before the fields lets the guard above catch any repeat call.
        this.target = null;

        target.appBar = null;
        target.toolbarLayout = null;
        target.toolbar = null;
        target.nestedScroll = null;
        target.list = null;
        target.emptyView = null;
        target.fab = null;
    }
}
