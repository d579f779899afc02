/*
 * Screen operations the period-detail presenter drives beyond LoadingView: the evaluation type,
 * the list adapter, help visibility, whether actions are enabled, and service errors.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface DetailPeriodView extends LoadingView {
  void setEvaluationType(int evaluationType);

  void setAdapter(DetailPeriodAdapter adapter);

  void setHelpVisible(boolean isVisible);

  void errorService(HappyException exception);

  void setActionsEnabled(boolean isEnabled);
}
