/*
 * Butter Knife binding for DashboardBodyView: it binds the one grid container by id, using the
 * view itself as the default source, and unbind sets the field back to null, throwing on a second
 * call.
 */
package com.valtevel.woworker.customviews.profile.profile_dashboard_body;

import android.view.View;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DashboardBodyView_ViewBinding implements Unbinder
{
    private DashboardBodyView target;

    public DashboardBodyView_ViewBinding(DashboardBodyView target)
    {
        this(target, target);
    }

    public DashboardBodyView_ViewBinding(DashboardBodyView target, View source)
    {
        this.target = target;

        // The lookup throws when layout_container is missing or is not a GridLayout.
        target.container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'container'", GridLayout.class);
    }

    @Override
    public void unbind()
    {
        DashboardBodyView target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared first so that a repeated unbind is detected.
        this.target = null;

        target.container = null;
    }
}
