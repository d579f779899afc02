/*
 * Shows a survey question answered with free text typed into an EditText. bind fills the title and
 * the coloured group label. When enabled, it attaches a watcher that copies every edit into
 * freeText and notifies the callback; otherwise it disables the field. getAnswer turns non-empty
 * freeText into one Answer. getDestination returns a fixed value whatever was typed.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyGroup;
import com.valtevel.woworker.utils.WorkerUtils;

import app.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class QuestionFreeAnswer extends LinearLayout implements QuestionView {

    private final Holder holder;
    private final QuestionCallback callback;

    private Question question;
    /**
     * Null or empty means no answer; it is filled by the watcher or by setValueResponse.
     */
    private String freeText;

    public QuestionFreeAnswer(Context context, QuestionCallback callback) {
        super(context);

        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(StringDecryptor.decrypt(-6526436879962760790L));
        View view = inflater.inflate(R.layout.question_free_answer, this);
        holder = new Holder(view);

        // Styling is applied once here rather than in bind, so it happens once per view.
        WorkerUtils.styleEditText(holder.answer);
    }

    @Override
    public void bind(final Question question, SurveyGroup group, boolean enabled) {
        this.question = question;

        holder.questionTitle.setText(question.getQuestion());

        holder.questionGroup.setText(group.getTitle());

        callback.showSurvey(false);

        if (!TextUtils.isEmpty(group.getColor())) {
            // Color.parseColor throws on a malformed string. The label text turns white on dark
            // colours and black on light ones.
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

        if (enabled) {
            // Every edit passes through afterTextChanged, so freeText always mirrors the field's
            // current content.
            holder.answer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    freeText = s.toString();

                    // 4 while the text is empty, 0 once something has been written
                    if (TextUtils.isEmpty(freeText)) {
                        callback.onAnswerChanged(question, 4);
                    } else {
                        callback.onAnswerChanged(question, 0);
                    }
                }
            });
            holder.answer.setEnabled(true);
        } else {
            // A disabled field cannot be edited, so freeText changes only through
            // setValueResponse.
            holder.answer.setEnabled(false);
        }
    }

    @Override
    public ArrayList<Answer> getAnswer() {
        ArrayList<Answer> answer = null;

        // Empty text yields null, the same as no input at all, so clearing the field withdraws the
        // answer.
        if (!TextUtils.isEmpty(freeText)) {
            answer = new ArrayList<>();

            Answer answer1 = new Answer();
            answer1.setId(question.getId());
            answer1.setValue(StringDecryptor.decrypt(-6526436948682237526L));
            // The typed text travels in the free-text field of the Answer; the value field gets a
            // fixed string.
            answer1.setFreeText(freeText);

            answer.add(answer1);
        }

        return answer;
    }

    @Override
    public String getDestination() {
        // The same destination is returned whatever the text, so this question never branches.
        return StringDecryptor.decrypt(-6526436957272172118L);
    }

    @Override
    public void setValueResponse(ArrayList<Answer> answers) {
        // Only the first answer is used, and an empty list throws IndexOutOfBoundsException. If a
        // watcher is attached, setText fires it, which sets freeText to the same text again and
        // notifies the callback.
        freeText = answers.get(0).getFreeText();
        holder.answer.setText(answers.get(0).getFreeText());
    }


    @Override
    public View getView() {
        return this;
    }

    /**
     * Its fields are package-private so that QuestionFreeAnswer$Holder_ViewBinding can assign them
     * directly.
     */
    public class Holder {

        @BindView(R.id.questionTitle)
        TextView questionTitle;

        @BindView(R.id.question_group)
        TextView questionGroup;

        @BindView(R.id.answer)
        EditText answer;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
