/*
 * Screen operations the presenter calls: adding list items, opening post, survey and legal
 * screens, dialogs and warnings, and closing the screen.
 */
package com.valtevel.woworker.ui.whatsup;

import android.content.Context;

import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.customviews.item_whatsup.WhatsupItemHolder;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.model.WorkingHoursInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface WhatsupView {
    /**
     * Items are appended in call order; alpha sets each view's opacity.
     */
    void addStoryItem(WhatsupItemHolder.WhatsupItemData data, String tag, float alpha);

    void addSurveyItem(int actives, String tag, float alpha);

    void openSurvey(String surveyId);

    void openPost(String postId);

    void showWarning(String text);

    void setPostCondition(String condition);

    /**
     * Animated close that also returns any loaded working-hours status; closeScreen finishes
     * immediately without it.
     */
    void hideWithAnimation();

    void closeScreen();

    void errorService(HappyException error);

    Context getContext();

    void clearItems();

    void showLegalMandatoryError();

    void openLegal(ArrayList<Legal> legalArrayList);

    void showWorkingHoursDialog(WorkingHoursInfo workingStatus, UserSession userSession);
}
