/*
 * Links FilterTicketsActivity's annotated view fields to the inflated layout and clears them
 * again. Each lookup is required and typed, so a missing id or a wrong view class fails while the
 * binding is built. unbind nulls every field and the stored target.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.button_happy.ButtonView;

public class FilterTicketsActivity_ViewBinding implements Unbinder {

    private FilterTicketsActivity target;

    public FilterTicketsActivity_ViewBinding(FilterTicketsActivity filterTicketsActivity) {
        // Uses the window's decor view as the search root, so setContentView must run first, as
        // onCreate does before ButterKnife.bind.
        this(filterTicketsActivity, filterTicketsActivity.getWindow().getDecorView());
    }

    public FilterTicketsActivity_ViewBinding(FilterTicketsActivity filterTicketsActivity, View view) {
        this.target = filterTicketsActivity;
        filterTicketsActivity.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        filterTicketsActivity.formContainer = Utils.findRequiredViewAsType(view, R.id.form_container, "field 'formContainer'", LinearLayout.class);
        filterTicketsActivity.container = Utils.findRequiredViewAsType(view, R.id.container, "field 'container'", LinearLayout.class);
        filterTicketsActivity.applyFilters = Utils.findRequiredViewAsType(view, R.id.apply_filters, "field 'applyFilters'", ButtonView.class);
        filterTicketsActivity.removeFilters = Utils.findRequiredViewAsType(view, R.id.remove_filters, "field 'removeFilters'", TextViewCF.class);
        filterTicketsActivity.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FilterTicketsActivity filterTicketsActivity = this.target;
        if (filterTicketsActivity == null) {
            // unbind nulls target below, so target marks whether the binding is live, and a second
            // unbind reaches this throw.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        filterTicketsActivity.scrollView = null;
        filterTicketsActivity.formContainer = null;
        filterTicketsActivity.container = null;
        filterTicketsActivity.applyFilters = null;
        filterTicketsActivity.removeFilters = null;
        filterTicketsActivity.emptyView = null;
    }
}
