/*
 * Presents a survey question with four face images and records which one is tapped. bind sets the
 * title and the coloured group label, shows every face opaque and wires the click listener only
 * when enabled. A tap dims all four faces, brightens the chosen one, saves its option string in
 * selectedValue and reports the change to the callback. getAnswer wraps that string in one Answer,
 * and getDestination matches it against the question's decisions. setValueResponse restores a
 * stored choice by parsing it as a float.
 */
package com.valtevel.woworker.customviews.survey.question_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Decision;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyGroup;
import com.valtevel.woworker.utils.WorkerUtils;

import app.strings.decoder.StringDecryptor;

import java.util.ArrayList;

public class QuestionFacesRestrictive extends LinearLayout implements QuestionView {

    private Holder holder;
    private Question question;
    private QuestionCallback callback;

    /**
     * Stays null until a tap or setValueResponse sets it; getAnswer and getDestination treat null
     * as no answer.
     */
    private String selectedValue;

    /**
     * Four entries, indexed 0 to 3 by each Decision's parsed value in getDestination.
     */
    private String[] optionValues = new String[] {
            StringDecryptor.decrypt(-6526437068941321814L),
            StringDecryptor.decrypt(-6526437077531256406L),
            StringDecryptor.decrypt(-6526437099006092886L),
            StringDecryptor.decrypt(-6526437120480929366L)
    };

    private OnClickListener optionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Dimming all four faces before highlighting the tapped one keeps a single face at
            // full opacity.
            dimAllFaces();
            switch (v.getId()) {
                case R.id.option1:
                    highlightFace(holder.face1);
                    selectedValue = StringDecryptor.decrypt(-6526438456215758422L);
                    break;
                case R.id.option2:
                    highlightFace(holder.face2);
                    selectedValue = StringDecryptor.decrypt(-6526438464805693014L);
                    break;
                case R.id.option3:
                    highlightFace(holder.face3);
                    selectedValue = StringDecryptor.decrypt(-6526438486280529494L);
                    break;
                case R.id.option4:
                    highlightFace(holder.face4);
                    selectedValue = StringDecryptor.decrypt(-6526438507755365974L);
                    break;
            }
            // 0: an answer has been given
            callback.onAnswerChanged(question, 0);

        }
    };

    public QuestionFacesRestrictive(Context context, QuestionCallback callback) {
        super(context);

        this.callback = callback;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526437129070863958L));
        // Inflating with this as root places the layout's views inside this LinearLayout before
        // Holder binds to them.
        View view = inflater.inflate(R.layout.question_faces_restrictive, this);
        // Binding goes through the generated QuestionFacesRestrictive$Holder_ViewBinding, so the
        // layout must provide option1 to option4 together with both labels.
        holder = new Holder(view);

    }

    private void highlightAllFaces() {
        highlightFace(holder.face1);
        highlightFace(holder.face2);
        highlightFace(holder.face3);
        highlightFace(holder.face4);
    }

    private void dimAllFaces() {
        dimFace(holder.face1);
        dimFace(holder.face2);
        dimFace(holder.face3);
        dimFace(holder.face4);
    }

    private void highlightFace(ImageView face) {
        face.getDrawable().setAlpha(255);
    }

    private void dimFace(ImageView face) {
        // 125 of 255 is roughly half opacity, which marks a face as not chosen.
        face.getDrawable().setAlpha(125);
    }

    @Override
    public void bind(Question question, SurveyGroup group, boolean enabled) {
        this.question = question;

        holder.questionTitle.setText(question.getQuestion());

        holder.questionGroup.setText(group.getTitle());

        callback.showSurvey(false);

        // An unparseable colour string makes Color.parseColor throw. Otherwise the text contrasts
        // with the colour, and the label background is tinted through SRC_ATOP.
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

        // Starting with every face opaque shows no selection until the user taps or an answer is
        // restored.
        highlightAllFaces();

        // With enabled false, no listener is added, so taps leave selectedValue unchanged.
        if (enabled) {
            holder.face1.setOnClickListener(optionClickListener);
            holder.face2.setOnClickListener(optionClickListener);
            holder.face3.setOnClickListener(optionClickListener);
            holder.face4.setOnClickListener(optionClickListener);
        }

    }

    @Override
    public ArrayList<Answer> getAnswer() {
        // Null signals that there is no answer yet; otherwise the list holds exactly one Answer
        // for this question.
        ArrayList<Answer> answer = null;

        if (selectedValue != null) {
            answer = new ArrayList<>();

            Answer answer1 = new Answer();
            answer1.setId(question.getId());
            answer1.setValue(selectedValue);

            answer.add(answer1);
        }

        return answer;
    }

    @Override
    public String getDestination() {

        // The fallback when selectedValue is null or no decision maps to it.
        String destination = StringDecryptor.decrypt(-6526437197790340694L);

        if (selectedValue != null) {
            for (Decision decision : question.getDecisions()) {
                // A decision value of "4" or more is outside this four-entry array and throws.
                // Because the loop does not stop at a match, a later matching decision overrides
                // an earlier one.
                if (selectedValue.equals(optionValues[Integer.parseInt(decision.getValue())])) {
                    destination = decision.getDestinationId();
                }
            }
        }

        return destination;
    }

    @Override
    public void setValueResponse(ArrayList<Answer> response) {
        // Reads only the first element, so the list must be non-empty, and its value must parse as
        // a float.
        selectedValue = response.get(0).getValue();
        setFaceSelected(Float.valueOf(response.get(0).getValue()));
    }

    // Four faces only: there is no middle (0.5) value
    private void setFaceSelected(float value) {
        dimAllFaces();

        // Example: a stored "0.75" highlights face3, the third image. A stored "0.5" matches no
        // branch, so all four faces stay dimmed.
        if (value == 0.00f) {
            highlightFace(holder.face1);
        } else if (value == 0.25f) {
            highlightFace(holder.face2);
        } else if (value == 0.75f) {
            highlightFace(holder.face3);
        } else if (value == 1.00f) {
            highlightFace(holder.face4);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public class Holder {

        @BindView(R.id.questionTitle)
        TextView questionTitle;

        @BindView(R.id.question_group)
        TextView questionGroup;

        @BindView(R.id.option1)
        ImageView face1;
        @BindView(R.id.option2)
        ImageView face2;
        @BindView(R.id.option3)
        ImageView face3;
        @BindView(R.id.option4)
        ImageView face4;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
