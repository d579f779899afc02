/*
 * Screen the presenter draws into: it receives the adapter, the title, the ticket header and info,
 * details for tapped calendar days, errors and loading state.
 */
package com.valtevel.woworker.ui.profile.vacations;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.mvp.LoadingView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface VacationsTicketsView extends LoadingView {
  /**
   * Typed Object because the presenter passes either a VacationsAdapter or a
   * VacationsTicketsAdapter.
   */
  void setAdapter(Object adapter);
  void showInteractiveTip();
  void openRequestDetail(DaysBalance data);
  void showEmployeeName(String name);
  void showRequests(ArrayList<CalendarDay> requestDays, int day, int month);
  void showTicketInfo();
  void setTitle(String laborRequestName);
  void showTicketHeader();
  void showContent();

  void errorService(HappyException error);
}
