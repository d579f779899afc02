package com.valtevel.woworker.ui.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.routing.ActivityRouter;
import com.valtevel.woworker.ui.wall.documentary_area.detail_document.DetailDocumentActivity;
import com.valtevel.woworker.ui.wall.WallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The documentary area of Club de Campo's "Documents" category (its folders and files, a file's options in its row, a document's detail, a document added) and its "Photos" gallery. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    // Ana's Club de Campo wall, as a group opens it, on the tab of that documents category
    private static Activity category(String name) throws Exception {
        BaseActivity main = (BaseActivity) Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Intent intent = new Intent(main, WallActivity.class).putExtra("group", main.session.getCompany().getAreaById("1"));
        Activity wall = Screens.start(WallActivity.class, intent);
        Screens.idleUntil(() -> Screens.texts(wall).contains("DOCUMENTS"), 10);
        TabLayout tabs = Screens.find(wall, TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getTag() instanceof Category && ((Category) tabs.getTabAt(i).getTag()).getName().equals(name)) {
                tabs.getTabAt(i).select();
            }
        }
        return wall;
    }

    private static Activity documentsCategory() throws Exception {
        Activity wall = category("Documents");
        Screens.idleUntil(() -> Screens.texts(wall).contains("Club rules"), 10);
        return wall;
    }

    // The shown row or grid cell of that document (the document is its tag), or null
    private static android.view.View cell(android.view.View view, String name) {
        if (view.getTag() instanceof com.valtevel.woworker.beans.Document && view.isShown()
                && ((com.valtevel.woworker.beans.Document) view.getTag()).getName().equals(name)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = cell(((android.view.ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void galleryOpensItsImagesFullScreenAndDeletesAnImageOfItsOwner() throws Exception {
        Activity wall = category("Photos");
        android.view.View root = wall.getWindow().getDecorView();
        Screens.idleUntil(() -> cell(root, "Summer party") != null && cell(root, "New tennis courts") != null, 10);

        // Luis's image opens in the full-screen gallery of the category's two images; the server counts Ana among its readers
        cell(root, "Summer party").performClick();
        Activity gallery = Screens.follow(5);
        androidx.viewpager.widget.ViewPager pager = Screens.find(gallery, androidx.viewpager.widget.ViewPager.class);
        assertEquals("2 0", pager.getAdapter().getCount() + " " + pager.getCurrentItem());
        Screens.idleUntil(() -> document("5").getAsJsonArray("read_by").toString().contains("101"), 10);
        assertEquals("[\"101\"]", document("5").getAsJsonArray("read_by").toString());
        // saved to the phone: the server answers the seeded image's address with an image
        com.valtevel.woworker.ui.profile.ProfileTest.saveToThePhone(gallery);

        // Ana's own image: held down, deleted; the server no longer holds it and the grid no longer shows it
        Screens.backTo(gallery, wall);
        cell(root, "New tennis courts").performLongClick();
        assertTrue(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete"));
        assertTrue(Screens.dialogTexts().contains("Are you sure you want to delete this document?"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> cell(root, "New tennis courts") == null, 10);
        assertEquals(null, document("6"));
        assertEquals(null, cell(root, "New tennis courts"));
        assertTrue(cell(root, "Summer party") != null);
    }

    @Test
    public void areaListsItsFoldersAndFilesAndAFolderOpensItsOwn() throws Exception {
        Activity area = documentsCategory();
        assertTrue(Screens.texts(area).toString(), Screens.texts(area).containsAll(
                java.util.Arrays.asList("Staff handbooks", "Club rules", "Course map")));

        assertTrue(Screens.clickText(area.getWindow().getDecorView(), "Staff handbooks"));
        Activity folder = Screens.follow(5);
        Screens.idleUntil(() -> Screens.texts(folder).contains("Front desk handbook"), 10);
        assertTrue(Screens.texts(folder).toString(), Screens.texts(folder).contains("Front desk handbook"));
        assertTrue(!Screens.texts(folder).contains("Club rules"));
    }

    private static JsonObject documents() {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("documents");
    }

    private static JsonObject document(String id) {
        for (com.google.gson.JsonElement item : documents().getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void detailOpensDownloadsMailsAndDeletesItsDocument() throws Exception {
        // Luis's "Club rules", opened as an alert or a push of type 17 opens it (ActivityRouter, its element_id)
        Activity main = Screens.signIn("luis.martin@clubdecampo.example", "luis12345");
        Intent intent = new ActivityRouter(main, ActivityRouter.MODE_COMPACT).resolve("17").putExtra("element_id", "2");
        Activity detail = Screens.start(DetailDocumentActivity.class, intent);
        Screens.idleUntil(() -> Screens.texts(detail).contains("Club rules.pdf"), 10);
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).containsAll(java.util.Arrays.asList(
                "Club rules.pdf", "Open document", "Download document", "Email", "Delete")));

        // open: the browser is asked for the file, the server counts Luis among its readers
        detail.findViewById(R.id.layout_open).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(document("2").get("url").getAsString(), view.getDataString());
        Screens.idleUntil(() -> document("2").getAsJsonArray("read_by").toString().contains("102"), 10);
        assertEquals("[\"102\"]", document("2").getAsJsonArray("read_by").toString());

        // download it to the device (its free space and storage permission, as a device gives them)
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.layout_download).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> Screens.texts(detail).contains("Document saved on the device"), 10);
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("Document saved on the device"));

        // e-mail it
        detail.findViewById(R.id.layout_email).performClick();
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("ana.garcia@clubdecampo.example");
        ((EditText) form.getChildAt(1)).setText("Please read it");
        assertTrue(Screens.clickInDialog("Save"));
        Screens.idleUntil(() -> Screens.dialogTexts().contains("Document shared with ana.garcia@clubdecampo.example"), 10);
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Document shared with ana.garcia@clubdecampo.example"));
        JsonObject share = documents().getAsJsonArray("shares").get(0).getAsJsonObject();
        assertEquals("102 2 ana.garcia@clubdecampo.example Please read it", share.get("user_id").getAsString() + " "
                + share.get("document_id").getAsString() + " " + share.get("receiver").getAsString() + " " + share.get("message").getAsString());

        // delete it: the screen closes, the server no longer holds it
        detail.findViewById(R.id.layout_delete).performClick();
        assertTrue(Screens.dialogTexts().contains("Are you sure you want to delete this document?"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(detail::isFinishing, 10);
        assertTrue(detail.isFinishing());
        assertEquals(null, document("2"));
    }

    @Test
    public void aFileOfTheListMailsAndDeletesFromItsUnfoldedOptions() throws Exception {
        Activity area = documentsCategory();
        android.view.View root = area.getWindow().getDecorView();
        // Ana's "Course map": a tap unfolds its options in the row (DocumentsPresenter's own mail and delete, then the list reloads)
        cell(root, "Course map").performClick();
        Screens.idleUntil(() -> cell(root, "Course map").findViewById(R.id.layout_options).isShown(), 5);

        cell(root, "Course map").findViewById(R.id.icon_email).performClick();
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("luis.martin@clubdecampo.example");
        ((EditText) form.getChildAt(1)).setText("The new holes");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Cancel"));
        assertTrue(Screens.clickInDialog("Save"));
        Screens.idleUntil(() -> Screens.dialogTexts().contains("Document updated: luis.martin@clubdecampo.example"), 10);
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Document updated: luis.martin@clubdecampo.example"));
        JsonObject share = documents().getAsJsonArray("shares").get(0).getAsJsonObject();
        assertEquals("101 3 luis.martin@clubdecampo.example The new holes", share.get("user_id").getAsString() + " "
                + share.get("document_id").getAsString() + " " + share.get("receiver").getAsString() + " " + share.get("message").getAsString());

        cell(root, "Course map").findViewById(R.id.icon_delete).performClick();
        assertTrue(Screens.dialogTexts().contains("Are you sure you want to delete this document?"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> cell(root, "Course map") == null, 10);
        assertEquals(null, document("3"));
        assertEquals(null, cell(root, "Course map"));
        assertTrue(Screens.texts(area).contains("Club rules"));
    }

    /** The device's documents provider, as the document picker (ACTION_OPEN_DOCUMENT) hands its files: name, size and bytes. */
    public static class PickedDocuments extends com.valtevel.woworker.HostProvider {
        static final byte[] MENU = "%PDF-1.4\n% Canteen menu: Monday paella, Tuesday grilled fish\n%%EOF\n".getBytes();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            java.util.List<Object> row = new java.util.ArrayList<>();
            for (String column : projection) {
                row.add("_size".equals(column) ? (Object) (long) MENU.length : "canteen-menu.pdf");
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            java.io.File file = new java.io.File(getContext().getCacheDir(), "picked.pdf");
            try {
                java.nio.file.Files.write(file.toPath(), MENU);
            } catch (java.io.IOException e) {
                throw new java.io.FileNotFoundException(e.getMessage());
            }
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "application/pdf";
        }
    }

    @Test
    public void aDocumentAddedIsUploadedAndListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(PickedDocuments.class, "com.android.externalstorage.documents");
        Activity area = documentsCategory();
        area.findViewById(R.id.add_document).performClick();
        Activity add = Screens.follow(5);
        ((EditText) add.findViewById(R.id.title_document)).setText("Canteen menu");
        // saved without a file: the app's own message, nothing sent
        add.findViewById(R.id.save_document).performClick();
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Select a document."));
        ShadowDialog.getLatestDialog().dismiss();

        add.findViewById(R.id.add_document).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                android.net.Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fcanteen-menu.pdf")));
        Screens.idleUntil(() -> Screens.texts(add).contains("canteen-menu.pdf"), 10);
        assertTrue(Screens.texts(add).toString(), Screens.texts(add).contains("canteen-menu.pdf"));

        add.findViewById(R.id.save_document).performClick();
        Screens.idleUntil(add::isFinishing, 10);
        Screens.backTo(add, area);
        Screens.idleUntil(() -> Screens.texts(area).contains("Canteen menu"), 10);
        assertTrue(Screens.texts(area).toString(), Screens.texts(area).contains("Canteen menu"));
        JsonObject added = document("7");
        assertEquals("Canteen menu pdf 101", added.get("name").getAsString() + " " + added.get("type").getAsString() + " " + added.get("user_id").getAsString());
        try (java.io.InputStream served = new java.net.URL(added.get("url").getAsString()).openStream()) {
            assertEquals(new String(PickedDocuments.MENU), new String(served.readAllBytes()));
        }
    }
}
