/*
 * Shows a survey question answered by picking a number on an indicator seek bar, whose ends come
 * from the question's left and right texts. bind fills the labels, builds a new seek bar and
 * attaches it to the holder's layout. When editing is allowed, each seek position is stored in
 * value and reported; otherwise the bar ignores touches. getAnswer wraps value in one Answer, and
 * getDestination tests it against the question's decisions by operator. setValueResponse needs
 * bind to have run first, because it moves the bar that bind creates.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.warkiz.widget.Builder;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.IndicatorStayLayout;
import com.warkiz.widget.SeekParams;

import obfuscator.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class QuestionNumeric extends LinearLayout implements QuestionView {

    private Question question;
    private Holder holder;
    /**
     * Holds the current answer as the text of the seek progress. It stays null until the bar moves
     * or setValueResponse runs, and while it is null getAnswer returns null.
     */
    private String value;
    private QuestionCallback listener;
    /**
     * Holds the seek bar, which is created anew on each bind and is null before the first bind.
     */
    private IndicatorSeekBar indicator;

    public QuestionNumeric(Context context, QuestionCallback callback) {
        super(context);
        this.listener = callback;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526436656624461398L));
        View theView = inflater.inflate(R.layout.question_numeric, this);
        holder = new Holder(theView);
    }

    /**
     * Empty or null text gives 0, and other text goes to Float.parseFloat, so "10" gives 10.0 and
     * non-numeric text throws NumberFormatException.
     */
    private float parseFloatOrZero(String number) {
        if (!TextUtils.isEmpty(number)) {
            return Float.parseFloat(number);
        }
        return 0.0f;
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

        holder.type2Left.setText(question.getLeft());
        holder.type2Right.setText(question.getRight());
        // The bounds come from the same texts shown at the two ends. For example, left "0" and
        // right "10" give a bar from 0 to 10, and a missing text becomes 0.
        float maxValue = parseFloatOrZero(question.getRight());
        float minValue = parseFloatOrZero(question.getLeft());


        Builder builder = com.warkiz.widget.IndicatorSeekBar.with(getContext());
        builder.max(maxValue);
        builder.min(minValue);
        builder.indicatorColor(WorkerUtils.primaryColor);
        builder.thumbColor(WorkerUtils.primaryColor);
        builder.trackProgressColor(WorkerUtils.primaryColor);
        indicator = builder.build();

        // The built bar is placed in the holder's IndicatorStayLayout, which is what makes it
        // visible in this view.
        holder.seekBarIndicator.attachTo(indicator);

        if (canEdit) {
            indicator.setOnSeekChangeListener(new com.warkiz.widget.OnSeekChangeListener() {
                @Override
                public void onSeeking(SeekParams seekParams) {
                    value = String.valueOf(seekParams.progress);
                    // Code 0 is reported on every seek movement, not only at the end of a drag.
                    listener.onAnswerChanged(question, 0);
                }

                @Override
                public void onStartTrackingTouch(com.warkiz.widget.IndicatorSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(com.warkiz.widget.IndicatorSeekBar seekBar) {

                }
            });
        } else {
            // Read-only: swallow all touches
            indicator.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public ArrayList<Answer> getAnswer() {
        // Returns null rather than an empty list when nothing was chosen. Otherwise it returns one
        // Answer with the question ID and value.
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
        // Keeps a fixed default from StringDecryptor when value is null or no decision passes.
        // Decisions are tried in order, both sides go through Integer.valueOf, and the first one
        // that passes wins. For example, value "7" against decisions (1, "5") and then (0, "7")
        // takes the first, since 7 > 5. Operator codes other than 0, 1 and 2 never match.
        String value = StringDecryptor.decrypt(-6526436725343938134L);
        if (this.value != null) {
            // Operators: 0 equal, 1 greater than, 2 less than
            for (Decision decision : question.getDecisions()) {
                if (decision.getOperator() == 0
                        && Integer.valueOf(this.value).equals(Integer.valueOf(decision.getValue()))) {
                    value = decision.getDestinationId();
                    break;
                } else if (decision.getOperator() == 1
                        && Integer.valueOf(this.value) > Integer.valueOf(decision.getValue())) {
                    value = decision.getDestinationId();
                    break;
                } else if (decision.getOperator() == 2
                        && Integer.valueOf(this.value) < Integer.valueOf(decision.getValue())) {
                    value = decision.getDestinationId();
                    break;
                }
            }
        }

        return value;
    }

    @Override
    public void setValueResponse(ArrayList<Answer> answers) {
        // Only the first saved answer is read, and an empty list throws from get(0). The text is
        // stored in value as it is, while the bar gets the truncated float, so "7.9" sets progress
        // 7.
        value = answers.get(0).getValue();
        Float valueFloat = Float.valueOf(answers.get(0).getValue());
        indicator.setProgress(valueFloat.intValue());
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Holds the title, the group label, the end labels and the seek bar host, all bound by
     * ButterKnife.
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

        @BindView(R.id.seekBarIndicator)
        IndicatorStayLayout seekBarIndicator;

        public Holder(View theView) {
            ButterKnife.bind(this, theView);
        }
    }

}
