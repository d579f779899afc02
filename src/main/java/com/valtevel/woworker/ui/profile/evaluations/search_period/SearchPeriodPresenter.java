/*
 * Presents the user periods of one period. It reads that period from the launching intent, shows
 * any cached list at once, then requests fresh data through AwardsCallback, which calls back into
 * onPeriodsLoaded, errorService and the loading methods. userPeriods holds the list that filters
 * work on and is replaced by every showPeriods call, while response keeps the full last result, so
 * filters restart from response. Search text, the clear button and the active-state filter narrow
 * the list, and tapping a row opens DetailPeriodActivity.
 */
package com.valtevel.woworker.ui.profile.evaluations.search_period;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.beans.UserPeriod;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.model.UserPeriodsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import obfuscation.strings.runtime.StringDecryptor;

class SearchPeriodPresenter implements SearchPeriodContract {

    private final AwardsRepository contract;

    private final SearchPeriodView view;

    private final String cacheKey;
    private final UserSession userData;

    private SearchPeriodAdapter adapter;

    private Period period;
    private UserPeriodsResponse response;
    /**
     * Working list for filterPeriods and filterActivePeriods; because showPeriods overwrites it
     * with whatever it displays, filters applied in a row compound unless they are reset from
     * response.
     */
    private ArrayList<UserPeriod> userPeriods = new ArrayList<>();
    /**
     * Passed through unchanged to the detail screen; it is 0 when the intent lacks it.
     */
    private int source;

    public SearchPeriodPresenter(SearchPeriodView view, Intent intent) {
        this.view = view;

        // The repository is created and pointed at this presenter before any request is made, so
        // its callbacks have a target.
        this.contract = new AwardsCallback(view.getContext());
        this.contract.setCallback(this);

        // The constructor relies on the intent carrying extras, since period is read right after
        // this call.
        readIntentExtras(intent);

        userData = contract.getUserData();

        // The key combines the period id and the user id, so each pair of user and period has its
        // own cached response.
        cacheKey = contract.buildCacheKey(period.getId() + userData.getId());

        if (!TextUtils.isEmpty(cacheKey)) {

            try {
                response = ResponseParser.parseUserPeriods(cacheKey);
            } catch (HappyException error) {
                error.printStackTrace();
            }

            // Only a status of 1 counts as a usable cached list; otherwise the screen waits for
            // the network result.
            if (response.getStatus() == 1) {
                showPeriods(response.getUserPeriods());
            }
        }

        // Runs even when the cached list was shown, so the cache is replaced once onPeriodsLoaded
        // fires.
        loadPeriods();
    }

    private void openPeriodDetail(UserPeriod period) {

        Intent intent = new Intent(view.getActivity(), DetailPeriodActivity.class);
        intent.putExtra(StringDecryptor.decrypt(-6526474319192680022L), period.getId());

        // For an id of -1, the detail screen also receives the parent period id and the evaluated
        // id.
        if (period.getId() == -1) {
            intent.putExtra(StringDecryptor.decrypt(-6526474383617189462L), this.period.getId());
            intent.putExtra(StringDecryptor.decrypt(-6526474426566862422L), Integer.valueOf(period.getEvaluatedId()));
        }

        intent.putExtra(StringDecryptor.decrypt(-6526474482401437270L), this.source);

        // Request code 424 lets the calling activity recognize the result coming back from the
        // detail screen.
        view.getActivity().startActivityForResult(intent, 424);
    }

