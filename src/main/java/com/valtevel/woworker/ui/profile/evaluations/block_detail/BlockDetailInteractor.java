/*
 * Declares the model side of the block detail screen: the presenter attaches itself as callback
 * first, reads the session, then sends either answers or question changes for one block.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

interface BlockDetailInteractor {

  void attachView(BlockDetailView view);

  UserSession getUserData();

  void sendAnswers(String sessionId, int idUserPeriod, int idPeriodBlock, ArrayList<BlockQuestion> blockQuestionList,
      String comment, boolean b);

  void sendChanges(String sessionId, int idUserPeriod, int idPeriodBlock, ArrayList<BlockQuestion> blockQuestionList,
      boolean b);
}
