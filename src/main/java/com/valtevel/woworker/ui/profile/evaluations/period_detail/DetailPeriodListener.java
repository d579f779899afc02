/*
 * Callbacks that the period-detail adapter and comment dialog invoke on the presenter to open
 * images, links, help or evaluation lists, show messages, or run an action.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import android.widget.ImageView;

public interface DetailPeriodListener {
  void openImage(ImageView view, String imageUrl);

  void showMessage(String title);

  void openHelpDocument();

  void openLink(String link);

  void openEvaluationsList(String title, String introduction, String value);

  void onActionSelected(int which, String comment, int promotionCode);
}
