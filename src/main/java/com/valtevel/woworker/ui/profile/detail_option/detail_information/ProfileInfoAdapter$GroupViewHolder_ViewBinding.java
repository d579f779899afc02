/*
 * Fills the title view of a group header row into a ProfileInfoAdapter.GroupViewHolder and clears
 * it on unbind. The lookup fails on a missing id or a wrong view type. A second unbind throws
 * IllegalStateException, because the target is already null by then.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class ProfileInfoAdapter$GroupViewHolder_ViewBinding implements Unbinder {
    private ProfileInfoAdapter.GroupViewHolder target;

    public ProfileInfoAdapter$GroupViewHolder_ViewBinding(ProfileInfoAdapter.GroupViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextViewCF.class);
    }

    @Override
    public void unbind() {
        ProfileInfoAdapter.GroupViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
