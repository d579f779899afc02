/*
 * Lists what the presenter asks of the hosting screen: the title, the block summary, the adapter,
 * the edit lock, and the saved and error states, plus the loading calls inherited from
 * LoadingView.
 */
package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

interface BlockDetailScreen extends LoadingView {

  void setToolbarTitle(int evaluationType, String title);

  void showBlockDetails(UserPeriodComplete userPeriodComplete, PeriodBlock periodBlock, int evaluationType);

  void setAdapter(DetailBlockAdapter detailBlockAdapter);

  void showAnswersSaved();

  void errorService(HappyException ex);

  void setEditable(boolean b);
}
