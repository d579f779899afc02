package com.valtevel.woworker.ui.personal_groups.create_conversation;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;

public class CreateConversationActivity_ViewBinding implements Unbinder {
    private CreateConversationActivity target;

    public CreateConversationActivity_ViewBinding(CreateConversationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateConversationActivity_ViewBinding(CreateConversationActivity target, View source) {
        this.target = target;

        target.searchCoworker = Utils.findRequiredViewAsType(source, R.id.searchCoworker, "field 'searchCoworker'", ClearableEditText.class);
        target.progressSearch = Utils.findRequiredViewAsType(source, R.id.progress_search, "field 'progressSearch'", ProgressBar.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextViewCF.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CreateConversationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchCoworker = null;
        target.progressSearch = null;
        target.empty = null;
        target.recyclerView = null;
    }
}
