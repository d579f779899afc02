/*
 * Connects the six @BindView fields of PersonalGroupsFragment to views in the inflated layout and
 * later releases them. ButterKnife.bind in the fragment creates this binding, whose constructor
 * fills the fields. Calling unbind clears them again.
 */
package com.valtevel.woworker.ui.personal_groups;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.customviews.ClearableEditText;

public class PersonalGroupsFragment_ViewBinding implements Unbinder {
    private PersonalGroupsFragment target;

    @UiThread
    public PersonalGroupsFragment_ViewBinding(PersonalGroupsFragment target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.container, "field 'layout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearableEditText.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.action = Utils.findRequiredViewAsType(source, R.id.new_post, "field 'action'", FloatingActionButton.class);
        target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabMenu, "field 'fabMenu'", FABRevealMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Works only once: the stored target is cleared first, so a second call throws
        // IllegalStateException. Every bound field is then nulled so the fragment no longer holds
        // the views.
        PersonalGroupsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.recyclerView = null;
        target.etSearch = null;
        target.searchLayout = null;
        target.action = null;
        target.fabMenu = null;
    }
}
