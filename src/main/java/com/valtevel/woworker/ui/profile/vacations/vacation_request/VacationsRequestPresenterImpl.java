/*
 * Builds the screen's state once, in the constructor. It reads the user session and takes a
 * DaysBalance and a filter string from the Intent. It then colours the toolbar depending on
 * whether the filter is empty, decides whether the add button shows, and hands the view an adapter
 * over a copied list of the request's days. readIntent has to run before the colour, button and
 * list steps, since each reads filter or request.
 */
package com.valtevel.woworker.ui.profile.vacations.vacation_request;

import android.content.Intent;
import android.text.TextUtils;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.CalendarDay;
import com.valtevel.woworker.model.DaysBalance;
import com.valtevel.woworker.model.UserSession;

import java.util.ArrayList;

import generated.strings.decoder.StringDecryptor;

class VacationsRequestPresenterImpl implements VacationsRequestPresenter {

    private ListVacationsRequestView view;
    private UserDataSource userSource;
    private UserSession userData;
    /**
     * readIntent always overwrites this in the constructor, with null when the extra is absent;
     * TextUtils.isEmpty treats null as empty.
     */
    private String filter = StringDecryptor.decrypt(-6526482943487010390L);
    private DaysBalance request;
    private VacationsRequestAdapter adapter;

    public VacationsRequestPresenterImpl(ListVacationsRequestView view, Intent intent) {
        this.view = view;
        this.userSource = new UserDataSourceImpl(view.getContext());
        userData = userSource.getUserData();
        readIntent(intent);
        // An empty filter gives the vacations_1 colour; any non-empty filter gives
        // profile_incidences_1.
        if (TextUtils.isEmpty(filter)) {
            view.setToolbarColor(R.color.vacations_1);
        } else {
            view.setToolbarColor(R.color.profile_incidences_1);
        }

        updateFabVisibility();
        setupAdapter(loadDays());

    }

    private void updateFabVisibility() {
        // The button shows only when the config enables interactive use and no filter is set, so a
        // filtered list never shows it.
        view.setAddButtonVisible(userData.getConfig().isInteractiveEnabled() && TextUtils.isEmpty(filter));
    }

    private void setupAdapter(ArrayList<CalendarDay> days) {
        adapter = new VacationsRequestAdapter(view.getActivity(), days);
        view.setRecyclerAdapter(adapter);
    }

    private ArrayList<CalendarDay> loadDays() {
        ArrayList<CalendarDay> result = new ArrayList<>();
        // Copies into a fresh list, so the adapter holds a list separate from the DaysBalance's. A
        // missing DaysBalance extra leaves request null and makes this throw NullPointerException.
        for (CalendarDay daysBalance : request.getRequests()) {
            result.add(daysBalance);
        }
        return result;
    }

    private void readIntent(Intent intent) {
        // An extra of another Serializable type makes this cast throw ClassCastException.
        request = (DaysBalance) intent.getSerializableExtra(StringDecryptor.decrypt(-6526482947781977686L));
        filter = intent.getStringExtra(StringDecryptor.decrypt(-6526482990731650646L));
    }

    @Override
    public ArrayList<String> getRequestIds() {
        // Returns the request's getYears list, which the activity passes to AddVacationsActivity.
        return request.getYears();
    }
}
