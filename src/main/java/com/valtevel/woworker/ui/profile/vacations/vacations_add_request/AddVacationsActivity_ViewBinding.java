/*
 * Assigns the activity's five bound view fields from a view hierarchy and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails at bind time if an id is missing or its view has another type.
 */
package com.valtevel.woworker.ui.profile.vacations.vacations_add_request;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.customviews.button_happy.ButtonView;
import com.valtevel.woworker.customviews.vacations.VacationPeriodView;

public class AddVacationsActivity_ViewBinding implements Unbinder {
    private AddVacationsActivity target;

    public AddVacationsActivity_ViewBinding(AddVacationsActivity target) {
        // The decor view is the root of the activity's window, so ids anywhere in the content
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    public AddVacationsActivity_ViewBinding(AddVacationsActivity target, View source) {
        this.target = target;

        target.etAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.additional_info, "field 'etAdditionalInfo'", MultiAutoCompleteTextView.class);
        target.tvAddPeriod = Utils.findRequiredViewAsType(source, R.id.add_period, "field 'tvAddPeriod'", TextView.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", ButtonView.class);
        target.llPeriod = Utils.findRequiredViewAsType(source, R.id.layout_period, "field 'llPeriod'", LinearLayout.class);
        target.periodView = Utils.findRequiredViewAsType(source, R.id.period, "field 'periodView'", VacationPeriodView.class);
    }

    @Override
    public void unbind() {
        AddVacationsActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, any later use of them by the activity throws
        // NullPointerException.
        target.etAdditionalInfo = null;
        target.tvAddPeriod = null;
        target.send = null;
        target.llPeriod = null;
        target.periodView = null;
    }
}
