package com.valtevel.woworker.ui.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.reports.list_categories.ListCategoriesActivity;
import com.valtevel.woworker.ui.reports.list_tickets.TabsTicketsActivity;
import com.valtevel.woworker.ui.reports.list_tickets.filter_tickets.FilterTicketsActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.DetailTicketActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.action_compare.CompareVacationsActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.qr_code_ticket.TicketCodeActivity;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarEvents;
import com.valtevel.woworker.customviews.event_view.calendar.CalendarSelection;
import com.valtevel.woworker.customviews.forms.generic_form.generic_fields.GenericFieldDate;
import com.valtevel.woworker.utils.DateUtils;
import com.valtevel.woworker.utils.WorkerUtils;
import com.clubdecampo.k7.R;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Requests and incidents: categories, own and managed lists, common actions, filters, detail, QR code, new request. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    static final String ANA = "ana.garcia@clubdecampo.example";
    static final String LUIS = "luis.martin@clubdecampo.example";

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in; Luis's What's up digest (his unread important post), which opens over the main screen a moment later, is left unopened. */
    static void signIn(String mail, String password) throws Exception {
        Screens.signIn(mail, password);
        if (LUIS.equals(mail)) {
            assertTrue(Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 10));
        }
    }

    /** Logs in and opens the request categories from the profile, as ProfilePresenter.openCategories does. */
    static ListCategoriesActivity categories(String mail, String password) throws Exception {
        signIn(mail, password);
        ListCategoriesActivity screen = Screens.start(ListCategoriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListCategoriesActivity.class));
        assertTrue(Screens.idleUntil(() -> Screens.texts(screen).contains("Maintenance incidents"), 10));
        return screen;
    }

    /** Ana's new-request form of the category, from its tickets' add button. */
    static Activity newForm(String category) throws Exception {
        TabsTicketsActivity tabs = openCategory(categories(ANA, "ana12345"), category);
        assertTrue(Screens.idleUntil(() -> tabs.findViewById(R.id.fab).getVisibility() == View.VISIBLE, 10));
        tabs.findViewById(R.id.fab).performClick();
        // the button's menu: the category's name as its title, then the category to create
        ViewGroup menu = (ViewGroup) ((ViewGroup) first(tabs.getWindow().getDecorView(), FABRevealMenu.class)).getChildAt(1);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        return Screens.follow(5);
    }

    /** The category's tickets, opened from the categories screen. */
    static TabsTicketsActivity openCategory(ListCategoriesActivity screen, String name) throws Exception {
        click(screen, name);
        Activity tabs = Screens.follow(5);
        assertTrue(String.valueOf(tabs), tabs instanceof TabsTicketsActivity);
        return (TabsTicketsActivity) tabs;
    }

    /** Clicks the row (or clickable view) that shows this text. */
    static void click(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        assertTrue(text + " not in " + Screens.texts(screen), view != null);
        while (!(view.getParent() instanceof RecyclerView) && !(view.getParent() instanceof AbsListView) && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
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

    static void selectTab(TabsTicketsActivity screen, String title) {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
    }

    /** Picks the item of the popup list showing last. */
    static void pickFromPopup(String label) {
        assertTrue(Screens.idleUntil(() -> ShadowListPopupWindow.getLatestListPopupWindow() != null
                && ShadowListPopupWindow.getLatestListPopupWindow().isShowing(), 10));
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        for (int i = 0; i < popup.getListView().getAdapter().getCount(); i++) {
            if (popup.getListView().getAdapter().getItem(i).toString().contains(label) || label.equals(textOf(popup, i))) {
                popup.performItemClick(i);
                return;
            }
        }
        throw new AssertionError(label + " not in the popup");
    }

    private static String textOf(ListPopupWindow popup, int position) {
        View row = popup.getListView().getAdapter().getView(position, null, popup.getListView());
        View text = withAnyText(row);
        return text == null ? "" : ((TextView) text).getText().toString();
    }

    static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withAnyText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withAnyText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes in the comment dialog showing last and presses its positive button. */
    static void answerCommentDialog(String comment) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) first(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(comment);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The ticket as the server holds it now. */
    static JsonObject heldTicket(String guid) {
        JsonObject held = JsonParser.parseString(StubServer.dataJson()).getAsJsonObject();
        for (JsonElement element : held.getAsJsonObject("tickets").getAsJsonArray("tickets")) {
            if (element.getAsJsonObject().get("guid").getAsString().equals(guid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void categoryOpensTheOwnRequestsByState() throws Exception {
        ListCategoriesActivity screen = categories(ANA, "ana12345");
        assertTrue(Screens.texts(screen).containsAll(java.util.Arrays.asList("Holiday requests", "Equipment pick-up")));

        TabsTicketsActivity tabs = openCategory(screen, "Maintenance incidents");
        assertTrue(Screens.idleUntil(() -> Screens.texts(tabs).contains("We will fix it this week."), 10));
        java.util.List<String> texts = Screens.texts(tabs);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Pending", "IN PROGRESS", "Completed", "Fixed.")));
    }

    @Test
    public void managerPausesAndFinishesTheSelectedTicketsWithCommonActions() throws Exception {
        TabsTicketsActivity tabs = openCategory(categories(LUIS, "luis12345"), "Maintenance incidents");
        selectTab(tabs, "To manage");
        assertTrue(Screens.idleUntil(() -> Screens.texts(tabs).contains("Marta Ruiz"), 10));

        rowOf(tabs, "Marta Ruiz").performLongClick();
        assertTrue(Screens.texts(tabs).toString(), Screens.texts(tabs).contains("1 selected"));
        shadowOf(tabs).clickMenuItem(R.id.action_actions);
        pickFromPopup("Pause");
        answerCommentDialog("Waiting for the plumber");

        assertTrue(Screens.idleUntil(() -> heldTicket("TK-1002").get("id_status").getAsInt() == 5, 10));
        JsonElement messages = heldTicket("TK-1002").get("messages");
        assertTrue(messages.toString(), messages.toString().contains("Waiting for the plumber"));

        // then Marta's and Ana's open tickets, selected together, are finished
        assertTrue(Screens.idleUntil(() -> !Screens.texts(tabs).contains("1 selected") && Screens.texts(tabs).contains("Marta Ruiz"), 10));
        rowOf(tabs, "Marta Ruiz").performLongClick();
        rowOf(tabs, "Ana García").performClick();
        assertTrue(Screens.texts(tabs).toString(), Screens.texts(tabs).contains("2 selected"));
        shadowOf(tabs).clickMenuItem(R.id.action_actions);
        pickFromPopup("Finish");
        answerCommentDialog("Done");
        assertTrue(Screens.idleUntil(() -> heldTicket("TK-1001").get("id_status").getAsInt() == 3
                && heldTicket("TK-1002").get("id_status").getAsInt() == 3, 10));
    }

    /** The list's row that shows this text. */
    static View rowOf(Activity screen, String text) {
        View row = withText(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void requesterShowsTheQrCodeOfARequest() throws Exception {
        TabsTicketsActivity tabs = openCategory(categories(ANA, "ana12345"), "Equipment pick-up");
        assertTrue(Screens.idleUntil(() -> Screens.texts(tabs).contains("SENT"), 10));
        click(tabs, "SENT");
        Activity detail = Screens.follow(5);
        assertTrue(String.valueOf(detail), detail instanceof DetailTicketActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("Item: Tennis racket\nPick-up date: 15/12/2026"), 10));

        shadowOf(detail).clickMenuItem(R.id.qrcode);
        Activity code = Screens.follow(5);
        assertTrue(String.valueOf(code), code instanceof TicketCodeActivity);
        assertTrue(Screens.texts(code).toString(), Screens.texts(code).contains("Request TK-1003"));
        assertTrue(((ImageView) code.findViewById(R.id.image_code)).getDrawable() != null
                || Screens.idleUntil(() -> ((ImageView) code.findViewById(R.id.image_code)).getDrawable() != null, 5));
    }

    @Test
    public void managerValidatesARequestWithItsQrCode() throws Exception {
        TabsTicketsActivity tabs = openCategory(categories(LUIS, "luis12345"), "Equipment pick-up");
        selectTab(tabs, "To manage");
        assertTrue(Screens.idleUntil(() -> tabs.findViewById(R.id.fab_qr).getVisibility() == View.VISIBLE, 10));
        tabs.findViewById(R.id.fab_qr).performClick();
        Intent scan = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());

        // what the camera reads from Ana's TicketCodeActivity: time, control code and guid of TK-1003
        long now = System.currentTimeMillis() / 1000L;
        String read = "{\"timestamp\":" + now + ",\"signature\":\"" + WorkerUtils.hashToHex(now + "TK-1003" + 101)
                + "\",\"guid\":\"TK-1003\"}";
        shadowOf(tabs).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", read)
                .putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("Do you want to validate request TK-1003?"), 10));
        answerCommentDialog("Racket handed over");

        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("Request updated successfully."), 10));
        assertEquals(3, heldTicket("TK-1003").get("id_status").getAsInt());
    }

    @Test
    public void filterKeepsTheManagedTicketsOfTheChosenStatus() throws Exception {
        TabsTicketsActivity tabs = openCategory(categories(LUIS, "luis12345"), "Maintenance incidents");
        selectTab(tabs, "To manage");
        assertTrue(Screens.idleUntil(() -> Screens.texts(tabs).contains("Ana García"), 10));
        shadowOf(tabs).clickMenuItem(R.id.action_filter);
        Intent request = shadowOf(tabs).getNextStartedActivityForResult().intent;
        FilterTicketsActivity filter = Screens.start(FilterTicketsActivity.class, request);
        assertTrue(Screens.idleUntil(() -> Screens.texts(filter).contains("Status"), 10));

        click(filter, "+ Add status");
        click(filter, "Sent");
        filter.findViewById(R.id.apply_filters).findViewById(R.id.layout).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(tabs).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        assertTrue(Screens.idleUntil(() -> !Screens.texts(tabs).contains("Ana García"), 10));
        assertTrue(Screens.texts(tabs).toString(), Screens.texts(tabs).contains("Marta Ruiz"));
    }

    @Test
    public void requesterWritesToTheManagersOfARequest() throws Exception {
        TabsTicketsActivity tabs = openCategory(categories(ANA, "ana12345"), "Maintenance incidents");
        assertTrue(Screens.idleUntil(() -> Screens.texts(tabs).contains("IN PROGRESS"), 10));
        click(tabs, "IN PROGRESS");
        Activity detail = Screens.follow(5);
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("We will fix it this week."), 10));
        // the notes among managers are not the requester's
        assertTrue(!Screens.texts(detail).contains("Order a new lamp."));

        CommentView comment = detail.findViewById(R.id.comment_text);
        ((EditText) first(comment, EditText.class)).setText("Thanks! It is the left one.");
        comment.findViewById(R.id.send).performClick();
        RecyclerView messages = detail.findViewById(R.id.recycler_view);
        assertTrue(Screens.idleUntil(() -> {
            messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
            return Screens.texts(detail).contains("Thanks! It is the left one.");
        }, 10));
        assertTrue(heldTicket("TK-1001").get("messages").toString().contains("Thanks! It is the left one."));
    }

    @Test
    public void managerApprovesAHolidayRequestWithTheForm() throws Exception {
        Activity detail = managedDetail("TK-1004");
        shadowOf(detail).clickMenuItem(R.id.options_icon);
        pickFromPopup("Approve");
        Activity form = Screens.follow(10);
        assertTrue(String.valueOf(form), form instanceof AddTicketActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(form).contains("Comment"), 5));
        ((EditText) first(form.findViewById(R.id.container), EditText.class)).setText("Approved, enjoy the trip");
        form.findViewById(R.id.send).findViewById(R.id.layout).performClick();

        assertTrue(Screens.idleUntil(form::isFinishing, 10));
        assertEquals(3, heldTicket("TK-1004").get("id_status").getAsInt());
        JsonObject labor = JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("labor");
        for (JsonElement element : labor.getAsJsonArray("requests")) {
            if (element.getAsJsonObject().get("ticket_guid").getAsString().equals("TK-1004")) {
                assertEquals(2, element.getAsJsonObject().get("status").getAsInt());
                assertEquals("Approved, enjoy the trip", element.getAsJsonObject().get("comment").getAsString());
            }
        }
    }

    @Test
    public void compareShowsTheAbsencesOfTheRequestersTeam() throws Exception {
        Activity detail = managedDetail("TK-1004");
        shadowOf(detail).clickMenuItem(R.id.options_icon);
        pickFromPopup("Compare with the team");
        Activity compare = Screens.follow(5);
        assertTrue(String.valueOf(compare), compare instanceof CompareVacationsActivity);
        // the first group of Ana's is the whole club: Marta (3-4 March) and Luis (2 March) are away then
        assertTrue(Screens.idleUntil(() -> Screens.texts(compare).contains("Marta Ruiz"), 10));
        java.util.List<String> texts = Screens.texts(compare);
        assertTrue(texts.toString(), texts.contains("Ana García") && texts.contains("Luis Martín"));
    }

    @Test
    public void newRequestIsSentWithTheCategoryForm() throws Exception {
        Activity form = newForm("Equipment pick-up");
        assertTrue(String.valueOf(form), form instanceof AddTicketActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(form).contains("Item"), 10));
        ((EditText) first(form.findViewById(R.id.container), EditText.class)).setText("Tennis balls");
        // the pick-up date's calendar offers the days of the field's time slots: the first of next month
        first(form.findViewById(R.id.container), GenericFieldDate.class).performClick();
        View calendar = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CalendarEvents.class);
        calendar.findViewById(R.id.next).performClick();
        ViewGroup grid = calendar.findViewById(R.id.grid);
        int cell = 7;
        while (!(grid.getChildAt(cell).getTag() instanceof CalendarSelection) || ((CalendarSelection) grid.getChildAt(cell).getTag()).getDay() != 1) {
            cell++;
        }
        grid.getChildAt(cell).performClick();
        form.findViewById(R.id.send).findViewById(R.id.layout).performClick();
        assertTrue(Screens.idleUntil(form::isFinishing, 10) || fail(Screens.dialogTexts().toString()));

        JsonObject created = heldTicket("TK-1007");
        assertEquals(30, created.get("id_ticketcategory").getAsInt());
        assertEquals("101", created.get("user_id").getAsString());
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.MONTH, 1);
        String date = DateUtils.formatUtc(new java.util.GregorianCalendar(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), 1).getTime());
        assertTrue(created.toString(), created.get("messages").toString().contains("Item: Tennis balls\\nPick-up date: " + date));
    }

    @Test
    public void requiredFieldLeftEmptyIsShownAndNothingIsSent() throws Exception {
        Activity form = newForm("Maintenance incidents");
        assertTrue(Screens.idleUntil(() -> Screens.texts(form).contains("Location"), 10));

        click(form, "Courts");
        form.findViewById(R.id.send).findViewById(R.id.layout).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("Required fields are missing"), 5)
                || fail(Screens.dialogTexts().toString()));
        Screens.idleUntil(() -> false, 1);
        assertTrue(heldTicket("TK-1007") == null && !form.isFinishing());
    }

    @Test
    public void confidentialDocumentOpensWithThePin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        TabsTicketsActivity tabs = openCategory(categories(ANA, "ana12345"), "Maintenance incidents");
        assertTrue(Screens.idleUntil(() -> Screens.texts(tabs).contains("Fixed."), 10));
        click(tabs, "Fixed.");
        Activity detail = Screens.follow(5);
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains("repair_report.pdf"), 10));

        click(detail, "repair_report.pdf");
        // Ana has a PIN: the dialog asks for it; a wrong one is refused with the wrong-PIN message, then she tries again
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().containsAll(java.util.Arrays.asList("Enter security PIN", "Cancel")));
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) first(pin.getWindow().getDecorView(), EditText.class)).setText("4321");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("The security PIN is not correct."), 10) || fail(Screens.dialogTexts().toString()));
        assertTrue(Screens.clickInDialog("Retry"));
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("Enter security PIN"), 5));
        pin = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) first(pin.getWindow().getDecorView(), EditText.class)).setText("1234");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] open = new Intent[1];
        assertTrue(Screens.idleUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        assertEquals("application/pdf", open[0].getType());
        java.io.File saved = new java.io.File(detail.getExternalCacheDir(), "Document_private/repair_report.pdf");
        String held = heldTicket("TK-1006").getAsJsonArray("documents_info").get(0).getAsJsonObject().get("content").getAsString();
        assertEquals(held, new String(java.nio.file.Files.readAllBytes(saved.toPath()), java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void pushOfTheRequestsOpensTheOwnRequests() throws Exception {
        Activity tabs = tappedPush("100", "0");
        assertTrue(String.valueOf(tabs), tabs instanceof TabsTicketsActivity);
        // the requests of every category, newest first
        assertTrue(Screens.idleUntil(() -> Screens.texts(tabs).contains("Equipment pick-up"), 10));
        assertTrue(Screens.texts(tabs).toString(), Screens.texts(tabs).contains("Holiday requests"));
    }

    @Test
    public void pushOfANewRequestOpensTheCategoryForm() throws Exception {
        Activity form = tappedPush("101", "10");
        assertTrue(String.valueOf(form), form instanceof AddTicketActivity);
        sendIncident(form, "The gate of the car park is stuck", "Clubhouse");
        assertEquals(10, heldTicket("TK-1007").get("id_ticketcategory").getAsInt());
    }

    /** Fills the maintenance incident's form (its description and location) and sends it. */
    static void sendIncident(Activity form, String description, String location) {
        assertTrue(Screens.idleUntil(() -> Screens.texts(form).contains("Location"), 10));
        ((EditText) first(form.findViewById(R.id.container), EditText.class)).setText(description);
        click(form, location);
        form.findViewById(R.id.send).findViewById(R.id.layout).performClick();
        assertTrue(Screens.idleUntil(form::isFinishing, 10));
    }

    /** Ana taps a push of this type received through Firebase: the splash, the main screen, then the push's screen. */
    static Activity tappedPush(String type, String elementId) throws Exception {
        Screens.signIn(ANA, "ana12345");
        org.robolectric.Robolectric.setupService(com.valtevel.woworker.fcm.FcmMessageListenerService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm.googleapis.com").addData("element_id", elementId)
                        .addData("type", type).addData("user_id", "101").addData("client_id", "536")
                        .addData("title", "Requests").addData("body", "Your requests").build());
        android.app.Notification shown = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(0);
        Screens.start(com.valtevel.woworker.ui.splash.SplashActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(Screens.follow(10) instanceof com.valtevel.woworker.MainLeftActivity);
        return Screens.follow(10);
    }

    static boolean fail(String message) {
        throw new AssertionError(message);
    }

    /** Luis opens a ticket he manages as a push of a managed ticket opens it (ActivityRouter type 18). */
    static Activity managedDetail(String guid) throws Exception {
        signIn(LUIS, "luis12345");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DetailTicketActivity.class)
                .putExtra("element_id", guid).putExtra("type", "18").putExtra("params", "");
        DetailTicketActivity detail = Screens.start(DetailTicketActivity.class, push);
        assertTrue(Screens.idleUntil(() -> Screens.texts(detail).contains(guid), 10));
        return detail;
    }
}
