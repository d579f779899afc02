/*
 * Fills the three views of a child row into a ProfileInfoAdapter.ChildViewHolder, and clears them
 * again. The constructor looks up each view by id under the row's root and stores it in the
 * holder. unbind drops its reference to the holder before nulling the fields, so a second unbind
 * finds no target and throws.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class ProfileInfoAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private ProfileInfoAdapter.ChildViewHolder target;

    public ProfileInfoAdapter$ChildViewHolder_ViewBinding(ProfileInfoAdapter.ChildViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the error
        // message names the field.
        target.icon = Utils.findRequiredViewAsType(source, R.id.action_type, "field 'icon'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.action_text, "field 'text'", TextViewCF.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.action_next, "field 'next'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProfileInfoAdapter.ChildViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.text = null;
        target.next = null;
    }
}
