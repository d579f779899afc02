/*
 * Despite its name, this is the callback side that BlockDetailPresenter implements. The interactor
 * receives it through attachView, and it exposes the current block, period and evaluation type,
 * question updates, and the loading and error hooks.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface BlockDetailView {

  void addQuestion(BlockQuestion blockQuestion);

  PeriodBlock getPeriodBlock();

  void updateEditState();

  int getEvaluationType();

  UserPeriodComplete getUserPeriod();

  BlockDetailActions getActions();

  void onUserPeriodUpdated(UserPeriodComplete userPeriod, boolean showConfirm);

  void replaceQuestion(BlockQuestion blockQuestion);

  void errorService(HappyException ex);

  void startLoading(String key, boolean cancelable);

  void finishLoading();

  boolean isCustomQuestionLimitReached();
}
