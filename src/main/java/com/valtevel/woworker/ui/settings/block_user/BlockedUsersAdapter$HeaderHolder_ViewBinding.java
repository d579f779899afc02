/*
 * Binds the header row's text view into a BlockedUsersAdapter.HeaderHolder and clears it on
 * unbind. The id comes from the R class imported here, so it must match the id used in the
 * holder's own annotation. Unbind may be called only once; a second call throws.
 */
package com.valtevel.woworker.ui.settings.block_user;

import android.view.View;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtevel.woworker.customviews.TextViewCF;

public class BlockedUsersAdapter$HeaderHolder_ViewBinding implements Unbinder {
    private BlockedUsersAdapter.HeaderHolder target;

    public BlockedUsersAdapter$HeaderHolder_ViewBinding(BlockedUsersAdapter.HeaderHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextViewCF.class);
    }

    @Override
    public void unbind() {
        BlockedUsersAdapter.HeaderHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
