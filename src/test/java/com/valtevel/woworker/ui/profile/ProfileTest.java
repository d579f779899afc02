package com.valtevel.woworker.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.customviews.FollowProfileView;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.woworker.ui.profile.detail_option.detail_card.ProfileCardActivity;
import com.valtevel.woworker.ui.profile.detail_option.detail_information.ProfileOptionInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile screens, each opened as the app opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static final String ANA = "ana.garcia@clubdecampo.example";

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** Ana's own profile, as the main screen's profile tab shows it (dashboard loaded). */
    public static Activity ownProfile() throws Exception {
        return ownProfile(ANA, "ana12345");
    }

    static Activity ownProfile(String mail, String password) throws Exception {
        Activity main = Screens.signIn(mail, password);
        // the tab bar's profile tab (a post on the home feed may hold the same tag)
        assertTrue(Screens.clickText(main.getWindow().getDecorView(), "My profile"));
        assertTrue(Screens.texts(main).toString(), Screens.idleUntil(() -> Screens.texts(main).contains("My documents"), 10));
        return main;
    }

    /** A coworker's profile, as a post author's name, a search result or a coworker list opens it (server data shown). */
    static Activity coworkerProfile(String id, String name, String lastName) {
        Coworker coworker = new Coworker();
        coworker.setId(id);
        coworker.setName(name);
        coworker.setLastName(lastName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("coworker", coworker);
        Activity profile = Screens.start(ProfileActivity.class, intent);
        // the fragment first shows the cached profile (an empty one the first time), then the server's
        assertTrue(Screens.idleUntil(() -> profile.findViewById(R.id.userName) != null
                && ((TextView) profile.findViewById(R.id.userName)).getText().toString().equals(name + " " + lastName), 10));
        return profile;
    }

    /** Taps a dashboard item (its type is its view id: 200 information, 202 documents, 203 score, 208 card) and opens what it starts. */
    public static Activity option(Activity profile, int type) throws Exception {
        profile.findViewById(type).findViewById(R.id.layout_profile_option).performClick();
        return Screens.follow(10);
    }

    static JsonObject user(String id) {
        for (JsonElement user : JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(id)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The "profiles" section's entry of the user, as the server holds it now. */
    static JsonObject profileData(String id) {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("profiles")
                .getAsJsonObject("users").getAsJsonObject(id);
    }

    /** The latest dialog (androidx AlertDialog), waiting for it up to 5 s. */
    static androidx.appcompat.app.AlertDialog dialog() {
        Screens.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5);
        return (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Taps the item of a list dialog (AlertDialog.Builder.setItems) that shows this text. */
    static void choose(androidx.appcompat.app.AlertDialog dialog, String item) {
        android.widget.ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** The row of a RecyclerView list that shows this text. */
    static View row(RecyclerView list, String text) {
        assertTrue(Screens.idleUntil(() -> withText(list, text) != null, 5));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String skillsOf(String userId, String kind) {
        return profileData(userId).getAsJsonArray(kind).toString();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    @Test
    public void ownProfileShowsDashboardAndOwnPosts() throws Exception {
        Activity main = ownProfile();

        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(java.util.Arrays.asList("Ana García", "2", "skills",
                "1", "competences", "Information", "My documents", "My points")));
        RecyclerView list = main.findViewById(R.id.RecView);
        assertTrue(Screens.idleUntil(() -> list.getAdapter().getItemCount() > 2, 10));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(Screens.idleUntil(() -> Screens.texts(main).contains(
                "Welcome to the new Club de Campo app! Please read and accept the privacy policy."), 5));
    }

    @Test
    public void followingACoworkerIsStored() throws Exception {
        Screens.signIn(ANA, "ana12345");
        Activity marta = coworkerProfile("103", "Marta", "Ruiz");
        assertEquals("Marta Ruiz", ((ProfileActivity) marta).getSupportActionBar().getTitle().toString());
        assertFalse(user("101").getAsJsonArray("follows").toString().contains("103"));

        Screens.find(marta, FollowProfileView.class).performClick();

        assertTrue(Screens.idleUntil(() -> user("101").getAsJsonArray("follows").toString().contains("\"103\""), 10));
    }

    @Test
    public void coworkerShowsAvailabilityAndHisInformationOpensContactIntents() throws Exception {
        Screens.signIn(ANA, "ana12345");
        Activity luis = coworkerProfile("102", "Luis", "Martín");
        assertEquals(Screens.texts(luis).toString(), View.VISIBLE, luis.findViewById(R.id.user_availability).getVisibility());

        Activity info = option(luis, 200);

        assertTrue(info instanceof ProfileOptionInfoActivity);
        String shown = Screens.texts(info).toString();
        assertTrue(shown, shown.contains("Phone\n+34600111222") && shown.contains("E-mail\nluis.martin@clubdecampo.example"));
        assertFalse(shown, shown.contains("+34911000000"));
        ExpandableListView list = info.findViewById(R.id.list);
        View phone = withText(list, "Phone\n+34600111222");
        list.performItemClick(phone, list.getPositionForView(phone), 0);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+34600111222", dial.getDataString());
    }

    @Test
    public void ownSkillsAreAddedAndRemoved() throws Exception {
        Activity main = ownProfile();
        main.findViewById(100).performClick();
        Activity skills = Screens.follow(10);
        assertTrue(skills instanceof ProfileOptionDetailActivity);
        RecyclerView list = skills.findViewById(R.id.recycler_view);
        assertNotNull(row(list, "Customer service"));

        skills.findViewById(R.id.fab).performClick();
        androidx.appcompat.app.AlertDialog add = dialog();
        ((TextView) add.findViewById(R.id.actv)).setText("First aid");
        add.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(() -> skillsOf("101", "skills").contains("\"id\":\"2\",\"name\":\"First aid\""), 10));
        assertNotNull(row(list, "First aid"));

        row(list, "Accounting").findViewById(R.id.actionSkill).performClick();
        dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(() -> !skillsOf("101", "skills").contains("Accounting"), 10));
    }

    @Test
    public void coworkersSkillsAndCompetencesAreValidated() throws Exception {
        Screens.signIn(ANA, "ana12345");
        Activity luis = coworkerProfile("102", "Luis", "Martín");
        luis.findViewById(100).performClick();
        Activity skills = Screens.follow(10);
        row(skills.findViewById(R.id.recycler_view), "First aid").findViewById(R.id.actionSkill).performClick();
        assertTrue(Screens.idleUntil(() -> skillsOf("102", "skills").contains("\"name\":\"First aid\",\"validated_by\":[\"101\"]"), 10));

        luis.findViewById(101).performClick();
        Activity competences = Screens.follow(10);
        row(competences.findViewById(R.id.recycler_view), "Problem solving").findViewById(R.id.actionSkill).performClick();
        assertTrue(Screens.idleUntil(() -> skillsOf("102", "competences").contains("\"validated_by\":[\"101\"]"), 10));
        // a second tap withdraws the validation
        Screens.idleUntil(() -> false, 1);
        row(competences.findViewById(R.id.recycler_view), "Problem solving").findViewById(R.id.actionSkill).performClick();
        assertTrue(Screens.idleUntil(() -> skillsOf("102", "competences").contains("\"validated_by\":[]"), 10));
    }

    @Test
    public void ownInformationIsAddedAndRemoved() throws Exception {
        Activity info = option(ownProfile(), 200);
        assertTrue(Screens.texts(info).toString(), Screens.texts(info).contains("Department\nAdministration"));
        Screens.idleUntil(() -> false, 1); // the items a user may add (user_info)
        // WhatsApp (one at most) added leaves the list: "Web", now where WhatsApp stood, opens Web's editor
        for (String[] item : new String[][] {{"WhatsApp", "+34600111222"}, {"Web", "padel.example"}}) {
            info.findViewById(R.id.fab).performClick();
            choose(dialog(), item[0]);
            androidx.appcompat.app.AlertDialog added = dialog();
            ((TextView) added.findViewById(R.id.actv)).setText(item[1]);
            added.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(Screens.idleUntil(() -> Screens.texts(info).contains(item[0] + "\n" + item[1]), 10));
        }

        info.findViewById(R.id.fab).performClick();
        choose(dialog(), "Phone");
        androidx.appcompat.app.AlertDialog edit = dialog();
        ((TextView) edit.findViewById(R.id.actv)).setText("+34600999888");
        edit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.texts(info).contains("Phone\n+34600999888"), 10));

        ExpandableListView list = info.findViewById(R.id.list);
        View phone = withText(list, "Phone\n+34600999888");
        list.performItemClick(phone, list.getPositionForView(phone), 0);
        assertTrue(user("101").get("user_info").toString().contains("+34600999888")); // the server holds it until it is deleted
        choose(dialog(), "Delete");
        assertTrue(Screens.idleUntil(() -> !StubServer.dataJson().contains("+34600999888"), 10));
    }

    @Test
    public void birthdaySetForTodayLetsBalloonsRiseOnTheProfile() throws Exception {
        Activity info = option(ownProfile(), 200);
        Screens.idleUntil(() -> false, 1); // the items a user may add (user_info)
        info.findViewById(R.id.fab).performClick();
        choose(dialog(), "Birthday");
        // the date picker opens on today
        ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        assertTrue(Screens.idleUntil(() -> user("101").get("user_info").toString().contains(today), 10));

        // her profile: FallingImagesAnimator adds 20 images to the fragment's root, each removed when it has risen
        Coworker ana = new Coworker();
        ana.setId("101");
        org.robolectric.android.controller.ActivityController<ProfileActivity> profile = org.robolectric.Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("coworker", ana)).create().start();
        int[] balloons = {0};
        ((ViewGroup) profile.get().findViewById(R.id.RecView).getParent()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                balloons[0] += child.getClass() == ImageView.class ? 1 : 0;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        profile.resume().visible();
        assertTrue(Screens.idleUntil(() -> balloons[0] == 20, 10));
    }

    /** The PIN dialog's fields (PasswordView) in order. */
    static java.util.List<android.widget.EditText> pinFields(androidx.appcompat.app.AlertDialog dialog) {
        java.util.List<android.widget.EditText> fields = new java.util.ArrayList<>();
        collectFields(dialog.getWindow().getDecorView(), fields);
        return fields;
    }

    private static void collectFields(View view, java.util.List<android.widget.EditText> fields) {
        if (view instanceof android.widget.EditText && view.getVisibility() == View.VISIBLE) {
            fields.add((android.widget.EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    @Test
    public void privateDocumentsOpenWithThePinAndDownload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Activity folders = option(ownProfile(), 202);
        RecyclerView list = folders.findViewById(R.id.recycler_view);
        assertNotNull(row(list, "Contracts"));

        row(list, "Payslips").performClick();
        androidx.appcompat.app.AlertDialog pin = dialog();
        assertEquals(1, pinFields(pin).size());
        assertEquals("Cancel", pin.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
        pinFields(pin).get(0).setText("1234");
        pin.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity payslips = Screens.follow(10);
        RecyclerView files = payslips.findViewById(R.id.recycler_view);
        row(files, "payslip_2024_04").performClick();
        dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] open = new Intent[1];
        assertTrue(Screens.idleUntil(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10));
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        assertEquals("application/pdf", open[0].getType());
    }

    @Test
    public void aFirstPinIsCreatedForThePrivateDocuments() throws Exception {
        Activity folders = option(ownProfile("carmen.lopez@clubdecampo.example", "carmen12345"), 202);
        row(folders.findViewById(R.id.recycler_view), "Payslips").performClick();
        androidx.appcompat.app.AlertDialog pin = dialog();
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Create security PIN"));
        assertEquals(2, pinFields(pin).size());
        pinFields(pin).get(0).setText("5678");
        pinFields(pin).get(1).setText("5679");
        assertFalse(pin.getButton(android.content.DialogInterface.BUTTON_POSITIVE).isEnabled());
        pinFields(pin).get(1).setText("5678");
        pin.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screens.idleUntil(() -> "674f3c2c1a8a6f90461e8a66fb5550ba".equals(profileData("104").get("security_pin").getAsString()), 10));
        Activity payslips = Screens.follow(10);
        assertNotNull(row(payslips.findViewById(R.id.recycler_view), "payslip_2024_04"));
    }

    @Test
    public void aWrongPinIsRefused() throws Exception {
        Activity folders = option(ownProfile(), 202);
        row(folders.findViewById(R.id.recycler_view), "Payslips").performClick();
        androidx.appcompat.app.AlertDialog pin = dialog();
        pinFields(pin).get(0).setText("9999");
        pin.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Activity payslips = Screens.follow(10);

        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("The security PIN is not correct."), 10));
        assertEquals(0, ((RecyclerView) payslips.findViewById(R.id.recycler_view)).getChildCount());
    }

    /** On the own profile: the avatar is tapped, a photo taken, framed in the cropper and saved; the main screen. */
    static Activity changeAvatar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = ownProfile();
        main.findViewById(R.id.image_user).performClick();
        Activity picker = Screens.follow(5);
        assertTrue(Screens.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && Screens.clickText(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Photo"), 5));

        // the camera app writes its photo where the picker asked and answers OK
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        android.net.Uri photo = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = picker.getContentResolver().openOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        Activity cropper = Screens.follow(5);
        assertTrue(String.valueOf(cropper), cropper instanceof com.valtevel.woworker.ui.cropper.CropperActivity);
        assertTrue(Screens.idleUntil(() -> Screens.clickText(cropper.getWindow().getDecorView(), "Club"), 10));
        assertEquals(View.VISIBLE, cropper.findViewById(R.id.frame).getVisibility());
        shadowOf(cropper).clickMenuItem(R.id.menu_type);
        Screens.backTo(cropper, main);
        return main;
    }

    @Test
    public void theAvatarIsTakenCroppedWithAFrameAndUploaded() throws Exception {
        changeAvatar();

        assertTrue(Screens.idleUntil(() -> user("101").get("image").getAsString().startsWith(StubServer.BASE_URL + "/file/"), 10));
    }

    @Test
    public void theAvatarOpensFullScreenAndOffersItsDownload() throws Exception {
        Activity main = changeAvatar();
        Screens.idleUntil(() -> user("101").get("image").getAsString().startsWith(StubServer.BASE_URL + "/file/"), 10);
        Screens.idleUntil(() -> false, 1); // the profile comes back with the new avatar
        main.findViewById(R.id.image_user).performLongClick();
        Activity gallery = Screens.follow(5);
        assertTrue(String.valueOf(gallery), gallery instanceof com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity);

        saveToThePhone(gallery);
    }

    /** The full-screen gallery's image held down and saved to the phone; it is saved there, not empty. */
    public static void saveToThePhone(Activity gallery) {
        assertTrue(Screens.idleUntil(() -> gallery.findViewById(R.id.iv) != null, 5));
        gallery.findViewById(R.id.iv).performLongClick();
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().containsAll(java.util.Arrays.asList(
                "Do you want to save it to your phone?", "Save")), 5));

        // the phone: its media store, room on it and the storage permission granted
        DeviceMediaStore store = org.robolectric.Robolectric.setupContentProvider(DeviceMediaStore.class, android.provider.MediaStore.AUTHORITY);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(Screens.clickInDialog("Save"));
        assertTrue(Screens.dialogTexts().toString(), Screens.idleUntil(() -> Screens.dialogTexts().contains("Image saved to the gallery."), 10));
        assertTrue(store.files.get(0).length() > 0);
    }

    /** The phone's media store, the host's part: an inserted image is a row with its file, found again by its name. */
    public static class DeviceMediaStore extends com.valtevel.woworker.HostProvider {
        final java.util.List<String> names = new java.util.ArrayList<>();
        final java.util.List<java.io.File> files = new java.util.ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"_display_name", "_id", "document_id"});
            for (int i = 0; i < names.size(); i++) {
                String id = String.valueOf(i + 1);
                if (id.equals(uri.getLastPathSegment()) || (args != null && names.get(i).equals(args[0]))) {
                    rows.addRow(new Object[]{names.get(i), id, id});
                }
            }
            return rows;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            names.add(values.getAsString("_display_name"));
            files.add(new java.io.File(getContext().getCacheDir(), "media-" + names.size()));
            return android.net.Uri.withAppendedPath(uri, String.valueOf(names.size()));
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(files.get(Integer.parseInt(uri.getLastPathSegment()) - 1),
                    android.os.ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Test
    public void theNameIsEditedAndAnEmptyOneRefused() throws Exception {
        Activity main = ownProfile();
        main.findViewById(R.id.layout_name).performClick();
        androidx.appcompat.app.AlertDialog edit = dialog();
        ((TextView) edit.findViewById(R.id.actv)).setText("");
        edit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("Required fields are missing"), 5));
        assertEquals("Ana", user("101").get("name").getAsString());

        main.findViewById(R.id.layout_name).performClick();
        androidx.appcompat.app.AlertDialog again = dialog();
        ((TextView) again.findViewById(R.id.actv)).setText("Ana María García");
        again.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screens.idleUntil(() -> "Ana María García".equals(user("101").get("name").getAsString()), 10));
        assertTrue(Screens.idleUntil(() -> Screens.texts(main).contains("Ana María García"), 10));
    }

    @Test
    public void chatTurnedOffInTheProfileSettingsIsStored() throws Exception {
        Activity settings = option(ownProfile(), 204);
        assertTrue(Screens.idleUntil(() -> settings.findViewById(R.id.allow_chat) != null, 5));
        android.widget.CompoundButton allowChat = settings.findViewById(R.id.allow_chat);
        assertTrue(allowChat.isShown() && allowChat.isChecked());

        allowChat.performClick();

        assertTrue(Screens.idleUntil(() -> profileData("101").has("disable_private_chat")
                && profileData("101").get("disable_private_chat").getAsInt() == 1, 10));
    }

    @Test
    public void employeeCardShowsTheCodeAndItsQr() throws Exception {
        Activity card = option(ownProfile(), 208);

        assertTrue(card instanceof ProfileCardActivity);
        assertEquals("Ana García", ((TextView) card.findViewById(R.id.card_name)).getText().toString());
        assertEquals("CC-0101", ((TextView) card.findViewById(R.id.card_code)).getText().toString());
        assertTrue(Screens.idleUntil(() -> ((ImageView) card.findViewById(R.id.image_code)).getDrawable() != null, 5));
    }

    @Test
    public void scoreListsThePointsByActivity() throws Exception {
        Activity score = option(ownProfile(), 203);

        assertTrue(score instanceof ProfileOptionDetailActivity);
        assertTrue(Screens.idleUntil(() -> Screens.texts(score).containsAll(java.util.Arrays.asList("Posts", "40", "Comments", "25")), 5));
    }
}
