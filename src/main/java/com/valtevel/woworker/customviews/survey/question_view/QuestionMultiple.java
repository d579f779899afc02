/*
 * Shows a survey question that is answered by checking options in a list, with each option drawn
 * as an OptionMultiple row and thin dividers between rows. bind fills the title and group label
 * and builds the rows. When editing is allowed, it also attaches click handlers that keep one
 * choice, or cap the choices at the question maximum, and report each change through the
 * QuestionCallback. getAnswer collects the checked rows into answers, and getDestination matches
 * that field against the question's decisions, so one of getAnswer or setValueResponse must run
 * first. selectedCount is state shared by the handlers and setValueResponse.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Decision;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.QuestionOption;
import com.valtevel.woworker.beans.SurveyGroup;
import com.valtevel.woworker.utils.WorkerUtils;

import obfuscator.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class QuestionMultiple extends LinearLayout implements QuestionView {

    /**
     * Holds the last list built by getAnswer or passed to setValueResponse. It stays null until
     * one of them runs, and getDestination then returns its default.
     */
    ArrayList<Answer> answers;
    private Question question;
    /**
     * Counts the rows treated as checked. When limited, it is compared with the question maximum,
     * and a value of zero or less reports code 4.
     */
    private int selectedCount;
    /**
     * When true, several rows may be checked up to the question maximum. When false, every click
     * first unchecks all rows, so at most the clicked one ends up checked.
     */
    private boolean limited;
    private Holder holder;
    private final LayoutInflater inflater;
    private QuestionCallback listener;
    /**
     * Collects the images of the options and is rebuilt on each bind that has options. The second
     * MultimediaFile argument is the last path segment of the image reference.
     */
    private ArrayList<MultimediaFile> multimediaFiles = new ArrayList<>();

    public QuestionMultiple(Context context, QuestionCallback callback, boolean limited) {
        super(context);
        this.listener = callback;
        // The inflater is fetched as a system service by name, and question_multiple is inflated
        // into this view itself, so the Holder binds children of this layout.
        inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526436575020082774L));
        View theView = inflater.inflate(R.layout.question_multiple, this);
        holder = new QuestionMultiple.Holder(theView);
        this.limited = limited;
        selectedCount = 0;
    }

    /**
     * Tells the listener whether any option has a non-empty image, and the loop stops at the first
     * one found. For example, with three options where only the third has an image,
     * showSurvey(true) is sent after three checks.
     */
    private void updateImageFlag(Question question) {
        boolean hasImage = false;
        for (int i = 0; i < question.getOptions().size() && !hasImage; i++) {
            if (!TextUtils.isEmpty(question.getOptions().get(i).getImage())) {
                hasImage = true;
            }
        }
        this.listener.showSurvey(hasImage);
    }

    @Override
    public void bind(final Question question, SurveyGroup group, boolean canEdit) {
        this.question = question;
        holder.questionTitle.setText(question.getQuestion());
        holder.questionGroup.setText(group.getTitle());
        updateImageFlag(question);
        // A group colour goes through Color.parseColor, which sets white text on dark colours and
        // black text on light ones, and tints the label background. Without a colour, the text
        // takes the primary colour and the background stays untinted.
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

        // With no options, no rows are added and multimediaFiles keeps whatever list it held
        // before.
        if (this.question.getOptions() != null) {
            multimediaFiles = new ArrayList<>();
            for (int i = 0; i < this.question.getOptions().size(); i++) {

                // A divider goes before every row except the first, so n options give n rows and
                // n−1 dividers. This is why the other loops test instanceof OptionMultiple.
                if (i > 0) {
                    holder.multiOptions.addView(createDivider());
                }
                QuestionOption option = this.question.getOptions().get(i);
                final OptionMultiple opt = new OptionMultiple(getContext(), option);

                if (!TextUtils.isEmpty(option.getImage())) {
                    multimediaFiles.add(new MultimediaFile(option.getImage(), WorkerUtils.getLastSegment(option.getImage()), true));
                }

                // Without edit rights no click listener is attached, so rows change only through
                // setValueResponse.
                if (canEdit) {
                    opt.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            OptionMultiple optionMultiple = (OptionMultiple) v;
                            // Single choice: clear every option before applying the new one
                            if (!limited) {
                                for (int j = 0; j < holder.multiOptions.getChildCount(); j++) {
                                    if (holder.multiOptions.getChildAt(j) instanceof OptionMultiple) {
                                        ((OptionMultiple) holder.multiOptions.getChildAt(j)).setChecked(false);
                                    }
                                }
                            }

                            // A checked row is unchecked and the count drops. An unchecked row is
                            // checked only in single choice mode or when below the cap. For
                            // example, when limited with a maximum of 2 and two rows already
                            // checked, a third click is ignored and nothing is reported.
                            if (optionMultiple.isChecked()) {
                                selectedCount--;
                                optionMultiple.setChecked(false);
                            } else {
                                boolean canCheck = (!limited || selectedCount < question.getQuestionMax());
                                if (canCheck) {
                                    selectedCount++;
                                    optionMultiple.setChecked(true);
                                    listener.onAnswerChanged(question, 0);
                                }
                            }

                            // Code 4 goes out once the count is zero or less. This check runs
                            // after any code 0 sent earlier by the same click.
                            if (selectedCount <= 0) {
                                listener.onAnswerChanged(question, 4);
                            }
                        }
                    });
                }
                holder.multiOptions.addView(opt);
            }
        }
    }

    @Override
    public ArrayList<Answer> getAnswer() {
        // Rebuilds answers on each call, with one Answer per checked row that carries the question
        // ID and the row's score as its value. The list is empty when no row is checked.
        answers = new ArrayList<>();
        for (int i = 0; i < holder.multiOptions.getChildCount(); i++) {
            if (holder.multiOptions.getChildAt(i) instanceof OptionMultiple) {
                OptionMultiple multiple = (OptionMultiple) holder.multiOptions.getChildAt(i);
                if (multiple.isChecked()) {
                    Answer answer = new Answer();
                    answer.setId(question.getId());
                    answer.setValue(multiple.getScore());
                    answers.add(answer);
                }
            }
        }

        return answers;
    }

    @Override
    public String getDestination() {
        // Starts from a fixed default taken from StringDecryptor. Every answer is tested against
        // every decision for equal value, with no break, so the last match wins in answer order
        // and then decision order.
        String value = StringDecryptor.decrypt(-6526436643739559510L);
        if (answers != null) {
            for (Answer answer : answers) {
                for (Decision decision : question.getDecisions()) {
                    if (answer.getValue().equals(decision.getValue())) {
                        value = decision.getDestinationId();
                    }
                }
            }
        }

        return value;
    }

    /**
     * Builds a line that spans the full width and is 2 pixels high, in connecting_background
     * colour at 30% opacity.
     */
    public View createDivider() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        view.setBackgroundColor(getResources().getColor(R.color.connecting_background));
        view.setAlpha(0.3f);
        return view;
    }

    @Override
    public void setValueResponse(ArrayList<Answer> answers) {
        this.answers = answers;
        for (int i = 0; i < holder.multiOptions.getChildCount(); i++) {
            View view = holder.multiOptions.getChildAt(i);
            if (view instanceof OptionMultiple) {
                OptionMultiple opt = (OptionMultiple) view;
                boolean setDisactive = false;
                for (int j = 0; j < answers.size() && !setDisactive; j++) {
                    if (opt.getScore().equals(answers.get(j).getValue())) {
                        opt.setChecked(true);
                        selectedCount++;
                        setDisactive = true;
                    } else {
                        opt.setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Holds the title, the group label and the option container, all bound by ButterKnife from the
     * inflated layout.
     */
    public class Holder {
        @BindView(R.id.questionTitle)
        TextView questionTitle;

        @BindView(R.id.question_group)
        TextView questionGroup;

        @BindView(R.id.multiOptions)
        LinearLayout multiOptions;

        public Holder(View theView) {
            ButterKnife.bind(this, theView);
        }
    }
}