    private void showPeriods(ArrayList<UserPeriod> periods) {
        userPeriods = periods;
        // An empty list shows the empty view and leaves the adapter's data as it was.
        if (periods.size() > 0) {
            view.showContent();
            // The adapter is built once; later calls only swap its data and keep the same click
            // handler, which reads the UserPeriod stored as each row's tag.
            if (adapter == null) {
                adapter = new SearchPeriodAdapter(view.getActivity(), periods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserPeriod period = (UserPeriod) v.getTag();
                        openPeriodDetail(period);
                    }
                });
                view.setAdapter(adapter);
            } else {
                adapter.setData(periods);
            }
        } else {
            view.showEmptyView();
        }
    }

    /**
     * Case-insensitive substring match on evaluated name or state name over userPeriods; an empty
     * query matches every entry, since every string contains the empty string.
     */
    private ArrayList<UserPeriod> filterPeriods(String query) {

        ArrayList<UserPeriod> filteredArray = new ArrayList<>();

        for (UserPeriod period : userPeriods) {

            if (period.getEvaluatedName().toLowerCase().contains(query.toLowerCase()) ||
                    period.getStateName().toLowerCase().contains(query.toLowerCase())) {

                filteredArray.add(period);
            }
        }

        return filteredArray;
    }

    private void refreshFilteredPeriods() {

        // Starts from the full response so that earlier filters do not narrow this result further.
        userPeriods = response.getUserPeriods();

        // filterActivePeriods also shows its result and, through showPeriods, makes it the new
        // userPeriods that the text filter then searches.
        if (view.isActiveFilterSelected()) {
            userPeriods = filterActivePeriods();
        }

        // An empty search box is replaced by a fixed query string before filtering.
        String query = view.getSearchEditText().getText().toString().length() == 0 ? StringDecryptor.decrypt(-6526474533941044822L) : view.getSearchEditText().getText().toString();

        ArrayList<UserPeriod> resultPeriods = filterPeriods(query);

        showPeriods(resultPeriods);
    }

    private void readIntentExtras(Intent intent) {

        if (intent.getExtras() != null) {

            this.period = (Period) intent.getSerializableExtra(StringDecryptor.decrypt(-6526474143099020886L));
            String itemType = intent.getStringExtra(StringDecryptor.decrypt(-6526474173163791958L));
            this.source = intent.getIntExtra(StringDecryptor.decrypt(-6526474246178235990L), 0);

            view.setTitle(this.period.getTitle() + StringDecryptor.decrypt(-6526474297717843542L) + itemType + StringDecryptor.decrypt(-6526474310602745430L));
        }
    }

    @Override
    public void stopRefreshing() {
        view.getRefresher().setRefreshing(false);
    }

    @Override
    public void reloadPeriods() {

        userPeriods = response.getUserPeriods();
        // Unlike refreshFilteredPeriods, this ignores the active-state toggle and applies only the
        // current search text.
        showPeriods(filterPeriods(view.getSearchEditText().getText().toString()));
    }

    @Override
    public ArrayList<UserPeriod> filterActivePeriods() {

        int state;
        ArrayList<UserPeriod> filteredArray = new ArrayList<>();

        for (UserPeriod period : userPeriods) {
            state = period.getState();
            // Keeps states 0, 1 and 3; for example, a list with states 0, 2 and 3 shows only the
            // first and last entries.
            if (state == 0 || state == 1 || state == 3) {
                filteredArray.add(period);
            }
        }

        showPeriods(filteredArray);
        return filteredArray;
    }

    @Override
    public void onPeriodsLoaded(UserPeriodsResponse response) {
        this.response = response;
        // Shows the whole fresh list, without reapplying the current search text or the active
        // filter.
        showPeriods(response.getUserPeriods());
    }

    @Override
    public void loadPeriods() {

        contract.requestPeriods(
                userData.getSessionId(), //Session id
                period.getId() //Period Id
        );
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void setupListeners() {
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action filters the list; when exactly one entry matches, the
                // detail screen opens directly.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = v.getText().toString();

                    ArrayList<UserPeriod> resultPeriods = filterPeriods(query);

                    showPeriods(resultPeriods);

                    if (resultPeriods.size() == 1) {
                        openPeriodDetail(resultPeriods.get(0));
                    }
                }

                // Not consuming the action leaves the editor's default behavior in place.
                return false;
            }
        });

        view.getSearchEditText().setListener(new ClearableEditText.OnClearListener() {
            @Override
            public void onClear() {
                refreshFilteredPeriods();
            }
        });

        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the list follows each keystroke and restarts from the
                // full response each time.
                refreshFilteredPeriods();
            }

        });
    }

    @Override
    public void startLoading(String objectType, boolean isMoment) {
        // Only objectType reaches the view; isMoment is not used.
        view.showLoading(objectType);
    }

}
