/*
 * Butter Knife binding for DashboardBodyItemView. The constructor looks up each of the five child
 * views by id in the source view and assigns them to the target's package-visible fields, and
 * unbind sets them back to null. The one-argument constructor uses the item view itself as the
 * source, which matches a layout inflated into itself.
 */
package com.valtevel.woworker.customviews.profile.profile_dashboard_body;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class DashboardBodyItemView_ViewBinding implements Unbinder
{
    private DashboardBodyItemView target;

    public DashboardBodyItemView_ViewBinding(DashboardBodyItemView target)
    {
        this(target, target);
    }

    public DashboardBodyItemView_ViewBinding(DashboardBodyItemView target, View source)
    {
        this.target = target;

        // A required lookup throws when the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.layoutProfileOptionContainer = Utils.findRequiredViewAsType(source, R.id.layout_profile_option_container, "field 'layoutProfileOptionContainer'", RelativeLayout.class);
        target.layoutProfileOption = Utils.findRequiredViewAsType(source, R.id.layout_profile_option, "field 'layoutProfileOption'", RelativeLayout.class);
        target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", FrameLayout.class);
        target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
        target.ivOption = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'ivOption'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        DashboardBodyItemView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so any later unbind call is detected as repeated.
        this.target = null;

        target.layoutProfileOptionContainer = null;
        target.layoutProfileOption = null;
        target.shadow = null;
        target.tvOption = null;
        target.ivOption = null;
    }
}
