/*
 * Binds the list and empty_view views of SettingsLegalActivity in the ButterKnife Unbinder style,
 * searching the decor view when no source view is given. On unbind, both fields and the target are
 * set to null.
 */
package com.valtevel.woworker.ui.settings.legal;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class SettingsLegalActivity_ViewBinding implements Unbinder {

    private SettingsLegalActivity target;

    public SettingsLegalActivity_ViewBinding(SettingsLegalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsLegalActivity_ViewBinding(SettingsLegalActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or of a different type, so both ids must exist
        // in the layout.
        target.list = (ExpandableListView) Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExpandableListView.class);
        target.emptyView = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingsLegalActivity target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.list = null;
        target.emptyView = null;
    }
}
