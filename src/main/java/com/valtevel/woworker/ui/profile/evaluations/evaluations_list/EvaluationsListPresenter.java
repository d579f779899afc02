/*
 * Runs the evaluations list screen. On construction it registers itself as the repository's
 * callback and reads the launching Intent for the mode, the filter ids and the toolbar title. It
 * then shows any response cached for the current user right away and always requests fresh data.
 * Results come back through onEvaluationsLoaded, which rebuilds the header and period collections,
 * then creates the adapter once or updates the existing one.
 */
package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Evaluation;
import com.valtevel.woworker.beans.EvaluationHeader;
import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.model.EvaluationsResponse;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.HashMap;

import obfuscation.strings.runtime.StringDecryptor;

class EvaluationsListPresenter implements EvaluationsListCallback {

    private final EvaluationsDataSource repository;
    private final EvaluationsListView view;
    private final UserSession userData;
    /**
     * The raw response text stored for the user id; it is read once, here in the constructor.
     */
    private final String cachedResponse;
    private ArrayList<EvaluationHeader> headers;
    private HashMap<EvaluationHeader, ArrayList<Period>> periodsByHeader;
    private EvaluationsListAdapter adapter;
    /**
     * These three defaults stay in place unless the Intent has extras and lacks the key checked
     * first in readIntent.
     */
    private String evaluatorId = StringDecryptor.decrypt(-6526470097239828054L);
    private String evaluationId = StringDecryptor.decrypt(-6526470101534795350L);
    private String title = StringDecryptor.decrypt(-6526470105829762646L);
    private int mode;

    public EvaluationsListPresenter(EvaluationsListView view, Intent data) {
        this.view = view;
        repository = new EvaluationsRepository(view.getContext());
        repository.setCallback(this);

        // Default mode, replaced by the intent extra when present
        mode = 206;

        // Must run after mode is set, so loadEvaluation receives 206. It must also run before
        // requestEvaluations, so the fetch uses the ids taken from the Intent.
        readIntent(data);

        userData = repository.getUserData();
        cachedResponse = repository.getPreference(String.valueOf(userData.getId()));

        if (!TextUtils.isEmpty(cachedResponse)) {

            EvaluationsResponse response = null;
            try {
                // A parse failure is only printed, so the screen keeps its current state and the
                // network request below still runs.
                response = ResponseParser.parseEvaluations(cachedResponse);

            } catch (HappyException e) {
                e.printStackTrace();
            }

            // Only a cached response whose status is 1 is displayed.
            if (response != null && response.getStatus() == 1) {
                showEvaluations(response.getEvaluations());
            }
        }
        requestEvaluations();
    }

    /**
     * An empty list shows the empty state and leaves any existing adapter untouched. The first
     * non-empty list creates the adapter, and later ones update it. expandGroups gets the full
     * group count, so every group opens.
     */
    private void showEvaluations(ArrayList<Evaluation> list) {
        buildHeaders(list);
        if (list.size() > 0) {
            view.showContent();
            if (adapter == null) {
                adapter = new EvaluationsListAdapter(view.getContext(), headers, periodsByHeader, mode);
                view.setAdapter(adapter);
            } else {
                adapter.updateData(headers, periodsByHeader);
            }
            view.expandGroups(adapter.getGroupCount());
        } else {
            view.showEmpty();
        }
    }

    /**
     * Builds the header list and the map from the same header instance, so adapter lookups by a
     * header from headers hit the key that was stored.
     */
    private void buildHeaders(ArrayList<Evaluation> list) {
        EvaluationHeader header;
        headers = new ArrayList<>();
        periodsByHeader = new HashMap<>();
        for (Evaluation evaluation : list) {
            header = new EvaluationHeader(evaluation.getTitle(), evaluation.getHelpDocumentUrl());
            headers.add(header);
            periodsByHeader.put(header, evaluation.getPeriods());
        }
    }

    private void readIntent(Intent data) {
        if (data.getExtras() != null) {
            if (data.hasExtra(StringDecryptor.decrypt(-6526470110124729942L))) {
                String id=data.getStringExtra(StringDecryptor.decrypt(-6526470157369370198L));
                // Integer.valueOf throws NumberFormatException when the extra is null or not
                // numeric; mode is still 206 at this point.
                view.loadEvaluation(Integer.valueOf(id),mode, false);
            } else {
                // A missing mode extra gives 0, and a missing string extra gives null, which
                // replaces the default id or title.
                mode = data.getIntExtra(StringDecryptor.decrypt(-6526470204614010454L), 0);
                evaluatorId = data.getStringExtra(StringDecryptor.decrypt(-6526470256153618006L));
                evaluationId = data.getStringExtra(StringDecryptor.decrypt(-6526470316283160150L));
                title = data.getStringExtra(StringDecryptor.decrypt(-6526470372117734998L));
            }
        }

        view.setupToolbar(mode, title);
        if (!TextUtils.isEmpty(evaluationId)) {
            view.showEvaluationDetails();
        }
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public void onEvaluationsLoaded(EvaluationsResponse data) {
        showEvaluations(data.getEvaluations());
    }

    @Override
    public void requestEvaluations() {
        // The ids may be null or the defaults, depending on what readIntent found.
        repository.fetchEvaluations(userData.getSessionId(), evaluationId, evaluatorId);
    }

    @Override
    public boolean hasEvaluationId() {
        return !TextUtils.isEmpty(evaluationId);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean isAvailable) {
        view.showLoading(message);
    }
}
