/*
 * Drives the vacations screen: it decides whether to show the user's own balance or a single
 * ticket, loads the balance for the chosen year, and installs or refreshes the matching adapter on
 * the view. The constructor reads the intent, then shows cached data at once when its status is 1;
 * the network result arrives later through onDataLoaded. Year changes and taps come back from the
 * adapter through the listener methods, and loading state from the loader is passed on to the
 * view.
 */
package com.valtevel.woworker.ui.profile.vacations;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;

import strings.crypto.runtime.StringDecryptor;

class VacationsTicketsPresenter implements VacationsTicketsListener {

  private final VacationsTicketsView view;
  private final VacationsTicketsLoader loader;
  private final UserSession user;
  private final Calendar calendar;

  /**
   * Holds a VacationsAdapter when guid is empty and a VacationsTicketsAdapter otherwise; guid
   * decides which cast updateView uses.
   */
  private Object adapter;

  private String guid = StringDecryptor.decrypt(-6526485013661247062L);
  private String laborRequestStartDate = StringDecryptor.decrypt(-6526485017956214358L);
  /**
   * Defaults to the current year; a ticket intent replaces it with the year of the ticket's labor
   * request start date.
   */
  private int year;

  private DaysBalance vacationsData;

  public VacationsTicketsPresenter(VacationsTicketsView view, Intent intent) {
    this.view = view;
    this.loader = new VacationsTicketsLoader(view.getContext());
    this.loader.setListener(this);
    this.calendar = Calendar.getInstance();
    this.user = this.loader.getCurrentUser();
    this.year = calendar.get(Calendar.YEAR);

    // readIntent must run before the first load, because it sets guid and year, which choose the
    // cache entry and the request path.
    readIntent(intent);

    DaysBalance data = loader.loadVacations(user, year, guid, false);

    if (data.getStatus() == 1) {
      vacationsData = data;
      updateView();
    }
  }

  private void updateView() {
    // The first call builds and sets the adapter; later calls hand the new balance to that same
    // adapter.
    if (adapter == null) {
      if (TextUtils.isEmpty(guid)) {
        adapter = new VacationsAdapter(view.getActivity(), vacationsData, this);
      } else {
        adapter = new VacationsTicketsAdapter(view.getActivity(), vacationsData, laborRequestStartDate, this);
      }

      view.setAdapter(adapter);
    } else {
      if (TextUtils.isEmpty(guid)) {
        ((VacationsAdapter) adapter).updateSummary(vacationsData);
      } else {
        ((VacationsTicketsAdapter) adapter).updateData(vacationsData);
      }
    }

    view.showContent();

    // The interactive tip appears only on the user's own balance (empty guid), and only when the
    // user's config enables it.
    if (user.getConfig().isInteractiveEnabled() && TextUtils.isEmpty(guid)) {
      view.showInteractiveTip();
    }
  }

  private void readIntent(Intent intent) {
    if (intent.hasExtra(StringDecryptor.decrypt(-6526485022251181654L))) {
      Ticket ticket = (Ticket) intent.getSerializableExtra(StringDecryptor.decrypt(-6526485052315952726L));
      guid = ticket.getGuid();
      laborRequestStartDate = ticket.getLaborRequestStartDate();
      year = DateUtils.getYear(DateUtils.parseDate(ticket.getLaborRequestStartDate(), StringDecryptor.decrypt(-6526485082380723798L)));
      view.showTicketHeader();
      view.setTitle(ticket.getUserName());
      view.showTicketInfo();
    } else {
      view.setTitle(LanguageManager.getString(StringDecryptor.decrypt(-6526485129625364054L)));
    }
  }

  @Override public void onNameSelected(String name) {
    if (!TextUtils.isEmpty(name)) {
      view.showEmployeeName(name);
    }
  }

  @Override public void onRequestsSelected(ArrayList<CalendarDay> requestDays, int day, int month) {
    view.showRequests(requestDays, day, month);
  }

  public ArrayList<String> getYears() {
    return vacationsData.getYears();
  }

  @Override public void onDataLoaded(DaysBalance data) {
    vacationsData = data;
    view.finishLoading();
    updateView();
  }

  public String getGuid() {
    return guid;
  }

  /**
   * A valid cached balance for the new year is shown immediately; the network result follows
   * through onDataLoaded.
   */
  @Override public void onYearChanged(int year) {
    this.year = year;

    DaysBalance data = loader.loadVacations(user, year, guid, true);

    if (data.getStatus() == 1) {
      vacationsData = data;
      updateView();
    }
  }

  public DaysBalance getData() {
    return vacationsData;
  }

  @Override public void onTicketClicked() {
    view.openRequestDetail(vacationsData);
  }

  @Override public void errorService(HappyException exception) {
    view.errorService(exception);
  }

  /**
   * The returned cached balance is ignored here; only a changed network response reaches the
   * screen, through onDataLoaded.
   */
  public void reloadData() {
    loader.loadVacations(user, year, guid, false);
  }

  @Override public void finishLoading() {
    view.finishLoading();
  }

  /**
   * Only the message reaches the view; the second flag is not used here.
   */
  @Override public void startLoading(String message, boolean back) {
    view.showLoading(message);
  }
}
