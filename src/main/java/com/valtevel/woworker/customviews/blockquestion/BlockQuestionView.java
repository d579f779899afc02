/*
 * Contract for a question widget inside an evaluation block: fill binds data and callbacks,
 * setValueResponse sets the selected answer, and getView returns what is placed on screen.
 */
package com.valtevel.woworker.customviews.blockquestion;

import android.view.View;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.BlockDetailActions;

public interface BlockQuestionView {
    void fill(UserPeriodComplete userPeriodComplete, PeriodBlock block, BlockQuestion question, int positionInBlock, BlockDetailActions actions);
    void setValueResponse(int valueResponse);
    View getView();
}
