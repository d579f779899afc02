/*
 * Lists what the schedule presenter needs from its screen beyond loading: the layout holding the
 * weekday views, the toolbar title, error display and the reset item's visibility.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.widget.LinearLayout;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface ScheduleView extends LoadingView {

    LinearLayout getContainer();

    void setToolbarTitle(String title);

    void errorService(HappyException e);

    void setMenuTypeVisible(boolean visible);

}
