/*
 * Calls the repository and screen make on the presenter. setPeriod and updatePeriod both rebind
 * the period, but only updatePeriod also takes its id for later requests.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface PeriodDetailPresenter {
  void setPeriod(UserPeriodComplete period);

  UserPeriodComplete getPeriod();

  void updateHelpButton();

  void updateActionButtons();

  void errorService(HappyException exception);

  void startLoading(String title, boolean cancelable);

  void finishLoading();

  void showLink(String link);

  void openCommentDialog();

  void updatePeriod(UserPeriodComplete period);
}
