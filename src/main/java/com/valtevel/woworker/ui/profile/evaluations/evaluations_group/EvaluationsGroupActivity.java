package com.valtevel.woworker.ui.profile.evaluations.evaluations_group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Evaluation;
import com.valtevel.woworker.beans.EvaluationHeader;
import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.model.EvaluationsResponse;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.RequestBodyBuilder;
import com.valtevel.woworker.utils.ResponseParser;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.requests.period.DocumentLoader;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_list.EvaluationsListAdapter;
import com.valtevel.woworker.ui.profile.evaluations.search_period.SearchPeriodActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The evaluations the user takes part in as evaluator (/api/evaluations/evaluator_evaluations),
 * grouped by evaluation; a period opens the list of its evaluatees.
 */
public class EvaluationsGroupActivity extends BaseActivity implements DocumentLoader.DocumentListener {

    private static final int EVALUATION_TYPE = 207;
    private static final int SEARCH_PERIOD_CODE = 426;
    private static final String CACHE_PREFIX = "evaluator_evaluations_";

    private ExpandableListView listView;
    private TextView emptyView;

    private EvaluationsListAdapter adapter;
    private ArrayList<EvaluationHeader> headers = new ArrayList<>();
    private HashMap<EvaluationHeader, ArrayList<Period>> periodsByHeader = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluations_list);
        listView = findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
        setupActionBar();

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                openPeriod(headers.get(groupPosition), periodsByHeader.get(headers.get(groupPosition)).get(childPosition));
                return true;
            }
        });

        String cached = preferences.queryValue(CACHE_PREFIX + session.getId());
        if (!TextUtils.isEmpty(cached)) {
            try {
                EvaluationsResponse response = ResponseParser.parseEvaluations(cached);
                if (response.getStatus() == 1) {
                    showEvaluations(response.getEvaluations());
                }
            } catch (HappyException e) {
                e.printStackTrace();
            }
        }
        requestEvaluations(TextUtils.isEmpty(cached) ? "" : cached);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + LanguageManager.getString("EVALUATIONS_FROM_OTHERS") + "</font>"));
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, R.color.other_evaluations_1);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }

    private void requestEvaluations(String cached) {
        String body = RequestBodyBuilder.buildThreeFieldBody7(session.getSessionId(),
                AppUtils.getVersionCode(this), AppUtils.getSavedUserId(this));
        if (TextUtils.isEmpty(cached)) {
            setProgressMessage(LanguageManager.getString("LOADING"));
            showProgress();
        }
        Bundle data = new Bundle();
        data.putString("cache", cached);
        data.putString("user_id", session.getId());
        DocumentLoader.loadDocument(body, data, this);
    }

    private void showEvaluations(ArrayList<Evaluation> evaluations) {
        headers = new ArrayList<>();
        periodsByHeader = new HashMap<>();
        for (Evaluation evaluation : evaluations) {
            EvaluationHeader header = new EvaluationHeader(evaluation.getTitle(), evaluation.getHelpDocumentUrl());
            headers.add(header);
            periodsByHeader.put(header, evaluation.getPeriods());
        }

        if (evaluations.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new EvaluationsListAdapter(this, headers, periodsByHeader, EVALUATION_TYPE);
                listView.setAdapter(adapter);
            } else {
                adapter.updateData(headers, periodsByHeader);
            }
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void openPeriod(EvaluationHeader header, Period period) {
        Intent intent = new Intent(this, SearchPeriodActivity.class);
        intent.putExtra("period", period);
        intent.putExtra("period_item_type", header.getTitle());
        intent.putExtra("eval_source", EVALUATION_TYPE);
        startActivityForResult(intent, SEARCH_PERIOD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_PERIOD_CODE) {
            requestEvaluations(preferences.queryValue(CACHE_PREFIX + session.getId()));
        }
    }

    @Override
    public void onDocumentLoaded(EvaluationsResponse response, Bundle data, String json) {
        dismissProgress();
        if (json != null && !json.equals(data.getString("cache"))) {
            preferences.putValue(CACHE_PREFIX + data.getString("user_id"), json);
            showEvaluations(response.getEvaluations());
        }
    }

    @Override
    public void failureCall(HappyException error) {
        dismissProgress();
        handleException(error);
    }
}
