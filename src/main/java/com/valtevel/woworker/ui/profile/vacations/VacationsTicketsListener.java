/*
 * Callbacks the presenter receives: the adapter reports calendar taps, year changes and
 * counter-row taps, and the loader reports fresh data, errors, and the start and end of loading.
 */
package com.valtevel.woworker.ui.profile.vacations;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface VacationsTicketsListener {
  void onNameSelected(String name);
  void onRequestsSelected(ArrayList<CalendarDay> requestDays, int day, int month);
  void onDataLoaded(DaysBalance data);
  void onYearChanged(int year);
  void onTicketClicked();

  void errorService(HappyException error);
  void finishLoading();
  void startLoading(String message, boolean blocking);
}
