package com.valtevel.woworker.ui.profile.evaluations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import com.clubdecampo.k7.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.profile.evaluations.add_question.AddQuestionActivity;
import com.valtevel.woworker.ui.profile.evaluations.block_detail.DetailBlockActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_group.EvaluationsGroupActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_list.EvaluationsListActivity;
import com.valtevel.woworker.ui.profile.evaluations.period_detail.DetailPeriodActivity;
import com.valtevel.woworker.ui.profile.evaluations.search_period.SearchPeriodActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Performance evaluations: own periods, the evaluator's view, a period's actions and a block's questions, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class EvaluationsTest {

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** Ana's profile option (206 her evaluations, 207 those she makes) and the screen it opens, its list loaded. */
    static Activity option(int type, String shown) throws Exception {
        Activity main = Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Screens.withTag(main, 2).performClick();
        assertTrue(Screens.idleUntil(() -> main.findViewById(type) != null, 10));
        main.findViewById(type).findViewById(R.id.layout_profile_option).performClick();
        Activity screen = Screens.follow(10);
        assertTrue(Screens.idleUntil(() -> Screens.texts(screen).contains(shown), 10));
        return screen;
    }

    /** Taps the period of an evaluations list that shows this text and opens what it starts. */
    static Activity openPeriod(Activity screen, String text) throws Exception {
        ExpandableListView list = screen.findViewById(R.id.list);
        View row = Screens.withText(screen, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
        return Screens.follow(10);
    }

    /** A user period as the server holds it now. */
    static JsonObject userPeriod(int index) {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("evaluations")
                .getAsJsonArray("user_periods").get(index).getAsJsonObject();
    }

    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myEvaluationPeriodsAreListedByEvaluation() throws Exception {
        Activity list = option(206, "Second half 2026");

        assertTrue(list instanceof EvaluationsListActivity);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(Arrays.asList("Annual performance review 2026",
                "Luis Martín", "First half 2026", "Finished", "Second half 2026", "Objectives defined")));
    }

    @Test
    public void evaluatorSearchesTheEvaluateesOfAPeriod() throws Exception {
        Activity group = option(207, "Second half 2026");
        assertTrue(group instanceof EvaluationsGroupActivity);
        assertTrue(Screens.texts(group).contains("First half 2026"));

        Activity search = openPeriod(group, "Second half 2026");
        assertTrue(search instanceof SearchPeriodActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(search).containsAll(Arrays.asList("Only active evaluations", "Marta Ruiz", "Carmen López")), 10));
        ((EditText) search.findViewById(R.id.search_text)).setText("carmen");
        assertTrue(Screens.idleUntil(() -> !Screens.texts(search).contains("Marta Ruiz"), 5));

        assertTrue(Screens.clickText(search.getWindow().getDecorView(), "Carmen López"));
        Activity detail = Screens.follow(10);
        assertTrue(detail instanceof DetailPeriodActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).containsAll(Arrays.asList("Evaluated: Carmen López (no self-evaluation)", "Pending")), 10));
    }

    @Test
    public void evaluateeSendsThePeriodBackWithAComment() throws Exception {
        Activity detail = openPeriod(option(206, "Second half 2026"), "Second half 2026");
        assertTrue(Screens.texts(detail).toString(), Screens.idleUntil(() -> Screens.texts(detail).containsAll(Arrays.asList("Objectives defined", "Send to the evaluator", "Finish evaluation")), 10));

        assertTrue(Screens.clickText(detail.getWindow().getDecorView(), "Send to the evaluator"));
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("Objective 2 needs more time.");
        confirm();

        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("Pending evaluation"), 10));
        assertFalse(Screens.texts(detail).contains("Send to the evaluator"));
        assertEquals(3, userPeriod(1).get("state").getAsInt());
        assertEquals("Objective 2 needs more time.", userPeriod(1).get("evaluated_comment").getAsString());
    }

    @Test
    public void evaluatorPreviewsTheReportAndCannotSendItUnanswered() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Activity detail = Screens.start(DetailPeriodActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailPeriodActivity.class)
                .putExtra("user_period_id", 3).putExtra("eval_source", 207));
        assertTrue(Screens.texts(detail).toString(), Screens.idleUntil(() -> Screens.texts(detail).contains("Send to the person evaluated"), 10));

        detail.findViewById(R.id.show_evaluations).performClick();
        Intent[] open = new Intent[1];
        assertTrue(Screens.idleUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
        assertEquals(StubServer.baseUrl() + "/storage/evaluations/preview_3.pdf", open[0].getDataString());

        assertTrue(Screens.clickText(detail.getWindow().getDecorView(), "Send to the person evaluated"));
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("- There are questions without an answer."));
        assertEquals(1, userPeriod(2).get("state").getAsInt());
    }

    @Test
    public void evaluatorCancelsAPendingPeriodFromTheMenu() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Activity detail = Screens.start(DetailPeriodActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailPeriodActivity.class)
                .putExtra("user_period_id", 4).putExtra("eval_source", 207));
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("Pending"), 10));

        shadowOf(detail).clickMenuItem(R.id.action_cancel);
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("Carmen has moved to another club.");
        confirm();

        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("Cancelled"), 10));
        assertEquals(5, userPeriod(3).get("state").getAsInt());
        assertEquals("Carmen has moved to another club.", userPeriod(3).get("evaluator_comment").getAsString());
    }

    @Test
    public void evaluatorFinishesThePeriodAndItsReportIsOffered() throws Exception {
        Screens.signIn("luis.martin@clubdecampo.example", "luis12345");
        Activity detail = Screens.start(DetailPeriodActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailPeriodActivity.class)
                .putExtra("user_period_id", 2).putExtra("eval_source", 207));
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("Finish period"), 10));
        assertFalse(Screens.texts(detail).contains("Download report"));

        assertTrue(Screens.clickText(detail.getWindow().getDecorView(), "Finish period"));
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("A very good year, Ana.");
        confirm();

        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).containsAll(Arrays.asList("Finished", "Download report")), 10));
        assertFalse(Screens.texts(detail).contains("Finish period"));
        assertEquals(4, userPeriod(1).get("state").getAsInt());
    }

    @Test
    public void evaluatorOpensAnEvaluateesPreviousEvaluationsTwice() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Activity detail = Screens.start(DetailPeriodActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailPeriodActivity.class)
                .putExtra("user_period_id", 4).putExtra("eval_source", 207));
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("Pending"), 10));

        for (int time = 0; time < 2; time++) {
            detail.findViewById(R.id.previous_evaluations).performClick();
            Activity list = Screens.follow(10);
            assertTrue(list instanceof EvaluationsListActivity);
            assertTrue(Screens.texts(list).toString(), Screens.idleUntil(() -> Screens.texts(list).contains("Second half 2026"), 10));
            list.finish();
            Screens.backTo(list, detail);
        }
    }

    /** Adds an objective to the block from its add button. */
    static void addObjective(Activity block, String title, String description) throws Exception {
        block.findViewById(R.id.fab).performClick();
        Activity add = Screens.follow(10);
        assertTrue(add instanceof AddQuestionActivity);
        ((EditText) add.findViewById(R.id.title)).setText(title);
        ((EditText) add.findViewById(R.id.description)).setText(description);
        add.findViewById(R.id.save).performClick();
        Screens.backTo(add, block);
        assertTrue(Screens.idleUntil(() -> Screens.texts(block).contains(title), 5));
    }

    /** Picks this option of the block's scale on the question showing this title. */
    static void answer(Activity block, String title, int option) {
        View row = Screens.withText(block, title);
        while (row.findViewById(R.id.container_options) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.container_options).findViewById(option).performClick();
    }

    @Test
    public void evaluatorAddsObjectivesSavesThemAndAnswersThem() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Activity detail = Screens.start(DetailPeriodActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailPeriodActivity.class)
                .putExtra("user_period_id", 4).putExtra("eval_source", 207));
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("Objectives"), 10));
        assertTrue(Screens.clickText(detail.getWindow().getDecorView(), "Objectives"));
        Activity block = Screens.follow(10);
        assertTrue(block instanceof DetailBlockActivity);

        addObjective(block, "Member satisfaction", "Average score of 4 in the surveys.");
        addObjective(block, "Fewer complaints", "Half the complaints of last year.");

        assertTrue(Screens.clickText(block.getWindow().getDecorView(), "Send changes"));
        confirm();
        assertTrue(Screens.idleUntil(() -> userPeriod(3).toString().contains("\"title\":\"Fewer complaints\""), 10));
        assertEquals(1, userPeriod(3).get("state").getAsInt());

        // the period is being evaluated now: each objective (its own id) is answered on the block's scale
        assertTrue(Screens.idleUntil(() -> Screens.texts(block).contains("Send answers"), 10));
        answer(block, "Member satisfaction", 3);
        answer(block, "Fewer complaints", 2);
        assertTrue(Screens.clickText(block.getWindow().getDecorView(), "Send answers"));
        confirm();
        assertTrue(Screens.idleUntil(block::isFinishing, 10));
        assertTrue(userPeriod(3).toString(), userPeriod(3).toString().contains("\"title\":\"Member satisfaction\",\"description\":\"Average score of 4 in the surveys.\",\"custom\":1,\"optional\":0,\"selected_option_id\":3"));
        assertTrue(userPeriod(3).toString(), userPeriod(3).toString().contains("\"title\":\"Fewer complaints\",\"description\":\"Half the complaints of last year.\",\"custom\":1,\"optional\":0,\"selected_option_id\":2"));
    }
}
