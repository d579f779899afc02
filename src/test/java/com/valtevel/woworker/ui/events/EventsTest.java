package com.valtevel.woworker.ui.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.customviews.add_member.AddMemberViewer;
import com.valtevel.woworker.customviews.event_view.DateDetailEvent;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.woworker.customviews.event_view.calendar.YearListView;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.events.event_create.AddEventActivity;
import com.valtevel.woworker.ui.events.event_map_location.AddEventLocationActivity;
import com.valtevel.woworker.ui.events.invitation_coworkers.InvitationCoworkerActivity;
import com.valtevel.woworker.ui.events.invitations_list.InvitationsEventsActivity;
import com.valtevel.woworker.ui.wall.WallActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity;
import com.valtevel.woworker.ui.wall.detail_post.DetailPostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Events (jobs §1.6), each screen started as the app starts it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    static final String ANA = "ana.garcia@clubdecampo.example";
    static final String LUIS = "luis.martin@clubdecampo.example";
    static final String DINNER = "Staff summer dinner";

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** The dinner's post, opened from the events tab; the question whether the user attends, which it asks first, left unanswered. */
    static Activity dinnerPost(String mail, String password) throws Exception {
        Activity wall = eventsTab(mail, password, DINNER);
        clickText(wall.getWindow().getDecorView(), DINNER);
        Activity detail = Screens.follow(10);
        dialogShowing("Will you attend this event?").dismiss();
        return detail;
    }

    /** Signs in and opens the events tab of the "Club de Campo" group's wall, as the group's wall shows it. */
    static Activity eventsTab(String mail, String password, String waitFor) throws Exception {
        Activity main = Screens.signIn(mail, password);
        UserSession session = UserSession.loadUser(DatabaseHelper.getInstance(main), main);
        Intent intent = new Intent(main, WallActivity.class);
        intent.putExtra("group", session.getCompany().getAreaById("1"));
        Activity wall = Screens.start(WallActivity.class, intent);
        TabLayout tabs = Screens.find(wall, TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            Object tag = tabs.getTabAt(i).getTag();
            if (tag instanceof Category && ((Category) tag).getType() == 10) {
                tabs.getTabAt(i).select();
            }
        }
        assertTrue(Screens.texts(wall).toString(), Screens.idleUntil(() -> {
            CalendarEvents calendar = Screens.find(wall, CalendarEvents.class);
            if (calendar != null) { // the events come below the month's calendar
                ((androidx.recyclerview.widget.LinearLayoutManager) ((androidx.recyclerview.widget.RecyclerView) calendar.getParent().getParent())
                        .getLayoutManager()).scrollToPositionWithOffset(2, 0);
            }
            return Screens.texts(wall).toString().contains(waitFor);
        }, 10));
        return wall;
    }

    /** Clicks the row (first clickable view up from the text) that shows this text. */
    static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JsonObject event(int id) {
        for (JsonElement element : JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("events")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static int stateOf(JsonObject event, String userId) {
        for (JsonElement element : event.getAsJsonArray("invitations")) {
            if (element.getAsJsonObject().get("user_id").getAsString().equals(userId)) {
                return element.getAsJsonObject().get("state").getAsInt();
            }
        }
        return -1;
    }

    static AlertDialog dialogShowing(String text) {
        Screens.idleUntil(() -> Screens.dialogTexts().toString().contains(text), 10);
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().toString().contains(text));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void guestConfirmsAttendanceFromTheEventOpenedInTheCalendar() throws Exception {
        Activity wall = eventsTab(LUIS, "luis12345", DINNER);
        // the calendar's title lists the years: 2031, then month by month to July, the dinner's month; its 4th lists the dinner
        Screens.find(wall, CalendarEvents.class).findViewById(R.id.name).performClick();
        YearListView years = Screens.find(wall, YearListView.class);
        for (int i = 0; i < years.getCount(); i++) {
            if ("2031".equals(years.getItemAtPosition(i))) {
                years.performItemClick(null, i, i);
            }
        }
        int arrow = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) > java.util.Calendar.JULY ? R.id.back : R.id.next;
        for (int i = 0; i < 12 && !Screens.texts(wall).contains("July 2031 (07/2031)"); i++) {
            Screens.find(wall, CalendarEvents.class).findViewById(arrow).performClick();
            Screens.idleUntil(() -> true, 1);
        }
        assertTrue(Screens.texts(wall).toString(), Screens.texts(wall).contains("July 2031 (07/2031)"));
        Screens.idleUntil(() -> Screens.clickText(Screens.find(wall, CalendarEvents.class), "4"), 10);
        dialogShowing("CALENDAR 04 - JULY").getListView().performItemClick(null, 0, 0);
        Activity detail = Screens.follow(10);
        assertTrue(String.valueOf(detail), detail instanceof DetailPostActivity);

        AlertDialog question = dialogShowing("Will you attend this event?");
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screens.idleUntil(() -> stateOf(event(1), "102") == 1, 10));
    }

    @Test
    public void invitationsListShowsEachGuestAndTheTotals() throws Exception {
        Activity wall = eventsTab(ANA, "ana12345", "First aid training");
        clickText(wall.getWindow().getDecorView(), "First aid training");
        Activity detail = Screens.follow(10);
        // the post carries three of its four guests, Ana's own first (her calendar reads it there), and "Everyone" after them
        assertTrue(Screens.idleUntil(() -> Screens.find(detail, AddMemberViewer.class) != null, 10));
        assertEquals(3, Screens.find(detail, AddMemberViewer.class).getList().size());
        assertEquals("101", Screens.find(detail, AddMemberViewer.class).getList().get(0).getId());
        clickText(Screens.find(detail, AddMemberViewer.class), "Everyone");
        Activity list = Screens.follow(10);
        assertTrue(String.valueOf(list), list instanceof InvitationsEventsActivity);

        assertTrue(Screens.idleUntil(() -> Screens.texts(list).contains("Marta Ruiz"), 10));
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(java.util.Arrays.asList("Luis Martín", "Carmen López", "Ana García")));
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("4 (2 \u2713, 1 \u2717)"));
    }

    @Test
    public void organiserInvitesMoreCoworkersFromTheEventsPost() throws Exception {
        Activity detail = dinnerPost(ANA, "ana12345");

        clickText(Screens.find(detail, AddMemberViewer.class), "Add"); // the add option before the post's guests
        Activity invite = Screens.follow(10);
        assertTrue(String.valueOf(invite), invite instanceof InvitationCoworkerActivity);
        View screen = invite.getWindow().getDecorView();
        assertTrue(Screens.idleUntil(() -> { // Luis is invited already: his row shows the check
            View row = withText(screen, "Luis Martín");
            while (row != null && !row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row != null && row.findViewById(R.id.follow).isShown();
        }, 10));
        clickText(screen, "Luis Martín");
        assertEquals(0, Screens.find(invite, AddMemberViewer.class).getList().size());
        clickText(screen, "Carmen López");
        invite.findViewById(R.id.next).performClick();

        assertTrue(Screens.idleUntil(() -> invite.isFinishing(), 10));
        assertEquals(0, stateOf(event(1), "104"));
        Screens.backTo(invite, detail);
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("3 (1 \u2713, 0 \u2717)"), 10));
    }

    /** Picks a date (tomorrow) and time in the form's pickers, as a user does in the two dialogs the field opens. */
    static void pickTomorrow(Activity form, int field, int hour) {
        form.findViewById(field).performClick();
        pickTomorrow(hour);
    }

    /** Picks tomorrow at this hour in the date picker showing and then the time picker it opens. */
    static void pickTomorrow(int hour) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        day.set(java.util.Calendar.HOUR_OF_DAY, hour);
        pick(day);
    }

    /** Picks this day at its hour in the date picker showing and then the time picker it opens. */
    static void pick(java.util.Calendar day) {
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog, 2);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.app.TimePickerDialog, 2);
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(day.get(java.util.Calendar.HOUR_OF_DAY), 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> true, 1);
    }

    /** Opens the list the form's field opens, picks the row showing this text and goes back to the form. */
    static void choose(Activity form, int field, String text) throws Exception {
        form.findViewById(field).performClick();
        Activity list = Screens.follow(10);
        assertTrue(Screens.idleUntil(() -> withText(list.getWindow().getDecorView(), text) != null, 10));
        clickText(list.getWindow().getDecorView(), text);
        Screens.backTo(list, form);
    }

    @Test
    public void createsAnEventWithItsGuestsAfterTheFormsChecks() throws Exception {
        Activity wall = eventsTab(ANA, "ana12345", DINNER);
        wall.findViewById(R.id.new_post).performClick();
        Activity form = Screens.follow(10);
        assertTrue(String.valueOf(form), form instanceof AddEventActivity);

        // nothing filled in: the form's own message, nothing sent
        form.findViewById(R.id.select_guests).performClick();
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().toString().contains("Enter the event title."));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) form.findViewById(R.id.edit_text_title)).setText("First aid refresher");
        ((EditText) form.findViewById(R.id.edit_text_message)).setText("Bring comfortable clothes");
        pickTomorrow(form, R.id.button_from_date, 10);
        // an end before the start is refused
        pickTomorrow(form, R.id.button_to_date, 9);
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().toString().contains("The end date is before the start date."));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("", ((TextView) form.findViewById(R.id.to_date)).getText().toString());
        pickTomorrow(form, R.id.button_to_date, 12);
        choose(form, R.id.button_event_type, "Training");
        choose(form, R.id.button_location, "Main hall");
        assertEquals(2, eventCount());

        form.findViewById(R.id.select_guests).performClick();
        Activity guests = Screens.follow(10);
        assertTrue(Screens.idleUntil(() -> withText(guests.getWindow().getDecorView(), "Luis Martín") != null, 10));
        clickText(guests.getWindow().getDecorView(), "Luis Martín");
        guests.findViewById(R.id.next).performClick();

        assertTrue(Screens.idleUntil(() -> eventCount() == 3, 10));
        JsonObject created = event(3);
        assertEquals("2", created.get("type_id").getAsString());
        assertEquals("1", created.get("location_id").getAsString());
        assertEquals(0, stateOf(created, "102"));
    }

    @Test
    public void eventLocationIsPickedOnTheMap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4168);
        here.setLongitude(-3.7038);
        here.setTime(System.currentTimeMillis());
        android.location.LocationManager locations = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        Activity wall = eventsTab(ANA, "ana12345", DINNER);
        wall.findViewById(R.id.new_post).performClick();
        Activity form = Screens.follow(10);
        ((EditText) form.findViewById(R.id.edit_text_title)).setText("Orienteering day");
        ((EditText) form.findViewById(R.id.edit_text_message)).setText("Meet at the north gate");
        pickTomorrow(form, R.id.button_from_date, 9);
        choose(form, R.id.button_event_type, "Training");

        form.findViewById(R.id.button_location).performClick();
        Activity list = Screens.follow(10);
        list.findViewById(R.id.view_map).performClick();
        Activity picker = Screens.follow(10);
        assertTrue(String.valueOf(picker), picker instanceof AddEventLocationActivity);
        picker.findViewById(R.id.save).performClick(); // no address: the picker's message, nothing chosen
        dialogShowing("Enter an address.").dismiss();
        assertTrue(!picker.isFinishing());
        ((EditText) picker.findViewById(R.id.edit_text_location)).setText("Casa de Campo, north gate");
        ((android.widget.CompoundButton) picker.findViewById(R.id.show_map)).setChecked(true);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.layout_map).getVisibility());
        org.osmdroid.views.MapView map = picker.findViewById(R.id.mapview);
        assertTrue(Screens.idleUntil(() -> Math.abs(map.getMapCenter().getLatitude() - 40.4168) < 0.001, 5)); // on the device's position
        picker.findViewById(R.id.save).performClick();
        Screens.backTo(picker, list);
        Screens.backTo(list, form);

        form.findViewById(R.id.select_guests).performClick();
        Activity guests = Screens.follow(10);
        assertTrue(Screens.idleUntil(() -> withText(guests.getWindow().getDecorView(), "Luis Martín") != null, 10));
        clickText(guests.getWindow().getDecorView(), "Luis Martín");
        guests.findViewById(R.id.next).performClick();
        assertTrue(Screens.idleUntil(() -> eventCount() == 3, 10));
        JsonObject location = event(3).getAsJsonObject("location");
        assertEquals("Casa de Campo, north gate", location.get("title").getAsString());
        assertEquals(40.4168, Double.parseDouble(location.get("latitude").getAsString()), 0.001);
        assertEquals(-3.7038, Double.parseDouble(location.get("longitude").getAsString()), 0.001);
    }

    /** The options of the popup the post's edit icon opens (the icon is the fragment's own menu item in the action bar). */
    static android.widget.ListView eventOptions(Activity detail) {
        androidx.fragment.app.Fragment post = null;
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            post = fragment instanceof DetailPostFragment ? fragment : post;
        }
        post.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.edit_icon));
        android.widget.ListView options = null;
        for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(detail.getWindowManager())).getViews()) {
            options = findList(window) != null ? findList(window) : options;
        }
        return options;
    }

    @Test
    public void organiserRepeatsTheEventFromItsPost() throws Exception {
        Activity detail = dinnerPost(ANA, "ana12345");

        android.widget.ListView options = eventOptions(detail);
        assertEquals("Show the event again", String.valueOf(options.getAdapter().getItem(1)));
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 0);
        Screens.idleUntil(() -> true, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screens.idleUntil(() -> event(1).getAsJsonArray("dates").size() == 2, 10));
        int repeated = event(1).getAsJsonArray("dates").get(1).getAsJsonObject().get("id").getAsInt();
        assertTrue(event(1).getAsJsonArray("invitations").toString(),
                event(1).getAsJsonArray("invitations").toString().contains("\"date_id\":" + repeated + ",\"user_id\":\"101\",\"state\":1"));
    }

    @Test
    public void organiserChangesTheEndOfTheEventFromItsPost() throws Exception {
        Activity detail = dinnerPost(ANA, "ana12345");
        android.widget.ListView options = eventOptions(detail);
        assertEquals("Edit", String.valueOf(options.getAdapter().getItem(0)));
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Activity form = Screens.follow(10);
        assertTrue(String.valueOf(form), form instanceof AddEventActivity);

        form.findViewById(R.id.button_to_date).performClick(); // it has an end: the form asks whether to remove it, "Cancel" picks another
        dialogShowing("remove the event's end date").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        java.util.Calendar end = java.util.Calendar.getInstance(); // an hour later (the dates are in UTC, the pickers in the device's zone)
        end.setTimeInMillis(java.time.Instant.parse("2031-07-04T23:00:00Z").toEpochMilli());
        pick(end);
        form.findViewById(R.id.select_guests).performClick(); // Save
        dialogShowing("notify the guests").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screens.idleUntil(form::isFinishing, 10));
        assertTrue(event(1).getAsJsonArray("dates").get(0).getAsJsonObject().get("finish").getAsString().startsWith("2031-07-04 23:00"));
        Screens.backTo(form, detail);
        String shown = String.format("%02d:00", end.get(java.util.Calendar.HOUR_OF_DAY));
        assertTrue(Screens.texts(detail).toString(), Screens.idleUntil(() -> Screens.texts(detail).toString().contains(shown), 10));
    }

    /** The device's calendar provider, the host's part: a Google account's calendar and its holidays; what is inserted is kept. */
    public static class DeviceCalendar extends com.valtevel.woworker.HostProvider {
        final java.util.List<android.content.ContentValues> inserted = new java.util.ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor calendars = new android.database.MatrixCursor(new String[]{"_id", "account_name", "calendar_displayName"});
            calendars.addRow(new Object[]{7, "luis.martin@gmail.com", "Work"});
            calendars.addRow(new Object[]{8, "es.spain#holiday@group.v.calendar.google.com", "Holidays in Spain"});
            return calendars;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            inserted.add(values);
            return android.net.Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
        }
    }

    @Test
    public void eventIsAddedToTheDeviceCalendarFromItsPost() throws Exception {
        DeviceCalendar calendar = org.robolectric.Robolectric.setupContentProvider(DeviceCalendar.class, android.provider.CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        Activity detail = dinnerPost(LUIS, "luis12345");

        Screens.find(detail, DateDetailEvent.class).performClick();
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("[Work]", java.util.Arrays.toString(shadowOf(choice).getItems()));
        shadowOf(choice).clickOnItem(0);

        assertEquals(2, calendar.inserted.size());
        assertEquals(DINNER, calendar.inserted.get(0).getAsString("title"));
        assertEquals(7, (int) calendar.inserted.get(0).getAsInteger("calendar_id"));
        assertEquals(1L, (long) calendar.inserted.get(1).getAsLong("event_id"));
        assertEquals(30, (int) calendar.inserted.get(1).getAsInteger("minutes"));
    }

    static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int eventCount() {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("events").size();
    }
}
