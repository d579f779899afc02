package com.valtevel.woworker.ui.profile.vacations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.woworker.customviews.vacations.VacationPeriodView;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.profile.vacations.vacation_request.ListVacationsRequestActivity;
import com.valtevel.woworker.ui.profile.vacations.vacations_add_request.AddVacationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

/** Holidays: the own calendar and balances, a new request, the requests of a labour-request ticket. */
@RunWith(RobolectricTestRunner.class)
public class VacationsTest {

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** The text shown just before a row's label (the row's count). */
    static String countOf(Activity screen, String label) {
        List<String> texts = Screens.texts(screen);
        return texts.get(texts.indexOf(label) - 1);
    }

    static boolean showsRow(Activity screen, String label) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int position = 0; position < 7 && !Screens.texts(screen).contains(label); position++) {
            list.scrollToPosition(position);
            Screens.idleUntil(() -> true, 1);
        }
        return Screens.texts(screen).contains(label);
    }

    @Test
    public void ownCalendarShowsTheBalanceOfTheYear() throws Exception {
        // opened from her profile's "My holidays" (dashboard item 205, shown with the profile's labor_enable)
        Activity screen = com.valtevel.woworker.ui.profile.ProfileTest.option(com.valtevel.woworker.ui.profile.ProfileTest.ownProfile(), 205);
        assertTrue(String.valueOf(screen), screen instanceof VacationsActivity);

        assertTrue(Screens.idleUntil(() -> screen.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE, 10));
        // the month's days lie in the seven columns of a week, on the screen; the arrow shows the next month
        CalendarEvents calendar = Screens.find(screen, CalendarEvents.class);
        GridLayout grid = calendar.findViewById(R.id.grid);
        View lastDay = grid.getChildAt(grid.getChildCount() - 1);
        assertTrue(lastDay.getRight() <= grid.getWidth() && lastDay.getTop() > grid.getChildAt(7).getTop());
        String month = ((TextView) calendar.findViewById(R.id.name)).getText().toString();
        assertTrue(calendar.findViewById(R.id.next).getWidth() > 0 && calendar.findViewById(R.id.next).performClick());
        assertTrue(month, Screens.idleUntil(() -> !((TextView) Screens.find(screen, CalendarEvents.class).findViewById(R.id.name))
                .getText().toString().equals(month), 10));
        assertTrue(Screens.texts(screen).toString(), showsRow(screen, "Total days"));
        // every year of the seed has 23 days for Ana (her row or the company's default)
        assertEquals("23", countOf(screen, "Total days"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fab).getVisibility());

        // back month by month to August 2026, her summer holidays: its 3rd lists them, the day in the title
        for (int i = 0; i < 36 && !Screens.texts(screen).contains("August 2026 (08/2026)"); i++) {
            Screens.find(screen, CalendarEvents.class).findViewById(R.id.back).performClick();
            Screens.idleUntil(() -> true, 1);
        }
        assertTrue(Screens.clickText(Screens.find(screen, CalendarEvents.class), "3"));
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("HOLIDAYS AND ABSENCES 03 - AUGUST"));
    }

    @Test
    public void newRequestBecomesAPendingLabourRequest() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        VacationsActivity calendar = Screens.start(VacationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VacationsActivity.class));
        assertTrue(Screens.idleUntil(() -> calendar.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE, 10));
        calendar.findViewById(R.id.fab).performClick();
        Activity screen = Screens.follow(5);
        assertTrue(String.valueOf(screen), screen instanceof AddVacationsActivity);

        // Monday to Wednesday of a week of February next year (no company holidays then)
        LocalDate monday = LocalDate.of(LocalDate.now().getYear() + 1, 2, 8);
        while (monday.getDayOfWeek() != DayOfWeek.MONDAY) {
            monday = monday.plusDays(1);
        }
        ((EditText) screen.findViewById(R.id.additional_info)).setText("Ski week");
        pickDate(screen, R.id.button_from_date, monday);
        // she first thinks of half a day on Monday, then takes until Wednesday: the toggle goes, and the half day with it
        pickDate(screen, R.id.button_to_date, monday);
        assertTrue(screen.findViewById(R.id.iv_period).isShown() && screen.findViewById(R.id.iv_period).performClick());
        pickDate(screen, R.id.button_to_date, monday.plusDays(2));
        assertFalse(screen.findViewById(R.id.iv_period).isShown());
        assertFalse(Screens.find(screen, VacationPeriodView.class).getRequest().isHalfDay());
        screen.findViewById(R.id.send).findViewById(R.id.layout).performClick();

        // the server counts the days first; the user confirms them
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("You are going to request 3. Do you want to continue?"), 10)
                || fail(Screens.dialogTexts() + " " + Screens.texts(screen)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(screen::isFinishing, 10));

        JsonObject held = JsonParser.parseString(StubServer.dataJson()).getAsJsonObject();
        JsonObject request = null;
        for (JsonElement element : held.getAsJsonObject("labor").getAsJsonArray("requests")) {
            if (element.getAsJsonObject().get("info").getAsString().equals("Ski week")) {
                request = element.getAsJsonObject();
            }
        }
        assertEquals(monday.toString(), request.get("start_date").getAsString());
        assertEquals(monday.plusDays(2).toString(), request.get("end_date").getAsString());
        assertEquals(1, request.get("status").getAsInt());
        String guid = request.get("ticket_guid").getAsString();
        boolean ticketHeld = false;
        for (JsonElement element : held.getAsJsonObject("tickets").getAsJsonArray("tickets")) {
            ticketHeld |= element.getAsJsonObject().get("guid").getAsString().equals(guid)
                    && element.getAsJsonObject().get("labor_request_start_date").getAsString().equals(monday.toString());
        }
        assertTrue(guid, ticketHeld);
    }

    @Test
    public void requestedDaysListTheOwnRequestsWithTheirAnswer() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        VacationsActivity calendar = Screens.start(VacationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VacationsActivity.class));
        assertTrue(Screens.idleUntil(() -> calendar.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE, 10));
        assertTrue(showsRow(calendar, "Days requested"));
        assertTrue(Screens.clickText(calendar.getWindow().getDecorView(), "Days requested"));
        Activity requests = Screens.follow(5);
        assertTrue(String.valueOf(requests), requests instanceof ListVacationsRequestActivity);
        // the summer holidays of this year, approved by Luis with his comment
        assertTrue(Screens.idleUntil(() -> Screens.texts(requests).contains("Enjoy them!\nLuis Martín"), 5)
                || fail(Screens.texts(requests).toString()));
    }

    @Test
    public void periodWithoutItsEndIsRefusedAndNothingIsSent() throws Exception {
        Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        VacationsActivity calendar = Screens.start(VacationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VacationsActivity.class));
        assertTrue(Screens.idleUntil(() -> calendar.findViewById(R.id.fab).getVisibility() == View.VISIBLE, 10));
        calendar.findViewById(R.id.fab).performClick();
        Activity screen = Screens.follow(5);
        int held = JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("labor").getAsJsonArray("requests").size();

        ((EditText) screen.findViewById(R.id.additional_info)).setText("Long weekend");
        pickDate(screen, R.id.button_from_date, LocalDate.now().plusDays(1));
        screen.findViewById(R.id.send).findViewById(R.id.layout).performClick();

        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("Complete the dates of all periods."), 5)
                || fail(Screens.dialogTexts().toString()));
        Screens.idleUntil(() -> false, 1);
        assertEquals(held, JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("labor").getAsJsonArray("requests").size());
        assertTrue(!screen.isFinishing());
    }

    static boolean fail(String message) {
        throw new AssertionError(message);
    }

    private static void pickDate(Activity screen, int button, LocalDate date) {
        screen.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> !picker.isShowing(), 5);
    }
}
