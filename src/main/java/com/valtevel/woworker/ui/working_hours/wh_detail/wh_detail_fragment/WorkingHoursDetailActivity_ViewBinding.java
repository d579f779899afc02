/*
 * Binds the four view fields of WorkingHoursDetailActivity and clears them again in unbind.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class WorkingHoursDetailActivity_ViewBinding implements Unbinder {

    private WorkingHoursDetailActivity target;

    public WorkingHoursDetailActivity_ViewBinding(WorkingHoursDetailActivity activity) {
        // Uses the window's decor view as the root for the view lookups.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        WorkingHoursDetailActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.emptyImage = null;
    }

    public WorkingHoursDetailActivity_ViewBinding(WorkingHoursDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or its view has a different type. The quoted
        // field description is used in that failure message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    }
}
