/*
 * Shows a survey question answered by sliding a standard SeekBar across 0 to 100 between two end
 * labels, and stores the answer as a fraction. The constructor tints the bar and thumb once. bind
 * fills the labels and, when editing is allowed, records each progress change in value and reports
 * it; otherwise the bar ignores touches. getAnswer wraps value in one Answer, getDestination turns
 * it back into a percentage for the decisions, and setValueResponse restores both value and the
 * bar position.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Decision;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyGroup;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscator.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class QuestionRange extends LinearLayout implements QuestionView {

    private Question question;
    private Holder holder;
    /**
     * Holds progress/100 as text, so progress 45 stores "0.45". It stays null until the bar moves
     * or setValueResponse runs.
     */
    private String value;
    private QuestionCallback listener;

    public QuestionRange(Context context, QuestionCallback callback) {
        super(context);
        this.listener = callback;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526436493415704150L));
        View theView = inflater.inflate(R.layout.question_range, this);
        holder = new Holder(theView);

        // The bar lives as long as this view, so tinting once here covers every later bind.
        holder.seekBar.getProgressDrawable().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        holder.seekBar.getThumb().setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void bind(final Question question, SurveyGroup group, boolean canEdit) {
        this.question = question;
        holder.questionTitle.setText(question.getQuestion());
        holder.questionGroup.setText(group.getTitle());
        this.listener.showSurvey(false);
        if (!TextUtils.isEmpty(group.getColor())) {
            int color = Color.parseColor(group.getColor());
            if (WorkerUtils.isDarkColor(color)) {
                holder.questionGroup.setTextColor(Color.WHITE);
            } else {
                holder.questionGroup.setTextColor(Color.BLACK);
            }
            holder.questionGroup.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.questionGroup.setTextColor(WorkerUtils.primaryColor);
        }

        // The scale is fixed at 0 to 100 whatever the end labels say, and the labels are text
        // only.
        holder.seekBar.setMax(100);
        holder.type2Left.setText(question.getLeft());
        holder.type2Right.setText(question.getRight());

        if (canEdit) {
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Stored as a fraction between 0 and 1
                    value = String.valueOf(progress / 100f);
                    // Code 0 is reported on every change, including ones not made by the user such
                    // as setProgress in setValueResponse, because fromUser is not checked.
                    listener.onAnswerChanged(question, 0);
                }
            });
        } else {
            // Read-only: swallow all touches
            holder.seekBar.setOnTouchListener((v, event) -> true);
        }
    }

    @Override
    public ArrayList<Answer> getAnswer() {
        // Returns null rather than an empty list when no value exists. Otherwise it returns one
        // Answer with the question ID and the fraction text.
        ArrayList<Answer> answers = null;
        if (value != null) {
            answers = new ArrayList<>();
            Answer answer = new Answer();
            answer.setId(question.getId());
            answer.setValue(value);
            answers.add(answer);
        }

        return answers;
    }

    @Override
    public String getDestination() {
        // The fraction is turned back into a percentage by multiplying by 100 and rounding, so
        // "0.45" gives 45. The first decision that passes against its integer value wins;
        // otherwise the fixed default from StringDecryptor is kept. For example, 45 against (2,
        // "50") and then (1, "40") takes the first, since 45 < 50.
        String value = StringDecryptor.decrypt(-6526436562135180886L);
        if (this.value != null) {
            // Operators: 0 equal, 1 greater than, 2 less than; compared as percentages
            for (Decision decision : question.getDecisions()) {
                if (decision.getOperator() == 0
                        && Math.round(100 * Double.valueOf(this.value)) == Integer.valueOf(decision.getValue()).intValue()) {
                    value = decision.getDestinationId();
                    break;
                } else if (decision.getOperator() == 1
                        && Math.round(100 * Double.valueOf(this.value)) > Integer.valueOf(decision.getValue()).intValue()) {
                    value = decision.getDestinationId();
                    break;
                } else if (decision.getOperator() == 2
                        && Math.round(100 * Double.valueOf(this.value)) < Integer.valueOf(decision.getValue()).intValue()) {
                    value = decision.getDestinationId();
                    break;
                }
            }
        }

        return value;
    }

    @Override
    public void setValueResponse(ArrayList<Answer> answers) {
        // Reads only the first saved answer. When the edit listener is attached and the progress
        // changes, setProgress fires it, which rewrites value from the bar and reports code 0.
        value = answers.get(0).getValue();
        Float valueFloat = Float.valueOf(answers.get(0).getValue());
        // Multiplies by 100 and truncates toward zero rather than rounding as getDestination does,
        // so "0.5" gives 50.
        holder.seekBar.setProgress((int) (100 * valueFloat));
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Holds the title, the group label, the end labels and the seek bar, all bound by ButterKnife.
     */
    public class Holder {

        @BindView(R.id.questionTitle)
        TextView questionTitle;

        @BindView(R.id.question_group)
        TextView questionGroup;

        @BindView(R.id.type2Left)
        TextViewCF type2Left;

        @BindView(R.id.type2Right)
        TextViewCF type2Right;

        @BindView(R.id.seekBar)
        SeekBar seekBar;

        public Holder(View theView) {
            ButterKnife.bind(this, theView);
        }
    }

}
