/*
 * Binding helper for NotificationView.AppViewHolder. The constructor fills the title, sound and
 * enable fields with required views found in the source, and unbind clears them. The title id
 * comes from butterknife's R class, while the other two ids come from the app's R class.
 */
package com.valtevel.woworker.customviews.notification_view;

import android.view.View;
import android.widget.ImageView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.SwitchCF;
import com.valtevel.woworker.customviews.TextViewCF;

public class NotificationView$AppViewHolder_ViewBinding implements Unbinder {
    private NotificationView.AppViewHolder target;

    public NotificationView$AppViewHolder_ViewBinding(NotificationView.AppViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewCF.class);
        target.sound = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.sound, "field 'sound'", ImageView.class);
        target.enable = Utils.findRequiredViewAsType(source, com.clubdecampo.k7.R.id.enable, "field 'enable'", SwitchCF.class);
    }

    @Override
    public void unbind() {
        NotificationView.AppViewHolder target = this.target;
        // Unbind works once: the first call nulls target and the fields, and a later call throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.sound = null;
            target.enable = null;
        }
    }
}
