/*
 * Binds the comments section's views for ButterKnife. The constructor looks up the two layouts and
 * four text views by id in source and casts each to its field type, storing it on the controller.
 * unbind sets those six fields back to null and then forgets the controller.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail.controllers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class PeriodCommentsController_ViewBinding implements Unbinder {
    private PeriodCommentsController target;

    public PeriodCommentsController_ViewBinding(PeriodCommentsController target) {
        // With no separate source, lookups run inside the controller's own inflated children.
        this(target, target);
    }

    public PeriodCommentsController_ViewBinding(PeriodCommentsController target, View source) {
        this.target = target;

        target.layoutEvaluator = Utils.findRequiredViewAsType(source, R.id.layout_evaluator, "field 'layoutEvaluator'", LinearLayout.class);
        target.layoutEvaluated = Utils.findRequiredViewAsType(source, R.id.layout_evaluated, "field 'layoutEvaluated'", LinearLayout.class);
        target.commentEvaluator = Utils.findRequiredViewAsType(source, R.id.comment_evaluator, "field 'commentEvaluator'", TextView.class);
        target.commentEvaluated = Utils.findRequiredViewAsType(source, R.id.comment_evaluated, "field 'commentEvaluated'", TextView.class);
        target.userEvaluator = Utils.findRequiredViewAsType(source, R.id.user_evaluator, "field 'userEvaluator'", TextView.class);
        target.userEvaluated = Utils.findRequiredViewAsType(source, R.id.user_evaluated, "field 'userEvaluated'", TextView.class);
    }

    @Override
    public void unbind() {
        PeriodCommentsController target = this.target;
        // Guards against a second call: once cleared, target is null and this throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutEvaluator = null;
        target.layoutEvaluated = null;
        target.commentEvaluator = null;
        target.commentEvaluated = null;
        target.userEvaluator = null;
        target.userEvaluated = null;
    }
}
