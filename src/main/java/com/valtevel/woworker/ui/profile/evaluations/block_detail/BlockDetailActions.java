/*
 * Defines the user actions the block detail controllers call. BlockDetailPresenter implements it
 * and hands itself out, so the button and comment controllers reach it only through this narrower
 * type.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import com.valtevel.woworker.beans.BlockQuestion;

import java.util.ArrayList;

public interface BlockDetailActions {

  void saveComment(String stringCommentEvaluator, String stringCommentDate);

  void submitChanges(int idPeriodBlock, ArrayList<BlockQuestion> blockQuestionList);

  void editQuestion(BlockQuestion blockQuestion);

  void submitAnswers(String stringCommentEvaluator, int idPeriodBlock, ArrayList<BlockQuestion> blockQuestionList);

  void resubmitAnswers(String stringCommentEvaluator, int idPeriodBlock, ArrayList<BlockQuestion> blockQuestionList);

  void confirmDeleteQuestion(BlockQuestion blockQuestion);

  /**
   * Both send buttons check this before opening any dialog.
   */
  boolean hasUnsavedChanges();
}
