/*
 * Binding helper for NavigationController.ViewHolder. The constructor looks up the icon and title
 * views in the given source view and assigns them to the holder, and unbind clears them again.
 */
package com.valtevel.woworker.customviews.navigation_view;

import android.view.View;
import android.widget.ImageView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class NavigationController$ViewHolder_ViewBinding implements Unbinder {
    private NavigationController.ViewHolder target;

    public NavigationController$ViewHolder_ViewBinding(NavigationController.ViewHolder target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewCF.class);
    }

    @Override
    public void unbind() {
        NavigationController.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.icon = null;
            target.title = null;
        }
    }
}
