/*
 * Maps numeric screen codes to prebuilt Intents that open the app's activities, so callers can
 * turn a screen string into an Intent. The constructor keeps the Context and fills the intents map
 * once, choosing the table from the mode argument. resolve then parses the screen string and looks
 * it up, falling back to the SplashActivity entry under code 0. Several codes lead to the same
 * activity, such as 4, 5, 7 and 9 to WallActivity. The map holds one Intent per code, and resolve
 * returns that instance without copying it.
 */
package com.valtevel.woworker.routing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.MainLeftActivity;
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

import java.util.HashMap;

public class ActivityRouter {

    /**
     * Keyed by screen code; key 0 must stay present because resolve uses it for empty screens and
     * for codes with no entry.
     */
    protected HashMap<Integer, Intent> intents;
    /**
     * Only MODE_ALTERNATE changes the route table; MODE_COMPACT and any other number take the
     * default branch in the constructor.
     */
    public final static Integer
            MODE_ALTERNATE = 32,
            MODE_COMPACT = 33;
    private Context context;

    public ActivityRouter(Context context,
                          int mode) {

        // Must be set before the route loaders run, since every Intent they build takes this
        // context.
        this.context = context;

        if (mode == MODE_ALTERNATE) {
            loadAlternateRoutes();
        } else {
            loadDefaultRoutes();
        }
    }

    /**
     * Codes are not contiguous: 0 to 19 sit beside 100 and 101, and 18 and 19 are added last; the
     * HashMap makes insertion order irrelevant.
     */
    private void loadDefaultRoutes() {
        intents = new HashMap<>();
        intents.put(0, new Intent(context, SplashActivity.class));
        intents.put(1, new Intent(context, DetailPostActivity.class));
        intents.put(2, new Intent(context, SurveyActivity.class));
        intents.put(3, new Intent(context, ProfileActivity.class));
        intents.put(4, new Intent(context, WallActivity.class));
        intents.put(5, new Intent(context, WallActivity.class));
        intents.put(6, new Intent(context, ExternalContentWebviewActivity.class));
        intents.put(7, new Intent(context, WallActivity.class));
        intents.put(8, new Intent(context, DetailPostActivity.class));
        intents.put(9, new Intent(context, WallActivity.class));
        intents.put(10, new Intent(context, DetailTicketActivity.class));
        intents.put(11, new Intent(context, ProfileOptionDetailActivity.class));
        intents.put(12, new Intent(context, VacationsActivity.class));
        intents.put(13, new Intent(context, EvaluationsGroupActivity.class));
        intents.put(14, new Intent(context, EvaluationsListActivity.class));
        intents.put(15, new Intent(context, MainLeftActivity.class));
        intents.put(16, new Intent(context, WorkingHoursDetailTabsActivity.class));
        intents.put(17, new Intent(context, DetailDocumentActivity.class));
        intents.put(100, new Intent(context, TabsTicketsActivity.class));
        intents.put(101, new Intent(context, AddTicketActivity.class));
        intents.put(18, new Intent(context, DetailTicketActivity.class));
        intents.put(19, new Intent(context, AwardsActivity.class));
    }

    private void loadAlternateRoutes() {
        intents = new HashMap<>();
        intents.put(0, new Intent(context, SplashActivity.class));
        intents.put(1, new Intent(context, DetailPostActivity.class));
        intents.put(2, new Intent(context, SurveyActivity.class));
        intents.put(3, new Intent(context, ProfileActivity.class));
        intents.put(4, new Intent(context, WallActivity.class));
        intents.put(5, new Intent(context, WallActivity.class));
        intents.put(6, new Intent(context, ExternalContentWebviewActivity.class));
        intents.put(7, new Intent(context, WallActivity.class));
        intents.put(8, new Intent(context, DetailPostActivity.class));
        intents.put(9, new Intent(context, WallActivity.class));
        intents.put(10, new Intent(context, DetailTicketActivity.class));
        intents.put(11, new Intent(context, ProfileOptionDetailActivity.class));
        intents.put(12, new Intent(context, VacationsActivity.class));
        intents.put(13, new Intent(context, EvaluationsGroupActivity.class));
        intents.put(14, new Intent(context, EvaluationsListActivity.class));
        intents.put(15, new Intent(context, MainLeftActivity.class));
        intents.put(16, new Intent(context, WorkingHoursDetailTabsActivity.class));
        intents.put(17, new Intent(context, DetailDocumentActivity.class));
        intents.put(100, new Intent(context, TabsTicketsActivity.class));
        intents.put(101, new Intent(context, AddTicketActivity.class));
        intents.put(18, new Intent(context, DetailTicketActivity.class));
        intents.put(19, new Intent(context, AwardsActivity.class));
    }

    public boolean isBlocked(String screen) {
        return false;
    }

    /**
     * Empty or null input becomes code 0. Integer.parseInt throws NumberFormatException for text
     * that is not a whole number, such as "wall" or " 4". For example "14" yields the
     * EvaluationsListActivity Intent, while "20" finds no entry and yields the SplashActivity
     * Intent under 0. Extras a caller puts on the returned Intent stay on the stored instance for
     * later calls.
     */
    public Intent resolve(String screen) {
        String localScreen = TextUtils.isEmpty(screen)
                ? String.valueOf(0)
                : screen;
        Intent destination = intents.get(Integer.parseInt(localScreen));
        return destination == null
                ? intents.get(0)
                : destination;
    }
}
