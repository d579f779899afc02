/*
 * Generated ButterKnife binding that fills MediaPost.AppViewHolder.container from the inflated
 * view and clears it again on unbind.
 */
package com.valtevel.woworker.customviews;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class MediaPost$AppViewHolder_ViewBinding implements Unbinder {
    private MediaPost.AppViewHolder target;

    public MediaPost$AppViewHolder_ViewBinding(MediaPost.AppViewHolder target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MediaPost.AppViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
