package com.valtevel.woworker.customviews.survey.question_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Decision;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.QuestionOption;
import com.valtevel.woworker.beans.SurveyGroup;
import com.valtevel.woworker.utils.WorkerUtils;

import java.util.ArrayList;

/**
 * Pregunta de ordenar: las opciones se ordenan arrastrandolas (pulsacion larga). La respuesta es
 * una Answer por opcion, en el orden elegido: value = puntuacion de la opcion, free_text = puesto
 * (1 el primero). Las decisiones se comparan con la opcion puesta la primera.
 */
public class QuestionRanking extends LinearLayout implements QuestionView, QuestionRankingAdapter.OrderListener {

    private final QuestionCallback callback;
    private final TextView questionTitle;
    private final TextView questionGroup;
    private final RecyclerView list;

    private Question question;
    private QuestionRankingAdapter adapter;
    private boolean answered = false;

    public QuestionRanking(Context context, QuestionCallback callback) {
        super(context);
        this.callback = callback;

        View view = LayoutInflater.from(context).inflate(R.layout.question_ranking, this);
        questionTitle = view.findViewById(R.id.questionTitle);
        questionGroup = view.findViewById(R.id.question_group);
        list = view.findViewById(R.id.ranking_list);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    @Override
    public void bind(Question question, SurveyGroup group, boolean enabled) {
        this.question = question;
        questionTitle.setText(question.getQuestion());
        questionGroup.setText(group.getTitle());

        if (!TextUtils.isEmpty(group.getColor())) {
            int color = Color.parseColor(group.getColor());
            questionGroup.setTextColor(WorkerUtils.isDarkColor(color) ? Color.WHITE : Color.BLACK);
            questionGroup.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            questionGroup.setTextColor(WorkerUtils.primaryColor);
        }

        boolean hasImage = false;
        for (QuestionOption option : question.getOptions()) {
            if (!TextUtils.isEmpty(option.getImage())) {
                hasImage = true;
            }
        }
        callback.showSurvey(hasImage);

        adapter = new QuestionRankingAdapter(new ArrayList<>(question.getOptions()), this);
        list.setAdapter(adapter);

        if (enabled) {
            new ItemTouchHelper(new QuestionRankingDragCallback(adapter)).attachToRecyclerView(list);
        }
    }

    @Override
    public void onOrderChanged() {
        answered = true;
        callback.onAnswerChanged(question, 0);
    }

    @Override
    public ArrayList<Answer> getAnswer() {
        if (!answered || adapter == null) {
            return null;
        }

        ArrayList<Answer> answers = new ArrayList<>();
        ArrayList<QuestionOption> options = adapter.getOptions();
        for (int i = 0; i < options.size(); i++) {
            Answer answer = new Answer();
            answer.setId(question.getId());
            answer.setValue(options.get(i).getScore());
            answer.setFreeText(String.valueOf(i + 1));
            answers.add(answer);
        }
        return answers;
    }

    @Override
    public String getDestination() {
        String destination = "-2";

        if (answered && adapter != null && !adapter.getOptions().isEmpty()) {
            String first = adapter.getOptions().get(0).getScore();
            for (Decision decision : question.getDecisions()) {
                if (first != null && first.equals(decision.getValue())) {
                    destination = decision.getDestinationId();
                    break;
                }
            }
        }

        return destination;
    }

    /**
     * Ordena las opciones como en las respuestas dadas.
     */
    @Override
    public void setValueResponse(ArrayList<Answer> answers) {
        if (adapter == null || answers == null || answers.isEmpty()) {
            return;
        }

        ArrayList<QuestionOption> options = adapter.getOptions();
        ArrayList<QuestionOption> ordered = new ArrayList<>();
        for (Answer answer : answers) {
            for (QuestionOption option : options) {
                if (!ordered.contains(option) && option.getScore() != null && option.getScore().equals(answer.getValue())) {
                    ordered.add(option);
                    break;
                }
            }
        }
        for (QuestionOption option : options) {
            if (!ordered.contains(option)) {
                ordered.add(option);
            }
        }

        options.clear();
        options.addAll(ordered);
        adapter.notifyDataSetChanged();
        answered = true;
    }

    @Override
    public View getView() {
        return this;
    }
}
