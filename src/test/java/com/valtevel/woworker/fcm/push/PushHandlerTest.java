package com.valtevel.woworker.fcm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.profile.awards.awards_list.AwardsActivity;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_group.EvaluationsGroupActivity;
import com.valtevel.woworker.ui.profile.evaluations.evaluations_list.EvaluationsListActivity;
import com.valtevel.woworker.ui.profile.vacations.VacationsActivity;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.DetailTicketActivity;
import com.valtevel.woworker.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.woworker.ui.splash.SplashActivity;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.ui.wall.documentary_area.detail_document.DetailDocumentActivity;
import com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

/** How a push (or an in-app link) is opened: PushHandler with the real ActivityRouter. */
@RunWith(RobolectricTestRunner.class)
public class PushHandlerTest {

    private final UserSession user = new Gson().fromJson("{\"id\":\"7\",\"company\":{\"id\":\"3\"}}", UserSession.class);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> opened = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    private final PushListener listener = new PushListener() {
        @Override
        public void onPushOpened(String messageType, String messageId, String extra) {
            opened.add(messageType + "/" + messageId + "/" + extra);
        }

        @Override
        public void onPushFailed(String userId, String companyId) {
            failed.add(userId + "/" + companyId);
        }
    };

    private static Bundle push(String type, String userId, String companyId) {
        Bundle extras = new Bundle();
        extras.putString("element_id", "55");
        extras.putString("type", type);
        extras.putString("user_id", userId);
        extras.putString("client_id", companyId);
        return extras;
    }

    private IntentForResult open(Bundle extras, boolean intercept) {
        new PushHandler(user, activity, listener, intercept).handle(extras);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void eachTypeOpensItsScreen() {
        Object[][] routes = {
                {1, DetailPostActivity.class}, {8, DetailPostActivity.class}, {2, SurveyActivity.class},
                {3, ProfileActivity.class}, {4, WallActivity.class}, {5, WallActivity.class}, {7, WallActivity.class},
                {9, WallActivity.class}, {6, ExternalContentWebviewActivity.class}, {10, DetailTicketActivity.class},
                {18, DetailTicketActivity.class}, {11, ProfileOptionDetailActivity.class}, {12, VacationsActivity.class},
                {13, EvaluationsGroupActivity.class}, {14, EvaluationsListActivity.class}, {15, MainLeftActivity.class},
                {16, WorkingHoursDetailTabsActivity.class}, {17, DetailDocumentActivity.class}, {19, AwardsActivity.class},
                {100, TabsTicketsActivity.class}, {101, AddTicketActivity.class}, {20, SplashActivity.class},
        };
        for (Object[] route : routes) {
            IntentForResult started = open(push(String.valueOf(route[0]), "7", "3"), false);
            assertEquals("type " + route[0], ((Class<?>) route[1]).getName(), started.intent.getComponent().getClassName());
            assertEquals(route[0], started.requestCode);
        }
        assertNull("type 0 opens nothing", open(push("0", "7", "3"), false));
        assertNull("an empty type opens nothing", open(push("", "7", "3"), false));
    }

    @Test
    public void openedScreenGetsThePushExtras() {
        Bundle extras = push("8", "7", "3");
        extras.putString("sub_type", "91");
        extras.putString("params", "{\"page\":2}");

        Bundle got = open(extras, false).intent.getExtras();

        assertEquals("55", got.getString("element_id"));
        assertEquals("8", got.getString("type"));
        assertEquals("7", got.getString("user_id"));
        assertEquals("91", got.getString("extra_param"));
        assertEquals(1, got.getInt("category"));
        assertEquals("{\"page\":2}", got.getString("params"));
    }

    @Test
    public void wallTypesAreHandedToTheOpenWallWhenIntercepted() {
        for (String type : new String[]{"4", "5", "7", "9", "15"}) {
            assertNull(open(push(type, "7", "3"), true));
        }
        assertEquals(List.of("4/55/-1", "5/55/-1", "7/55/-1", "9/55/-1", "15/55/-1"), opened);
        assertEquals(DetailPostActivity.class.getName(), open(push("1", "7", "3"), true).intent.getComponent().getClassName());
    }

    @Test
    public void pushOpensOnlyForTheSignedInUserOrCompany() {
        assertEquals(ProfileActivity.class.getName(), open(push("3", "other", "3"), false).intent.getComponent().getClassName());

        assertNull(open(push("3", "other", "9"), false));
        assertEquals(List.of("other/9"), failed);
    }
}
