/*
 * Shows a survey question answered by tapping one of five face images, and turns the tap into an
 * answer and a next destination. bind fills in the title and the group label, colours the label
 * and shows every face fully opaque; only when enabled does it attach the shared click listener. A
 * tap dims all faces, brightens the tapped one, stores that option's string in selectedValue and
 * notifies the callback. getAnswer and getDestination both read selectedValue, so they report
 * nothing until a tap or setValueResponse has set it.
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

public class QuestionFaces extends LinearLayout implements QuestionView {

    /**
     * Created in the constructor, so every face helper can dereference it without a null check.
     */
    private Holder holder;
    private Question question;
    private QuestionCallback callback;

    /**
     * Null until a face is tapped or a saved answer is restored; while it is null, getAnswer
     * returns null and getDestination returns its default.
     */
    private String selectedValue;

    /**
     * Indexed 0 to 4 by the parsed value of each Decision in getDestination, so only the position
     * of each string matters there.
     */
    private String[] optionValues = new String[] {
            StringDecryptor.decrypt(-6526438104028440150L),
            StringDecryptor.decrypt(-6526438112618374742L),
            StringDecryptor.decrypt(-6526438134093211222L),
            StringDecryptor.decrypt(-6526438155568047702L),
            StringDecryptor.decrypt(-6526438177042884182L)
    };

    private OnClickListener optionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Dimming first and then highlighting only the tapped face leaves exactly one face at
            // full opacity.
            dimAllFaces();
            switch (v.getId()) {
                case R.id.option1:
                    highlightFace(holder.face1);
                    selectedValue = StringDecryptor.decrypt(-6526436987336943190L);
                    break;
                case R.id.option2:
                    highlightFace(holder.face2);
                    selectedValue = StringDecryptor.decrypt(-6526436995926877782L);
                    break;
                case R.id.option3:
                    highlightFace(holder.face3);
                    selectedValue = StringDecryptor.decrypt(-6526437017401714262L);
                    break;
                case R.id.option4:
                    highlightFace(holder.face4);
                    selectedValue = StringDecryptor.decrypt(-6526437038876550742L);
                    break;
                case R.id.option5:
                    highlightFace(holder.face5);
                    selectedValue = StringDecryptor.decrypt(-6526437060351387222L);
                    break;
            }
            // 0: an answer has been given
            callback.onAnswerChanged(question, 0);

        }
    };

    public QuestionFaces(Context context, QuestionCallback callback) {
        super(context);

        this.callback = callback;

        // Passing this as the root attaches the inflated views under this LinearLayout, which is
        // the view Holder then binds against.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526438185632818774L));
        View view = inflater.inflate(R.layout.question_faces, this);
        // ButterKnife.bind fills the Holder fields through the generated
        // QuestionFaces$Holder_ViewBinding, so the layout must contain all seven ids.
        holder = new Holder(view);

    }

    private void highlightAllFaces() {
        highlightFace(holder.face1);
        highlightFace(holder.face2);
        highlightFace(holder.face3);
        highlightFace(holder.face4);
        highlightFace(holder.face5);
    }

    private void dimAllFaces() {
        dimFace(holder.face1);
        dimFace(holder.face2);
        dimFace(holder.face3);
        dimFace(holder.face4);
        dimFace(holder.face5);
    }

    /**
     * Alpha 255 is fully opaque; the alpha is set on the drawable rather than on the ImageView.
     */
    private void highlightFace(ImageView face) {
        face.getDrawable().setAlpha(255);
    }

    private void dimFace(ImageView face) {
        // Alpha 125 out of 255 draws the face at about 49% opacity.
        face.getDrawable().setAlpha(125);
    }

    @Override
    public void bind(Question question, SurveyGroup group, boolean enabled) {
        // getAnswer, getDestination and the click listener all read question, so bind must run
        // before any of them.
        this.question = question;

        holder.questionTitle.setText(question.getQuestion());

        holder.questionGroup.setText(group.getTitle());

        callback.showSurvey(false);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Dark
        // colours get white text and light ones black text. SRC_ATOP tints only the pixels the
        // label's background already draws. With no colour set, only the text colour changes.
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

        // All faces start opaque so that no choice looks selected; a later setValueResponse dims
        // every face but one.
        highlightAllFaces();

        // When disabled, no listener is attached here, so selectedValue can change only through
        // setValueResponse.
        if (enabled) {
            holder.face1.setOnClickListener(optionClickListener);
            holder.face2.setOnClickListener(optionClickListener);
            holder.face3.setOnClickListener(optionClickListener);
            holder.face4.setOnClickListener(optionClickListener);
            holder.face5.setOnClickListener(optionClickListener);
        }

    }

    @Override
    public ArrayList<Answer> getAnswer() {
        // Returns null rather than an empty list when nothing is selected; otherwise it returns
        // one Answer carrying the question id and the chosen option string.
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

        // Returned when nothing is selected or when no decision matches the selection.
        String destination = StringDecryptor.decrypt(-6526438254352295510L);

        if (selectedValue != null) {
            // Each decision value is parsed as an index into optionValues. A non-integer throws
            // NumberFormatException, and a value outside 0 to 4 throws
            // ArrayIndexOutOfBoundsException. There is no break, so the last matching decision
            // wins. Example: a decision with value "2", when selectedValue equals optionValues[2],
            // sets destination to that decision's id.
            for (Decision decision : question.getDecisions()) {
                if (selectedValue.equals(optionValues[Integer.parseInt(decision.getValue())])) {
                    destination = decision.getDestinationId();
                }
            }
        }

        return destination;
    }

    @Override
    public void setValueResponse(ArrayList<Answer> response) {
        // Only the first answer is read, and an empty list throws IndexOutOfBoundsException.
        // Float.valueOf throws NumberFormatException if the stored value is not numeric.
        selectedValue = response.get(0).getValue();
        setFaceSelected(Float.valueOf(response.get(0).getValue()));
    }

    // Maps a stored value (0, 0.25, 0.5, 0.75, 1) to the face to highlight
    private void setFaceSelected(float value) {
        dimAllFaces();

        // Uses exact float equality. "0.5" parses to 0.5f and highlights face3, while "0.3"
        // matches no branch and leaves all five faces dimmed.
        if (value == 0.00f) {
            highlightFace(holder.face1);
        } else if (value == 0.25f) {
            highlightFace(holder.face2);
        } else if (value == 0.50f) {
            highlightFace(holder.face3);
        } else if (value == 0.75f) {
            highlightFace(holder.face4);
        } else if (value == 1.00f) {
            highlightFace(holder.face5);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * An inner class whose package-private fields let the generated binding in the same package
     * assign them.
     */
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
        @BindView(R.id.option5)
        ImageView face5;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
