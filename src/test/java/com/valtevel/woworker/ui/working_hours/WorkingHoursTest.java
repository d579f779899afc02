package com.valtevel.woworker.ui.working_hours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.clubdecampo.k7.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.data.SharedPrefs;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.working_hours.wh_detail.wh_detail_fragment.WorkingHoursDetailActivity;
import com.valtevel.woworker.ui.working_hours.wh_introduction.WorkingHoursIntroductionActivity;
import com.valtevel.woworker.ui.working_hours.wh_settings.WorkingHoursSettingsActivity;
import com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule.WorkingHoursSettingsScheduleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Time records by period, the weekly schedule and the introduction, from the drawer's time record entry. */
@RunWith(RobolectricTestRunner.class)
public class WorkingHoursTest {

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** Carmen's main screen showing her time records (the drawer opened at once: Robolectric draws no frames for its slide). */
    static Activity records() throws Exception {
        Activity main = Screens.signIn("carmen.lopez@clubdecampo.example", "carmen12345");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        assertTrue(Screens.idleUntil(() -> Screens.clickText(main.getWindow().getDecorView(), "Time record"), 5));
        assertTrue(Screens.idleUntil(() -> Screens.texts(main).contains("Week 10, 04/03/2024"), 10));
        return main;
    }

    /** The records' settings (the menu's settings item), then its option showing this text. */
    static Activity settingsOption(Activity main, String option) throws Exception {
        shadowOf(main).clickMenuItem(1);
        Activity settings = Screens.follow(5);
        assertTrue(String.valueOf(settings), settings instanceof WorkingHoursSettingsActivity);
        assertTrue(Screens.clickText(settings.getWindow().getDecorView(), option));
        return Screens.follow(5);
    }

    @Test
    public void weekOfTheRecordsOpensItsIntervals() throws Exception {
        Activity main = records();
        assertTrue(Screens.clickText(main.getWindow().getDecorView(), "Week 10, 04/03/2024"));
        Activity week = Screens.follow(5);
        assertTrue(String.valueOf(week), week instanceof WorkingHoursDetailActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(week).contains("Check-in at 14:01"), 10)
                || fail(Screens.texts(week).toString()));
        assertTrue(Screens.texts(week).contains("Check-in at 08:40"));
    }

    @Test
    public void timeslotOverlappingTheDayIsRefusedAndAFreeDayTakesIt() throws Exception {
        Activity schedule = settingsOption(records(), "Schedule");
        assertTrue(String.valueOf(schedule), schedule instanceof WorkingHoursSettingsScheduleActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(schedule).contains("Monday (8h)"), 10));

        // Monday's "+ Add time slot": the dialog starts at 09:00 - 14:00, as Monday's first timeslot
        assertTrue(Screens.clickText(schedule.getWindow().getDecorView(), "+ Add time slot"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.idleUntil(() -> false, 1);
        scrolled(dialog.findViewById(R.id.scroll_check_in_hour));
        scrolled(dialog.findViewById(R.id.scroll_check_out_hour));
        dialog.findViewById(R.id.save_button).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("Two timeslots of the same day overlap"), 10)
                || fail(Screens.dialogTexts().toString()));
        Screens.showingDialogs().get(Screens.showingDialogs().size() - 1).dismiss();

        // Monday off, Saturday and Sunday (the app's weekday 0) on (the weekdays between dividers)
        ViewGroup weekdays = dialog.findViewById(R.id.weekdays_container);
        assertTrue(Screens.clickText(weekdays.getChildAt(0), "M") && Screens.clickText(weekdays.getChildAt(10), "S")
                && Screens.clickText(weekdays.getChildAt(12), "S"));
        // late in the evening, 19:40 - 20:25: the rulers reach the end of the day on this narrow screen too
        scrolledTo(dialog.findViewById(R.id.scroll_check_in_hour), 19 * 60 + 40);
        scrolledTo(dialog.findViewById(R.id.scroll_check_out_hour), 20 * 60 + 25);
        dialog.findViewById(R.id.save_button).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.texts(schedule).contains("Saturday (45min)") && Screens.texts(schedule).contains("Sunday (45min)"), 10)
                || fail(Screens.texts(schedule).toString() + Screens.dialogTexts()));
        boolean held = false;
        for (JsonElement slot : JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("working_hours")
                .getAsJsonObject("users").getAsJsonObject("104").getAsJsonObject("config").getAsJsonArray("timeslots")) {
            held |= slot.getAsJsonObject().get("weekday").getAsInt() == 6 && slot.getAsJsonObject().get("hour_in").getAsString().equals("19:40")
                    && slot.getAsJsonObject().get("hour_out").getAsString().equals("20:25");
        }
        assertTrue(held);
    }

    @Test
    public void introductionPagesThroughTheServersCards() throws Exception {
        Activity intro = settingsOption(records(), "Introduction to time tracking");
        assertTrue(String.valueOf(intro), intro instanceof WorkingHoursIntroductionActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(intro).contains("Clock in and out"), 10));
        for (int page = 0; page < 3; page++) {
            intro.findViewById(R.id.next_button).performClick();
            Screens.idleUntil(() -> false, 1);
        }
        assertTrue(intro.isFinishing());
        assertTrue(SharedPrefs.getBooleanValue(intro, "working_hours_intro_viewed"));
    }

    /** What Android does when it draws a frame after a scroll view has scrolled: its scroll listeners hear of it. */
    static void scrolled(View view) throws ReflectiveOperationException {
        java.lang.reflect.Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(view.getViewTreeObserver());
    }

    /** A ruler of the timeslot dialog scrolled to that minute of the day (one dp a minute), as a finger leaves it. */
    private static void scrolledTo(View ruler, int minute) throws ReflectiveOperationException {
        ruler.scrollTo(com.valtevel.woworker.utils.AppUtils.dpToPx(minute), 0);
        scrolled(ruler);
    }

    static boolean fail(String message) {
        throw new AssertionError(message);
    }
}
