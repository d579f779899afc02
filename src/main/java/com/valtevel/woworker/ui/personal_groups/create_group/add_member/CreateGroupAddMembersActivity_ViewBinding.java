package com.valtevel.woworker.ui.personal_groups.create_group.add_member;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.customviews.add_member.AddMemberViewer;

public class CreateGroupAddMembersActivity_ViewBinding implements Unbinder {
    private CreateGroupAddMembersActivity target;

    public CreateGroupAddMembersActivity_ViewBinding(CreateGroupAddMembersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateGroupAddMembersActivity_ViewBinding(CreateGroupAddMembersActivity target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.searchCoworker, "field 'search'", ClearableEditText.class);
        target.addMemberViewer = Utils.findRequiredViewAsType(source, R.id.add_member_viewer, "field 'addMemberViewer'", AddMemberViewer.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecView, "field 'recyclerView'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextViewCF.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", RelativeLayout.class);
        target.textButton = Utils.findRequiredViewAsType(source, R.id.text_button, "field 'textButton'", TextViewCF.class);
    }

    @Override
    public void unbind() {
        CreateGroupAddMembersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.addMemberViewer = null;
        target.recyclerView = null;
        target.empty = null;
        target.next = null;
        target.textButton = null;
    }
}
