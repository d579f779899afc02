package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

import android.app.Activity;
import android.content.Context;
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
import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Evaluation periods grouped by evaluation: the user's own (mode 206, the default), or, with the
 * extras "evaluation_id" / "evaluator_id" / "section_header" (mode 207), the earlier periods of
 * one evaluatee, read only. "element_id" (a push) opens that period directly.
 */
public class EvaluationsListActivity extends BaseActivity implements EvaluationsListView {

    private static final int PERIOD_DETAIL_CODE = 425;

    private ExpandableListView listView;
    private TextView emptyView;
    private TextView evaluationDetails;

    private EvaluationsListCallback presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluations_list);
        listView = findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
        evaluationDetails = findViewById(R.id.evaluation_details);

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Period period = (Period) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                loadEvaluation(period.getId(), presenter.getMode(), presenter.hasEvaluationId());
                return true;
            }
        });

        presenter = new EvaluationsListPresenter(this, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERIOD_DETAIL_CODE) {
            presenter.requestEvaluations();
        }
    }

    @Override
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAdapter(EvaluationsListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void expandGroups(int count) {
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void setupToolbar(int mode, String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        int colorId = mode == 206 ? R.color.my_evaluations_1 : R.color.other_evaluations_1;
        String text = !TextUtils.isEmpty(title) ? title
                : LanguageManager.getString(mode == 206 ? "MY_EVALUATIONS" : "EVALUATIONS_FROM_OTHERS");
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + TextUtils.htmlEncode(text) + "</font>"));

        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, colorId);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
    }

    @Override
    public void loadEvaluation(int id, int mode, boolean fromActionReview) {
        Intent intent = new Intent(this, DetailPeriodActivity.class);
        intent.putExtra("user_period_id", id);
        intent.putExtra("eval_source", mode);
        intent.putExtra("read_only_evaluation", fromActionReview);
        startActivityForResult(intent, PERIOD_DETAIL_CODE);
    }

    // Earlier periods of one evaluatee: said above the list
    @Override
    public void showEvaluationDetails() {
        evaluationDetails.setText(LanguageManager.getString("PREVIOUS_EVALUATIONS"));
        evaluationDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showMessage(String title, String errorMessage) {
        if (isActivityAlive()) {
            DialogHelper.showMessageDialog(this, title, errorMessage);
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
