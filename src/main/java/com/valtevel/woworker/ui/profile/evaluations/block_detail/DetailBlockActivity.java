package com.valtevel.woworker.ui.profile.evaluations.block_detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.BlockQuestion;
import com.valtevel.woworker.beans.PeriodBlock;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.ui.profile.evaluations.add_question.AddQuestionActivity;
import com.valtevel.woworker.utils.DialogHelper;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * One block of an evaluation period (extras "eval_source", "period_block_position",
 * "user_period_complete"): its questions and answers, the evaluator's objectives (add, edit,
 * reorder) and the sending of both. Returns the updated period with result 140.
 */
public class DetailBlockActivity extends BaseActivity implements BlockDetailScreen {

    private static final int ADD_QUESTION_CODE = 421;
    private static final int EDIT_QUESTION_CODE = 422;
    private static final int QUESTION_RESULT = 139;
    private static final int PERIOD_RESULT = 140;

    private TextView blockTitle;
    private LinearLayout layoutScore;
    private TextView score;
    private TextView maxScore;
    private ImageView blockInfo;
    private RecyclerView recyclerView;
    private FloatingActionButton fab;

    private BlockDetailView presenter;
    private int evaluationType;
    private boolean editable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_block);
        blockTitle = findViewById(R.id.block_title);
        layoutScore = findViewById(R.id.layout_score);
        score = findViewById(R.id.score);
        maxScore = findViewById(R.id.max_score);
        blockInfo = findViewById(R.id.block_info);
        recyclerView = findViewById(R.id.recycler_view);
        fab = findViewById(R.id.fab);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fab.hide();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter.isCustomQuestionLimitReached()) {
                    showMessage(LanguageManager.getString("ADD_QUESTION"),
                            LanguageManager.getString("MAX_CUSTOM_QUESTIONS_REACHED"));
                } else {
                    startActivityForResult(new Intent(DetailBlockActivity.this, AddQuestionActivity.class), ADD_QUESTION_CODE);
                }
            }
        });

        presenter = new BlockDetailPresenter(this, getIntent());
        presenter.updateEditState();
    }

    private int getScreenColor() {
        return evaluationType == 206 ? R.color.my_evaluations_1 : R.color.other_evaluations_1;
    }

    @Override
    public void setToolbarTitle(int evaluationType, String title) {
        this.evaluationType = evaluationType;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>" + TextUtils.htmlEncode(title != null ? title : "") + "</font>"));
        Drawable backArrow = getResources().getDrawable(R.drawable.ic_action_back);
        backArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        actionBar.setHomeAsUpIndicator(backArrow);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        int color = ContextCompat.getColor(this, getScreenColor());
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(color);
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void showBlockDetails(UserPeriodComplete userPeriodComplete, final PeriodBlock periodBlock, int evaluationType) {
        blockTitle.setText(periodBlock.getTitle());
        score.setText(periodBlock.getScore());
        maxScore.setText("/" + periodBlock.getMaxScoreBlock());
        int state = userPeriodComplete.getState();
        boolean scoreShown = evaluationType == 206 ? (state == 2 || state == 3 || state == 4)
                : (state == 1 || state == 2 || state == 3 || state == 4);
        layoutScore.setVisibility(scoreShown ? View.VISIBLE : View.GONE);

        if (periodBlock.getBlockOptions() != null && periodBlock.getBlockOptions().size() > 0) {
            blockInfo.setVisibility(View.VISIBLE);
            blockInfo.setColorFilter(getResources().getColor(getScreenColor()), PorterDuff.Mode.SRC_ATOP);
            blockInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showBlockInfoDialog(DetailBlockActivity.this, presenter.getPeriodBlock().getBlockOptions(),
                            getResources().getColor(getScreenColor()));
                }
            });
        } else {
            blockInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(DetailBlockAdapter detailBlockAdapter) {
        recyclerView.setAdapter(detailBlockAdapter);
        new ItemTouchHelper(new DragDropCallback(detailBlockAdapter)).attachToRecyclerView(recyclerView);
    }

    // Answers sent: back to the period with its new state
    @Override
    public void showAnswersSaved() {
        returnPeriod();
    }

    // Objectives can be added to the block by its evaluator while it can be edited
    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
        PeriodBlock block = presenter != null ? presenter.getPeriodBlock() : null;
        if (editable && evaluationType == 207 && block != null && block.getCanEdit() == 1) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == ADD_QUESTION_CODE || requestCode == EDIT_QUESTION_CODE)
                && resultCode == QUESTION_RESULT && data != null) {
            BlockQuestion question = (BlockQuestion) data.getSerializableExtra("block_question");
            if (data.getBooleanExtra("is_new_question", false)) {
                presenter.addQuestion(question);
            } else {
                presenter.replaceQuestion(question);
            }
        }
    }

    private void returnPeriod() {
        Intent data = new Intent();
        data.putExtra("user_period_complete", presenter.getUserPeriod());
        setResult(PERIOD_RESULT, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (presenter.getActions().hasUnsavedChanges()) {
            DialogHelper.showTwoButtonDialog(this,
                    LanguageManager.getString("EXIT"),
                    LanguageManager.getString("DISCARD_CHANGES"),
                    LanguageManager.getString("EXIT"),
                    LanguageManager.getString("CANCEL"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            returnPeriod();
                        }
                    });
        } else {
            returnPeriod();
        }
    }

    @Override
    public void errorService(HappyException ex) {
        handleException(ex);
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
