package com.valtevel.woworker.customviews.survey.question_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.google.gson.Gson;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.beans.SurveyGroup;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How each survey question view turns what the user does into answers and the next question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> answerStates = new ArrayList<>();
    private final QuestionViewFactory factory = new QuestionViewFactory(activity, new QuestionCallback() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void showSurvey(boolean show) {
        }

        @Override
        public void onAnswerChanged(Question question, int show) {
            answerStates.add(show);
        }
    });

    private static final String OPTIONS = "\"options\":[{\"score\":\"a\",\"text\":\"A\"},{\"score\":\"b\",\"text\":\"B\"},"
            + "{\"score\":\"c\",\"text\":\"C\"}]";

    private QuestionView show(int type, String questionJson) {
        QuestionView view = factory.create(type);
        view.bind(new Gson().fromJson(questionJson, Question.class), new Gson().fromJson("{\"title\":\"G\"}", SurveyGroup.class), true);
        View root = view.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, 1000, root.getMeasuredHeight());
        return view;
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static String values(ArrayList<Answer> answers) {
        StringBuilder text = new StringBuilder();
        for (Answer answer : answers) {
            boolean ranked = answer.getFreeText() != null && !answer.getFreeText().isEmpty();
            text.append(answer.getValue()).append(ranked ? "#" + answer.getFreeText() : "").append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void factoryBuildsTheViewOfEachType() {
        Class<?>[] views = {QuestionMultiple.class, QuestionMultiple.class, QuestionFreeAnswer.class, QuestionRange.class,
                QuestionNumeric.class, QuestionFaces.class, QuestionFacesRestrictive.class, QuestionDate.class,
                QuestionDateTime.class, QuestionRanking.class};
        for (int type = 0; type < views.length; type++) {
            QuestionView view = show(type, "{\"id\":\"q1\",\"left\":\"0\",\"right\":\"10\"," + OPTIONS + "}");
            assertEquals("type " + type, views[type], view.getClass());
        }
        assertNull(factory.create(10));
    }

    @Test
    public void dateTimeQuestionTitlesItsDatePicker() {
        View root = show(QuestionViewFactory.TYPE_DATE_TIME, "{\"id\":\"q1\"}").getView();
        assertEquals("Select a date", ((TextView) root.findViewById(R.id.title_date)).getText().toString());
    }

    @Test
    public void multipleChoiceTakesNoMoreThanQuestionMax() {
        QuestionView view = show(QuestionViewFactory.TYPE_MULTIPLE_CHOICE, "{\"id\":\"q1\",\"question_max\":2," + OPTIONS + "}");
        List<OptionMultiple> options = find(view.getView(), OptionMultiple.class);

        for (OptionMultiple option : options) {
            option.performClick();
        }
        assertEquals("a b", values(view.getAnswer()));

        options.get(0).performClick();
        options.get(2).performClick();
        assertEquals("b c", values(view.getAnswer()));

        options.get(1).performClick();
        options.get(2).performClick();
        assertEquals(0, view.getAnswer().size());
        assertEquals("unanswered again", Integer.valueOf(4), answerStates.get(answerStates.size() - 1));
    }

    @Test
    public void singleChoiceKeepsOnlyTheLastOption() {
        QuestionView view = show(QuestionViewFactory.TYPE_SINGLE_CHOICE, "{\"id\":\"q1\"," + OPTIONS + "}");
        List<OptionMultiple> options = find(view.getView(), OptionMultiple.class);

        options.get(0).performClick();
        options.get(2).performClick();

        assertEquals("c", values(view.getAnswer()));
    }

    @Test
    public void numericAnswerReachesTheRightBoundAndFollowsItsDecision() {
        QuestionView view = show(QuestionViewFactory.TYPE_NUMERIC, "{\"id\":\"q1\",\"left\":\"1\",\"right\":\"10\","
                + "\"decisions\":[{\"operator\":2,\"value\":\"3\",\"destination_id\":\"q2\"},"
                + "{\"operator\":1,\"value\":\"8\",\"destination_id\":\"q9\"}]}");
        IndicatorSeekBar bar = find(view.getView(), IndicatorSeekBar.class).get(0);

        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() + 50, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() + 50, 5, 0));

        assertEquals("10", values(view.getAnswer()));
        assertEquals("q9", view.getDestination());
    }

    @Test
    public void rangeAnswerIsAFractionAndItsDecisionComparesPercentages() {
        QuestionView view = show(QuestionViewFactory.TYPE_RANGE, "{\"id\":\"q1\",\"left\":\"Bad\",\"right\":\"Good\","
                + "\"decisions\":[{\"operator\":0,\"value\":\"57\",\"destination_id\":\"q7\"}]}");

        find(view.getView(), SeekBar.class).get(0).setProgress(57);

        assertEquals("0.57", values(view.getAnswer()));
        assertEquals("q7", view.getDestination());
    }

    @Test
    public void rankingAnswersFollowTheDraggedOrder() {
        QuestionView view = show(QuestionViewFactory.TYPE_RANKING, "{\"id\":\"q1\"," + OPTIONS
                + ",\"decisions\":[{\"value\":\"b\",\"destination_id\":\"q4\"}]}");
        assertNull("not answered until reordered", view.getAnswer());

        RecyclerView list = find(view.getView(), RecyclerView.class).get(0);
        QuestionRankingAdapter adapter = (QuestionRankingAdapter) list.getAdapter();
        new QuestionRankingDragCallback(adapter).onMove(list, list.findViewHolderForAdapterPosition(0),
                list.findViewHolderForAdapterPosition(2));

        assertEquals("b#1 c#2 a#3", values(view.getAnswer()));
        assertEquals("q4", view.getDestination());
    }
}
