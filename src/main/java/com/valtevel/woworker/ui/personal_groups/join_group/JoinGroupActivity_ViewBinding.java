package com.valtevel.woworker.ui.personal_groups.join_group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;

public class JoinGroupActivity_ViewBinding implements Unbinder {
    private JoinGroupActivity target;

    public JoinGroupActivity_ViewBinding(JoinGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JoinGroupActivity_ViewBinding(JoinGroupActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearableEditText.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextViewCF.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JoinGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.empty = null;
        target.recyclerView = null;
    }
}
