/*
 * Calls the activity makes on its presenter: startup from the intent, item taps, resume, refresh,
 * close requests, loaded working hours and service results.
 */
package com.valtevel.woworker.ui.whatsup;

import android.os.Bundle;

import com.valtevel.woworker.model.WhatsupHomeResponse;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface WhatsupPresenterView {
    /**
     * Receives the launching intent's extras, which can be null.
     */
    void initFromIntent(Bundle bundle);

    void onItemClicked(String tag, Object data);

    void onResumeData();

    void onWorkingHoursLoaded(WorkingHoursInfo workingHoursInfo);

    void errorService(HappyException error);

    void refresh();

    void onCloseRequested();

    void showWhatsup(WhatsupHomeResponse data);

}
