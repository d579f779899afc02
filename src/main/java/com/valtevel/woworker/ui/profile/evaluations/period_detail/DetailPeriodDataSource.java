/*
 * Contract the period-detail presenter uses to reach stored data and the server. The session and
 * the cached period string come back directly. Each load or action call reports its result later
 * through the presenter passed to attachPresenter.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail;

import com.valtevel.woworker.model.UserSession;

interface DetailPeriodDataSource {
  void attachPresenter(PeriodDetailPresenter presenter);

  UserSession getUserData();

  String getStoredValue(String periodId);

  void loadDetail(String sessionId, int periodId, String comment);

  void loadSummary(String sessionId, int periodId, String reason, int promotionCode);

  void closePeriod(String sessionId, int periodId, int filterType, int filterValue);

  void approvePeriod(String sessionId, int periodId, String comment);

  void rejectPeriod(String sessionId, int periodId, String comment);

  void fetchStringValue(String sessionId, int periodId);
}
