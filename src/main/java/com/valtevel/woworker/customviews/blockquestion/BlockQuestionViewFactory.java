/*
 * Maps a block's integer type to one prebuilt question view and fills that view on request. The
 * map is built once in the constructor, so each type reuses a single view instance across every
 * call to fillQuestion.
 */
package com.valtevel.woworker.customviews.blockquestion;

import android.content.Context;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.customviews.questions.question_types.BlockQuestionLike;
import com.valtevel.woworker.customviews.questions.question_types.BlockQuestionMultiple;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.BlockDetailActions;

import java.util.HashMap;

public class BlockQuestionViewFactory {

    /**
     * Only keys 0 and 1 are registered, and each value is shared, so filling a second question of
     * the same type refills the same view object.
     */
    private HashMap<Integer, BlockQuestionView> viewsByType;
    private Context context;

    public BlockQuestionViewFactory(Context context){
        this.context = context;
        registerTypes();
    }

    private void  registerTypes(){
        viewsByType = new HashMap<>();
        viewsByType.put(0, new BlockQuestionLike(context));
        viewsByType.put(1, new BlockQuestionMultiple(context));
    }

    public BlockQuestionView fillQuestion(UserPeriodComplete userPeriodComplete, PeriodBlock block, BlockQuestion question,
                                          int positionInBlock, BlockDetailActions actions){
        // A type with no entry makes get return null, so nothing is filled and null is returned;
        // for example, a block of type 2 yields null.
        BlockQuestionView viewToFill = viewsByType.get(block.getType());

        if(viewToFill != null){
            viewToFill.fill(userPeriodComplete, block, question, positionInBlock, actions);
        }

        return viewToFill;
    }

}
