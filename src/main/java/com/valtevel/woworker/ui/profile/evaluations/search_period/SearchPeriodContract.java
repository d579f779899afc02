package com.valtevel.woworker.ui.profile.evaluations.search_period;

import com.valtevel.woworker.beans.UserPeriod;
import com.valtevel.woworker.model.UserPeriodsResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface SearchPeriodContract {

    void stopRefreshing();

    void reloadPeriods();

    ArrayList<UserPeriod> filterActivePeriods();

    void onPeriodsLoaded(UserPeriodsResponse response);

    void loadPeriods();

    void errorService(HappyException exception);

    void finishLoading();

    void setupListeners();

    void startLoading(String message, boolean cancelable);
}
