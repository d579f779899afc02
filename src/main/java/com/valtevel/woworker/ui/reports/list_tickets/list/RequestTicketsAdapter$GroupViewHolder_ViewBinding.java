/*
 * Connects a RequestTicketsAdapter.GroupViewHolder to its inflated row: the constructor looks up
 * the required title view and stores it in the holder, and unbind clears that field along with the
 * reference to the holder.
 */
package com.valtevel.woworker.ui.reports.list_tickets.list;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

/**
 * View binding of the tickets list group view holder.
 */
public class RequestTicketsAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    private RequestTicketsAdapter.GroupViewHolder target;

    public RequestTicketsAdapter$GroupViewHolder_ViewBinding(RequestTicketsAdapter.GroupViewHolder target, View view) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextViewCF.class);
    }

    @Override
    public void unbind() {
        RequestTicketsAdapter.GroupViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws rather than passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
        }

    }
}
