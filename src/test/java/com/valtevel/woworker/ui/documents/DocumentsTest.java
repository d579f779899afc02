package com.valtevel.woworker.ui.documents;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;

import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.ui.wall.WallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The documentary area of Club de Campo's "Documents" category: its folders and files, a document added. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    // The group's wall, as a group opens it, on its "Documents" tab
    private static Activity documentsCategory() throws Exception {
        BaseActivity main = (BaseActivity) Screens.signIn("ana.garcia@clubdecampo.example", "ana12345");
        Intent intent = new Intent(main, WallActivity.class).putExtra("group", main.session.getCompany().getAreaById("1"));
        Activity wall = Screens.start(WallActivity.class, intent);
        Screens.idleUntil(() -> Screens.texts(wall).contains("DOCUMENTS"), 10);
        TabLayout tabs = Screens.find(wall, TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getTag() instanceof Category && ((Category) tabs.getTabAt(i).getTag()).getType() == 2) {
                tabs.getTabAt(i).select();
            }
        }
        Screens.idleUntil(() -> Screens.texts(wall).contains("Club rules.pdf"), 10);
        return wall;
    }

    @Test
    public void areaListsItsFoldersAndFilesAndAFolderOpensItsOwn() throws Exception {
        Activity area = documentsCategory();
        assertTrue(Screens.texts(area).toString(), Screens.texts(area).containsAll(
                java.util.Arrays.asList("Staff handbooks", "Club rules.pdf", "Course map.jpg")));

        assertTrue(Screens.clickText(area.getWindow().getDecorView(), "Staff handbooks"));
        Activity folder = Screens.follow(5);
        Screens.idleUntil(() -> Screens.texts(folder).contains("Front desk handbook.pdf"), 10);
        assertTrue(Screens.texts(folder).toString(), Screens.texts(folder).contains("Front desk handbook.pdf"));
        assertTrue(!Screens.texts(folder).contains("Club rules.pdf"));
    }
}
