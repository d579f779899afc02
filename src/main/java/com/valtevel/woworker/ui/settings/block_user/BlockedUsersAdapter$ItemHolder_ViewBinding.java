/*
 * Binds the six views of a blocked-user row into a BlockedUsersAdapter.ItemHolder and sets them
 * back to null on unbind. The six views are the image, name, delegation, follows-me text, follow
 * icon and admin icon.
 */
package com.valtevel.woworker.ui.settings.block_user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class BlockedUsersAdapter$ItemHolder_ViewBinding implements Unbinder {
    private BlockedUsersAdapter.ItemHolder target;

    public BlockedUsersAdapter$ItemHolder_ViewBinding(BlockedUsersAdapter.ItemHolder target, View source) {
        this.target = target;

        // Each lookup fails if the row layout lacks the id or holds a different view type, and the
        // error names the field.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextViewCF.class);
        target.delegation = Utils.findRequiredViewAsType(source, R.id.delegation, "field 'delegation'", TextViewCF.class);
        // Field follow_me is filled from id follows_me; the two names differ, so search for both
        // when renaming.
        target.follow_me = Utils.findRequiredViewAsType(source, R.id.follows_me, "field 'follow_me'", TextViewCF.class);
        target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
        target.admin = Utils.findRequiredViewAsType(source, R.id.admin, "field 'admin'", ImageView.class);
    }

    @Override
    public void unbind() {
        BlockedUsersAdapter.ItemHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.name = null;
        target.delegation = null;
        target.follow_me = null;
        target.follow = null;
        target.admin = null;
    }
}
