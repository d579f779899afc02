/*
 * ButterKnife view binding for WorkingHoursDetailTabsFragment. The constructor looks up the tab
 * layout, pager and empty view by id in the inflated layout and assigns them to the fragment's
 * fields; findRequiredViewAsType throws if one is missing or of the wrong type. unbind nulls those
 * fields, and a second call throws.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;

public class WorkingHoursDetailTabsFragment_ViewBinding implements Unbinder
{
    private WorkingHoursDetailTabsFragment target;

    public WorkingHoursDetailTabsFragment_ViewBinding(WorkingHoursDetailTabsFragment target, View source)
    {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        WorkingHoursDetailTabsFragment target = this.target;
        // Clearing target first makes any later unbind call fail fast instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.emptyView = null;
    }
}
