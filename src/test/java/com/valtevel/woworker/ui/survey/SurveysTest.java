package com.valtevel.woworker.ui.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.customviews.survey.question_view.QuestionRankingAdapter;
import com.valtevel.woworker.customviews.survey.question_view.QuestionRankingDragCallback;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.survey.detail_survey.DetailSurveyActivity;
import com.valtevel.woworker.ui.whatsup.WhatsupActivity;
import com.valtevel.woworker.utils.WorkerUtils;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Surveys (jobs §1.7), each screen started as the app starts it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    static final String SATISFACTION = "Staff satisfaction survey";

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** Signs in as Ana and opens "My surveys" from the main screen's menu. */
    static Activity mySurveys() throws Exception {
        Activity main = Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Screens.find(main, DrawerLayout.class).openDrawer(GravityCompat.START, false);
        assertTrue(Screens.idleUntil(() -> Screens.clickText(main.getWindow().getDecorView(), "My surveys"), 5));
        return main;
    }

    static boolean shows(Activity activity, String text) {
        return Screens.idleUntil(() -> Screens.texts(activity).toString().contains(text), 10);
    }

    static JsonObject survey(int id) {
        for (JsonElement element : JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("surveys")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void mySurveysListsPendingAndAnswered() throws Exception {
        Activity wall = mySurveys();
        assertTrue(Screens.texts(wall).toString(), shows(wall, SATISFACTION));
        assertTrue(Screens.texts(wall).toString(), Screens.texts(wall).contains("Canteen menu"));
        assertFalse(Screens.texts(wall).contains("Uniforms"));

        ((View) Screens.withText(wall, "ANSWERED").getParent()).performClick();
        assertTrue(Screens.texts(wall).toString(), shows(wall, "Uniforms"));
        assertTrue(Screens.texts(wall).toString(), Screens.texts(wall).contains("Padel tournament dates"));
        assertFalse(Screens.texts(wall).contains(SATISFACTION));
    }

    @Test
    public void answersEveryQuestionTypeAndTheStatisticsCountIt() throws Exception {
        Activity wall = mySurveys();
        assertTrue(shows(wall, SATISFACTION));
        assertTrue(Screens.clickText(wall.getWindow().getDecorView(), SATISFACTION));
        Activity intro = Screens.follow(10);
        assertTrue(String.valueOf(intro), intro instanceof SurveyActivity);
        assertTrue(Screens.texts(intro).toString(), shows(intro, "Start survey"));
        assertTrue(Screens.texts(intro).toString(), Screens.texts(intro).contains("Maintenance (0)"));

        assertTrue(Screens.clickText(intro.getWindow().getDecorView(), "Start survey"));
        Activity detail = Screens.follow(10);
        assertTrue(String.valueOf(detail), detail instanceof DetailSurveyActivity);
        assertTrue(Screens.idleUntil(() -> survey(70).getAsJsonArray("started").toString().contains("\"101\""), 10));

        // a required question left empty: the app shows its label and does not go on
        View next = detail.findViewById(R.id.next_button);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.required_label).getVisibility());
        assertFalse(next.isEnabled());

        View question = detail.findViewById(R.id.question_container);
        assertTrue(Screens.clickText(question, "Bus"));
        assertTrue(next.isEnabled());
        next.performClick();
        assertTrue(Screens.clickText(detail.findViewById(R.id.question_container), "Restaurant"));
        assertTrue(Screens.clickText(detail.findViewById(R.id.question_container), "Courts"));
        next.performClick();
        Screens.find(detail, EditText.class).setText("More shade on the terrace");
        next.performClick();
        Screens.find(detail, SeekBar.class).setProgress(70);
        next.performClick();
        IndicatorSeekBar years = Screens.find(detail, IndicatorSeekBar.class);
        Screens.idleUntil(() -> years.getWidth() > 0, 5);
        long now = SystemClock.uptimeMillis();
        years.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, years.getWidth() + 50, 5, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, years.getWidth() + 50, 5, 0));
        next.performClick();
        detail.findViewById(R.id.option4).performClick();
        next.performClick();
        detail.findViewById(R.id.option2).performClick();
        next.performClick();
        next.performClick(); // date and date-time: today, as the question views propose
        next.performClick();
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("Rank these benefits"));
        RecyclerView ranking = detail.findViewById(R.id.ranking_list);
        ranking.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ranking.layout(0, 0, 1000, ranking.getMeasuredHeight());
        new QuestionRankingDragCallback((QuestionRankingAdapter) ranking.getAdapter()).onMove(ranking,
                ranking.findViewHolderForAdapterPosition(2), ranking.findViewHolderForAdapterPosition(0));
        assertEquals("Finish", ((android.widget.TextView) next).getText().toString());
        next.performClick();

        assertTrue(Screens.idleUntil(detail::isFinishing, 10));
        JsonObject response = survey(70).getAsJsonArray("responses").get(1).getAsJsonObject();
        assertEquals("101", response.get("user_id").getAsString());
        assertEquals("[701, 702, 702, 703, 704, 705, 706, 707, 708, 709, 710, 710, 710]", ids(response));
        assertEquals("More shade on the terrace", response.getAsJsonArray("answers").get(3).getAsJsonObject().get("free_text").getAsString());

        Screens.backTo(detail, intro);
        Intent again = new Intent(wall, SurveyActivity.class);
        again.putExtra("survey_id", "70");
        Activity answered = Screens.start(SurveyActivity.class, again);
        assertTrue(Screens.texts(answered).toString(), shows(answered, "Maintenance (50)"));
        assertTrue(Screens.texts(answered).toString(), Screens.texts(answered).contains("Reception (100)"));
        assertFalse(Screens.texts(answered).contains("Start survey"));
    }

    @Test
    public void mandatorySurveyOpenedFromWhatsupIsStartedThenPostponed() throws Exception {
        Screens.signIn("luis.martin@clubdecampo.example", "luis12345");
        Activity whatsup = Screens.follow(10);
        assertTrue(String.valueOf(whatsup), whatsup instanceof WhatsupActivity);
        assertTrue(Screens.texts(whatsup).toString(), shows(whatsup, "Padel tournament dates"));
        assertTrue(Screens.texts(whatsup).toString(), Screens.texts(whatsup).contains("Mandatory"));

        assertTrue(Screens.clickText(whatsup.getWindow().getDecorView(), "Padel tournament dates"));
        Activity intro = Screens.follow(10);
        assertTrue(Screens.texts(intro).toString(), shows(intro, "Start survey"));
        intro.onBackPressed(); // a mandatory survey is not left from its intro
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("This survey is mandatory. Answer it before leaving."));
        assertFalse(intro.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(Screens.clickText(intro.getWindow().getDecorView(), "Start survey"));
        Activity detail = Screens.follow(10);
        assertTrue(String.valueOf(detail), detail instanceof DetailSurveyActivity);
        assertTrue(Screens.idleUntil(() -> survey(72).getAsJsonArray("started").toString().contains("\"102\""), 10));

        // left unanswered: back in What's up, still listed, and closing it postpones the survey
        detail.onBackPressed();
        Screens.backTo(detail, intro);
        assertTrue(intro.isFinishing());
        Screens.backTo(intro, whatsup);
        assertTrue(shows(whatsup, "Padel tournament dates"));
        whatsup.findViewById(R.id.close).performClick();
        assertTrue(Screens.idleUntil(whatsup::isFinishing, 5));
        assertEquals(1, DatabaseHelper.getInstance(whatsup).getPostponeSurvey().searchInfoSurveyById("72").getCountPostpone());
        assertEquals(3, survey(72).getAsJsonArray("responses").size());
    }

    @Test
    public void anonymousSurveyIsStartedUnderTheUsersHash() throws Exception {
        Activity wall = mySurveys();
        // the survey's row, not the side menu's external content of the same name
        assertTrue(Screens.idleUntil(() -> Screens.clickText(wall.findViewById(R.id.container_main), "Canteen menu"), 10));
        Activity intro = Screens.follow(10);
        assertTrue(Screens.texts(intro).toString(), shows(intro, "Start survey"));

        // signed in with a password, no PIN is asked: the key is the login's e-mail and password hashed
        assertTrue(Screens.clickText(intro.getWindow().getDecorView(), "Start survey"));
        Activity detail = Screens.follow(10);
        assertTrue(String.valueOf(detail), detail instanceof DetailSurveyActivity);
        assertFalse(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Protected survey"));
        String hash = WorkerUtils.hashToHex("ana.garcia@clubdecampo.example" + "ana12345");
        assertTrue(Screens.idleUntil(() -> survey(71).getAsJsonArray("started").toString().contains("\"" + hash + "\""), 10));
        assertFalse(survey(71).getAsJsonArray("started").toString().contains("\"101\""));
    }

    private static String ids(JsonObject response) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (JsonElement answer : response.getAsJsonArray("answers")) {
            ids.add(answer.getAsJsonObject().get("id").getAsString());
        }
        return ids.toString();
    }
}
