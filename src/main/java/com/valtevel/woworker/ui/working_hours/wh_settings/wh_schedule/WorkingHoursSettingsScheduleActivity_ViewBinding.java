/*
 * Attaches and detaches the activity's container field. The one-argument constructor searches the
 * window's decor view. findRequiredViewAsType fails when R.id.container is missing or is not a
 * LinearLayout. unbind clears the field and refuses a second call.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.clubdecampo.k7.R;

public class WorkingHoursSettingsScheduleActivity_ViewBinding implements Unbinder {
    private WorkingHoursSettingsScheduleActivity target;

    public WorkingHoursSettingsScheduleActivity_ViewBinding(WorkingHoursSettingsScheduleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkingHoursSettingsScheduleActivity_ViewBinding(WorkingHoursSettingsScheduleActivity target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorkingHoursSettingsScheduleActivity target = this.target;
        // target is set to null before the field is cleared, so a second unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
