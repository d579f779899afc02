/*
 * Binds the button row's views for ButterKnife. The constructor finds each required child by id in
 * source and casts it to the field's type, storing it in the controller's package-private fields.
 * unbind clears those fields and may run only once.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail.controllers;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.TextViewCF;

public class PeriodButtonsController_ViewBinding implements Unbinder {
    private PeriodButtonsController target;

    public PeriodButtonsController_ViewBinding(PeriodButtonsController target) {
        // With no separate source given, the views are looked up inside the controller itself.
        this(target, target);
    }

    public PeriodButtonsController_ViewBinding(PeriodButtonsController target, View source) {
        this.target = target;

        target.sendEvaluated = Utils.findRequiredViewAsType(source, R.id.send_evaluated, "field 'sendEvaluated'", LinearLayout.class);
        target.sendEvaluator = Utils.findRequiredViewAsType(source, R.id.send_evaluator, "field 'sendEvaluator'", LinearLayout.class);
        target.setFinished = Utils.findRequiredViewAsType(source, R.id.set_finished, "field 'setFinished'", LinearLayout.class);
        target.setFinishedText = Utils.findRequiredViewAsType(source, R.id.set_finished_text, "field 'setFinishedText'", TextViewCF.class);
        target.showReport = Utils.findRequiredViewAsType(source, R.id.show_report, "field 'showReport'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PeriodButtonsController target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendEvaluated = null;
        target.sendEvaluator = null;
        target.setFinished = null;
        target.setFinishedText = null;
        target.showReport = null;
    }
}
