/*
 * Shows an evaluation period's two comments: the evaluator's and the evaluated person's. Setup
 * inflates the layout, binds its views and fills each comment text and name line, adding a
 * formatted date after the name when a comment date is present. Last, it hides each comment block
 * whose comment text is empty, so a block with no text never shows.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodAdapter;
import com.valtevel.woworker.utils.DateUtils;

import text.crypto.decoder.StringDecryptor;

public class PeriodCommentsController extends LinearLayout {

    @BindView(R.id.layout_evaluator)
    LinearLayout layoutEvaluator;

    @BindView(R.id.layout_evaluated)
    LinearLayout layoutEvaluated;

    @BindView(R.id.comment_evaluator)
    TextView commentEvaluator;

    @BindView(R.id.comment_evaluated)
    TextView commentEvaluated;

    @BindView(R.id.user_evaluator)
    TextView userEvaluator;

    @BindView(R.id.user_evaluated)
    TextView userEvaluated;

    /**
     * Read only during setup; later edits to this object do not refresh the views.
     */
    private UserPeriodComplete period;

    public PeriodCommentsController(Context context, UserPeriodComplete period,
                                    DetailPeriodAdapter.CommentsHolder holder) {
        super(context);
        this.period = period;
        setup();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either hides the matching block.
     */
    private void updateCommentVisibility() {
        if(TextUtils.isEmpty(period.getEvaluatorComment())) {
            layoutEvaluator.setVisibility(GONE);
        } else {
            layoutEvaluator.setVisibility(VISIBLE);
        }

        if(TextUtils.isEmpty(period.getEvaluatedComment())) {
            layoutEvaluated.setVisibility(GONE);
        } else {
            layoutEvaluated.setVisibility(VISIBLE);
        }
    }

    private void setup() {
        //Reading the XML
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526480568370095702L));
        inflater.inflate(R.layout.period_comments_item, this);
        ButterKnife.bind(this);
        commentEvaluator.setText(period.getEvaluatorComment());
        commentEvaluated.setText(period.getEvaluatedComment());

        // With no date, the line is just the name. Otherwise the name, a joining string and the
        // date formatted by DateUtils are joined.
        if(TextUtils.isEmpty(period.getDateEvaluatorComment())) {
            userEvaluator.setText(period.getEvaluatorName());
        } else {
            userEvaluator.setText(period.getEvaluatorName() + StringDecryptor.decrypt(-6526480637089572438L)
                    + DateUtils.formatDate(period.getDateEvaluatorComment(), StringDecryptor.decrypt(-6526480654269441622L)));
        }

        if(TextUtils.isEmpty(period.getDateEvaluatedComment())) {
            userEvaluated.setText(period.getEvaluatedName());
        } else {
            userEvaluated.setText(period.getEvaluatedName() + StringDecryptor.decrypt(-6526480727283885654L)
                    + DateUtils.formatDate(period.getDateEvaluatedComment(), StringDecryptor.decrypt(-6526480744463754838L)));
        }

        // Runs after the texts are set; it checks only whether each comment is empty, not the name
        // or date lines.
        updateCommentVisibility();
    }

}
