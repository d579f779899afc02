/*
 * Binds the blocked-users screen's list and empty-state text into a BlockUserActivity and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root, so
 * it must run after the activity has set its content view. Unbind may be called only once; a
 * second call throws.
 */
package com.valtevel.woworker.ui.settings.block_user;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class BlockUserActivity_ViewBinding implements Unbinder {
    private BlockUserActivity target;

    public BlockUserActivity_ViewBinding(BlockUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BlockUserActivity_ViewBinding(BlockUserActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        BlockUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvEmpty = null;
    }
}
