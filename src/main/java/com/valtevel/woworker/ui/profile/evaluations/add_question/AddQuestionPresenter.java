/*
 * Operations the add-question screen calls on its presenter for change detection, saving and
 * building the result.
 */
package com.valtevel.woworker.ui.profile.evaluations.add_question;

import com.valtevel.woworker.beans.BlockQuestion;

interface AddQuestionPresenter {
    boolean hasChanges();
    void save();
    BlockQuestion buildQuestion();
}
