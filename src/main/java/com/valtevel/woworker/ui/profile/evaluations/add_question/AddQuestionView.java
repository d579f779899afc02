/*
 * Screen operations the presenter uses: set the toolbar title, fill the form, read both fields,
 * and return the result.
 */
package com.valtevel.woworker.ui.profile.evaluations.add_question;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.mvp.LoadingView;

interface AddQuestionView extends LoadingView {
    void setToolbarTitle(String title);

    void showQuestion(BlockQuestion question);

    String getDescriptionText();
    String getTitleText();

    void returnResult();
}
