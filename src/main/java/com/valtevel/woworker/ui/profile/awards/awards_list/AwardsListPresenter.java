/*
 * Drives the awards list screen. The constructor reads the launching intent to choose whose awards
 * to show. If the cached response has status 1, it paints that response at once, and in every case
 * it then asks the model for fresh data. The model answers through the callback methods, and
 * onResponse repeats the cache path: store the response, open a targeted award if one is found,
 * set the status message, fill or update the adapter, and recompute whether awards can be
 * selected. showAwards reads the stored response field, so callers assign it before each call.
 */
package com.valtevel.woworker.ui.profile.awards.awards_list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.model.AwardsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import text.crypto.decoder.StringDecryptor;

class AwardsListPresenter implements AwardsListCallback {

    private final AwardsListView view;
    private final AwardsListModel model;
    private final UserSession userData;
    /**
     * Set by readIntent, either from an intent extra or from the session user's id.
     */
    private String userId;
    /**
     * Only the second readIntent branch sets this; when it is non-empty, onResponse looks up and
     * opens the matching award.
     */
    private String targetAwardId;
    /**
     * Created on the first non-empty response and reused afterwards, so the view receives a single
     * adapter.
     */
    private AwardsAdapter adapter;
    private AwardsResponse response;
    /**
     * Set when the first extra checked in readIntent is present, and makes the status message end
     * with the awards owner's name.
     */
    private boolean directAwardMode = false;

    private boolean selectable;

    public AwardsListPresenter(AwardsListView view, Intent intent) {
        this.view = view;
        model = new AwardsListModelImpl(view.getContext());
        model.setCallback(this);

        userData = model.getUserData();
        // Must run before the cache lookup and the fetch below, because both use the userId it
        // sets; it also relies on userData loaded just above.
        readIntent(intent);

        AwardsResponse cache = model.getAwardsResponse(userId);
        // Only a cached response with status 1 is shown; otherwise the screen stays as it is until
        // the fetch answers.
        if (cache.getStatus() == 1) {
            response = cache;
            showStatusMessage(cache);
            showAwards(cache);

            // Runs after showAwards, so an adapter created here gets the selectable value from
            // before this call; the view learns the new value through setSelectable.
            updateSelectionState();
        }

        // Runs whether or not the cache was shown, with the refresh flag false.
        model.fetchAwards(userData.getSessionId(), userId, false);
    }

    private void showAwards(AwardsResponse response) {
        // For an empty list only the empty state is set, and an existing adapter is left
        // unchanged.
        if (response.getAwards().size() > 0) {

            view.setEmptyState(false, response.getEmptyAwardsMessage(), response.getCoin());
            if (adapter == null) {
                // The adapter takes coin, totals and list from this.response; the owner flag
                // compares the response's owner id with the session user's id.
                adapter = new AwardsAdapter(view.getActivity(),
                        this.response.getCoin(),
                        this.response.getTotalAwards(),
                        this.response.getAwards(),
                        selectable,
                        isCurrentUser(response.getUserIdAwards()),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row view carries its Award as its tag, and the award opens
                                // with false for hiding the confirm button.
                                Award award = (Award) v.getTag();
                                view.openAward(award, AwardsListPresenter.this.response.getCoin(), false);
                            }
                        });
                view.setAdapter(adapter);
            } else {
                adapter.updateAwards(
                        this.response.getCoin(),
                        this.response.getTotalAwards(),
                        this.response.getAwards(),
                        selectable);
            }

        } else {
            view.setEmptyState(true, response.getEmptyAwardsMessage(), response.getCoin());
        }
    }

    /**
     * Linear scan that returns the first award whose int id equals the parsed targetAwardId, or
     * null when none does. For example, "42" matches the award with id 42. The string is parsed on
     * every pass, so a non-numeric value throws NumberFormatException.
     */
    private Award findAward(ArrayList<Award> awards) {
        for (Award award : awards) {
            if (award.getId() == Integer.valueOf(targetAwardId).intValue()) {
                return award;
            }
        }
        return null;
    }

    private void showStatusMessage(AwardsResponse response) {

        // In owner mode the message joins a localized text, a second constant and the owner's
        // name, in that order.
        if (directAwardMode) {
            view.showMessage(LanguageManager.getString(
                    StringDecryptor.decrypt(-6526493934308320854L)) +
                    StringDecryptor.decrypt(-6526494011617732182L) +
                    response.getUserNameAwards());
        } else {
            view.showMessage(LanguageManager.getString(
                    StringDecryptor.decrypt(-6526494020207666774L)));
        }
    }

    private boolean isCurrentUser(String userId) {
        // Compares against the session id, so a null argument gives false.
        if (userData.getId().equals(userId)) {
            return true;
        }
        return false;
    }

    private void readIntent(Intent intent) {

        // Branches are checked in order and only the first match applies. The first takes a user
        // id from the intent, resets the view and turns on owner mode. The second keeps a target
        // award id and lists the session user's own awards. Otherwise the id comes from another
        // extra and is null when that extra is absent.
        if (intent.hasExtra(StringDecryptor
                .decrypt(-6526493732444857942L))) {
            userId = intent.getStringExtra(StringDecryptor
                    .decrypt(-6526493762509629014L));
            view.resetState();
            directAwardMode = true;
        } else if (intent.hasExtra(StringDecryptor
                .decrypt(-6526493792574400086L))) {
            targetAwardId = intent.getStringExtra(StringDecryptor
                    .decrypt(-6526493839819040342L));
            userId = userData.getId();
        } else {
            userId = intent.getStringExtra(StringDecryptor
                    .decrypt(-6526493887063680598L));
        }
    }

    @Override
    public void onResponse(AwardsResponse response) {
        this.response = response;
        view.finishLoading();

        // The targeted award opens before the list is drawn, with its confirm button hidden; if it
        // is not found, nothing happens.
        if (!TextUtils.isEmpty(targetAwardId)) {
            Award award = findAward(response.getAwards());
            if (award != null) {
                view.openAward(award, this.response.getCoin(), true);
            }
        }

        showStatusMessage(response);
        showAwards(response);

        updateSelectionState();
    }

    public void updateSelectionState() {
        // Selection is on only when the session config enables interaction, a response exists, its
        // catalog flag is exactly 1 and the awards belong to the session user. Any other case
        // switches it off, including a null response.
        if (userData.getConfig().isInteractiveEnabled() &&
                response != null &&
                response.getCatalogEnabled() == 1 &&
                isCurrentUser(response.getUserIdAwards())) {
            selectable = true;

            view.setSelectable(true);

        } else {
            selectable = false;
            view.setSelectable(false);
        }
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
    public void startLoading(String message, boolean withLogo) {
        view.showLoading(message);
    }
}
