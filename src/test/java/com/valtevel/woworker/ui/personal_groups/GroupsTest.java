package com.valtevel.woworker.ui.personal_groups;

import static com.valtevel.woworker.ui.wall.chat.ChatScreens.ANA;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.confirm;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.openGroupTab;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.popupOption;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.serverItem;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.tab;
import static com.valtevel.woworker.ui.wall.chat.ChatScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.clubdecampo.k7.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.wall.chat.ChatScreens;
import com.valtevel.woworker.ui.personal_groups.create_group.add_member.CreateGroupAddMembersActivity;
import com.valtevel.woworker.ui.personal_groups.join_group.JoinGroupActivity;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.ui.settings.block_user.BlockUserActivity;
import com.valtevel.woworker.ui.wall.WallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

/** Groups (Social tab), creating and joining them, their settings, coworkers and blocking, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void socialTabListsTheUsersGroups() throws Exception {
        Activity main = tab(ANA, "ana12345", 0);
        assertTrue(Screens.idleUntil(() -> Screens.withText(main, "Padel team") != null, 10));
        assertFalse(Screens.texts(main).contains("Book club"));
    }

    @Test
    public void groupCreatedWithItsMembersIsOnTheServerAndOpens() throws Exception {
        Activity main = tab(ANA, "ana12345", 0);
        // the Social tab's button, "Create group"
        assertTrue(Screens.idleUntil(() -> Screens.withText(main, "Padel team") != null, 10));
        View social = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PersonalGroupsFragment).findFirst().get().getView();
        FABRevealMenu menu = (FABRevealMenu) ChatScreens.first(social, FABRevealMenu.class);
        assertTrue(Screens.idleUntil(() -> { menu.showMenu(); return menu.isShowing(); }, 10));
        assertTrue(Screens.clickText(menu, "Create group"));
        Activity members = Screens.follow(5);
        tap(members, "Carmen López");
        members.findViewById(R.id.next).performClick();
        Activity detail = Screens.follow(5);
        ((EditText) detail.findViewById(R.id.name_group)).setText("Golf lovers");
        detail.findViewById(R.id.next).performClick();

        assertTrue(Screens.idleUntil(() -> serverItem("areas", "name", "Golf lovers") != null, 10));
        JsonObject group = serverItem("areas", "name", "Golf lovers");
        assertTrue(group.toString(), group.getAsJsonArray("members").toString().contains("\"104\""));
        assertTrue(group.getAsJsonArray("admins").toString().contains("\"101\""));
        // the app then opens the new group on its wall (which reads the group's type)
        assertTrue(Screens.idleUntil(detail::isFinishing, 10));
        Screens.backTo(detail, members);
        Screens.backTo(members, main);
        Activity wall = Screens.follow(5);
        assertEquals("Golf lovers", ((CompanyArea) wall.getIntent().getSerializableExtra("group")).getName());
        ChatScreens.showTab(wall, "WALL");
        assertTrue(Screens.texts(wall).toString(), Screens.idleUntil(() -> Screens.texts(wall).contains("See group details"), 10));
    }

    @Test
    public void groupWithoutNameIsNotCreated() throws Exception {
        Activity main = tab(ANA, "ana12345", 0);
        Activity members = Screens.start(CreateGroupAddMembersActivity.class, new Intent(main, CreateGroupAddMembersActivity.class));
        members.findViewById(R.id.next).performClick();
        Activity detail = Screens.follow(5);
        int groups = ChatScreens.server().getAsJsonArray("areas").size();
        detail.findViewById(R.id.next).performClick();
        Screens.idleUntil(() -> false, 2);
        assertFalse(Screens.dialogTexts().isEmpty());
        assertEquals(groups, ChatScreens.server().getAsJsonArray("areas").size());
    }

    @Test
    public void conversationStartedWithACoworkerIsCreatedAndOpens() throws Exception {
        Activity main = tab(ANA, "ana12345", 1);
        assertTrue(Screens.idleUntil(() -> main.findViewById(R.id.new_post).hasOnClickListeners(), 10));
        main.findViewById(R.id.new_post).performClick();
        Activity coworkers = Screens.follow(5);
        tap(coworkers, "Carmen López");
        Screens.backTo(coworkers, main);
        // no conversation with her yet: the app offers to invite her to one
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("Invite"), 10));
        confirm();
        Activity wall = Screens.follow(10);
        assertTrue(wall instanceof WallActivity);
        JsonObject conversation = serverItem("areas", "id", ((CompanyArea) wall.getIntent().getSerializableExtra("group")).getId());
        assertEquals(1, conversation.get("individual").getAsInt());
        assertTrue(conversation.getAsJsonArray("members").toString().contains("\"104\""));
    }

    @Test
    public void joiningAnOpenGroupMakesTheUserAMember() throws Exception {
        Activity main = tab(ANA, "ana12345", 0);
        Activity join = Screens.start(JoinGroupActivity.class, new Intent(main, JoinGroupActivity.class));
        tap(join, "Book club");
        confirm();
        assertTrue(Screens.idleUntil(join::isFinishing, 10));
        assertTrue(serverItem("areas", "id", "51").getAsJsonArray("members").toString().contains("\"101\""));
        assertEquals(131, shadowOf(join).getResultCode());
    }

    @Test
    public void adminMakesAMemberAdministrator() throws Exception {
        Activity wall = openGroupTab(ANA, "ana12345", "Padel team", "MEMBERS");
        tap(wall, "Luis Martín 3 posts");
        assertTrue(Screens.clickInDialog("Make administrator"));
        assertTrue(Screens.idleUntil(() -> serverItem("areas", "id", "50").getAsJsonArray("admins").toString().contains("\"102\""), 10));
    }

    @Test
    public void membersAreSearchedByName() throws Exception {
        Activity wall = openGroupTab(ANA, "ana12345", "Padel team", "MEMBERS");
        assertTrue(Screens.idleUntil(() -> Screens.texts(wall).stream().anyMatch(text -> text.startsWith("Ana García")), 10));
        ((EditText) wall.findViewById(R.id.searchCoworker)).setText("lui");
        assertTrue(Screens.idleUntil(() -> Screens.texts(wall).stream().noneMatch(text -> text.startsWith("Ana García")), 10));
        assertTrue(Screens.texts(wall).contains("Luis Martín 3 posts"));
    }

    @Test
    public void adminRemovesAMemberFromTheGroup() throws Exception {
        Activity wall = openGroupTab(ANA, "ana12345", "Padel team", "MEMBERS");
        tap(wall, "Luis Martín 3 posts");
        assertTrue(Screens.clickInDialog("Remove from group"));
        assertTrue(Screens.idleUntil(() -> !serverItem("areas", "id", "50").getAsJsonArray("members").toString().contains("\"102\""), 10));
        assertTrue(Screens.idleUntil(() -> Screens.withText(wall, "Luis Martín 3 posts") == null, 10));
    }

    @Test
    public void memberLeavesTheGroupFromItsSettings() throws Exception {
        Activity settings = padelTeamSettings();
        settings.findViewById(R.id.out_group).performClick();
        confirm();
        assertTrue(Screens.idleUntil(() -> !serverItem("areas", "id", "50").getAsJsonArray("members").toString().contains("\"101\""), 10));
        // the app takes the server's answer
        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("You have left the group"), 10));
    }

    @Test
    public void adminRenamesTheGroupFromItsSettings() throws Exception {
        Activity wall = openGroupTab(ANA, "ana12345", "Padel team", "WALL");
        Activity settings = settings(wall, "Padel team");
        settings.findViewById(R.id.layout_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.actv)).setText("Padel squad");
        confirm();
        assertTrue(Screens.idleUntil(() -> Screens.withText(settings, "Padel squad") != null, 10));
        JsonObject group = serverItem("areas", "id", "50");
        assertEquals("Padel squad", group.get("name").getAsString());
        // the answer redraws the screen, which sends nothing more (its chat restriction stays unset)
        Screens.idleUntil(() -> false, 2);
        for (com.google.gson.JsonElement category : serverItem("areas", "id", "50").getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("type").getAsInt() == 8) {
                assertEquals(-1, category.getAsJsonObject().get("create_restriction").getAsInt());
            }
        }
        // back on the group's wall, its settings opened again show the new name
        settings.finish();
        Screens.backTo(settings, wall);
        settings(wall, "Padel squad");
    }

    @Test
    public void adminMakesThePublicGroupPrivate() throws Exception {
        Activity settings = padelTeamSettings();
        android.widget.CompoundButton visibility = settings.findViewById(R.id.visibility_selector);
        assertEquals("Public group", visibility.getText().toString());
        assertTrue(visibility.isChecked());
        visibility.performClick();
        assertTrue(Screens.idleUntil(() -> serverItem("areas", "id", "50").get("private").getAsInt() == 1, 10));
    }

    @Test
    public void adminWhoMayNotMakeGroupsPrivateIsShownTheGroupsVisibility() throws Exception {
        // Marta's config allows no private groups: her public Book club's switch is hidden, its title says what the group is
        Activity main = Screens.launch("marta.ruiz@clubdecampo.example", "marta12345");
        Screens.backTo(Screens.follow(10), main); // her digest of a text to accept, closed
        Screens.withTag(main, 0).performClick();
        tap(main, "Book club");
        Activity settings = settings(ChatScreens.showTab(Screens.follow(5), "WALL"), "Book club");
        assertEquals(View.GONE, settings.findViewById(R.id.visibility_selector).getVisibility());
        assertEquals("Public group", ((TextView) settings.findViewById(R.id.visibility_title)).getText().toString());
    }

    @Test
    public void adminTakesAPhotoForTheGroupsImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = padelTeamSettings();
        settings.findViewById(R.id.change_image).performClick();
        Activity picker = Screens.follow(5);
        assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Photo"), 5));
        // the camera app writes its photo where the picker asked and answers OK
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        try (OutputStream out = picker.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Activity cropper = Screens.follow(5);
        Screens.idleUntil(() -> false, 1);
        shadowOf(cropper).clickMenuItem(R.id.menu_type);
        Screens.backTo(cropper, settings);

        assertTrue(Screens.idleUntil(() -> serverItem("areas", "id", "50").get("icon").getAsString()
                .startsWith(StubServer.baseUrl() + "/file/"), 15));
    }

    @Test
    public void groupMultimediaListsThePicturesSentInIt() throws Exception {
        Activity settings = padelTeamSettings();
        settings.findViewById(R.id.layout_multimedia).performClick();
        Activity multimedia = Screens.follow(5);
        RecyclerView list = multimedia.findViewById(R.id.recycler_view);
        // the day's header, the picture of Luis's post and the list's footer
        assertTrue(Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 10));
        assertTrue(Screens.texts(multimedia).contains("Media sent in Padel team"));
        assertTrue(serverItem("posts", "id", "5").get("images").toString().contains("padel_court.png"));
    }

    @Test
    public void groupNotificationsListOnlyThatGroupsSettings() throws Exception {
        Activity settings = padelTeamSettings();
        settings.findViewById(R.id.layout_notifications).performClick();
        Activity notifications = Screens.follow(5);
        assertTrue(Screens.idleUntil(() -> Screens.texts(notifications).contains("Chat messages"), 10));
        assertFalse(Screens.texts(notifications).toString(), Screens.texts(notifications).contains("Maintenance"));

        // the group's chat messages (after its header and "All notifications"), switched off
        ((android.view.ViewGroup) notifications.findViewById(R.id.settings_container)).getChildAt(2).findViewById(R.id.enable).performClick();
        assertTrue(Screens.idleUntil(() -> JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonObject("notifications")
                .getAsJsonObject("settings").getAsJsonArray("101").get(2).toString().contains("\"disabled\":1"), 10));
    }

    /** Ana's Padel team group, its settings screen (the group wall's menu option). */
    private static Activity padelTeamSettings() throws Exception {
        return settings(openGroupTab(ANA, "ana12345", "Padel team", "WALL"), "Padel team");
    }

    /** The settings screen of the group of that wall (its menu option), showing the group's name. */
    private static Activity settings(Activity wall, String name) throws Exception {
        shadowOf(wall).clickMenuItem(3);
        Activity settings = Screens.follow(5);
        assertTrue(Screens.idleUntil(() -> Screens.withText(settings, name) != null, 10));
        return settings;
    }

    @Test
    public void unfollowingACoworkerOfTheGroupsMembers() throws Exception {
        Activity wall = openGroupTab(ANA, "ana12345", "Padel team", "MEMBERS");
        assertTrue(Screens.idleUntil(() -> Screens.withText(wall, "Luis Martín 3 posts") != null, 10));
        View row = Screens.withText(wall, "Luis Martín 3 posts");
        while (row.findViewById(R.id.follow) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.follow).performClick();
        assertTrue(Screens.idleUntil(() -> !serverItem("users", "id", "101").toString().contains("102"), 10));
    }

    @Test
    public void coworkersProfileListsWhomTheyFollow() throws Exception {
        Activity profile = luisProfile();
        // the count comes with his profile from the server (the list opens only for a count above 0)
        assertTrue(Screens.idleUntil(() -> Screens.texts(profile).indexOf("following") > 0
                && "2".equals(Screens.texts(profile).get(Screens.texts(profile).indexOf("following") - 1)), 10));
        tap(profile, "following");
        assertTrue(Screens.dialogTexts().toString(), Screens.idleUntil(() -> Screens.dialogTexts().contains("Marta Ruiz 24 posts"), 10));
        assertEquals(2, Screens.dialogTexts().stream().filter(text -> text.endsWith(" posts")).count());
        assertTrue(Screens.dialogTexts().stream().anyMatch(text -> text.startsWith("Ana García")));
        assertEquals("[\"101\",\"103\"]", serverItem("users", "id", "102").get("follows").toString());
    }

    /** Luis's profile, from his row in the members of Ana's Padel team group. */
    private static Activity luisProfile() throws Exception {
        Activity wall = openGroupTab(ANA, "ana12345", "Padel team", "MEMBERS");
        tap(wall, "Luis Martín 3 posts");
        assertTrue(Screens.clickInDialog("See profile"));
        Activity profile = Screens.follow(5);
        assertTrue(Screens.idleUntil(() -> Screens.texts(profile).contains("Luis Martín"), 10));
        return profile;
    }

    @Test
    public void blockedCoworkerIsListedAndUnblocked() throws Exception {
        Activity profile = luisProfile();
        assertTrue(Screens.idleUntil(() -> shadowOf(profile).getOptionsMenu() != null
                && shadowOf(profile).getOptionsMenu().findItem(2) != null && Screens.texts(profile).contains("Luis Martín"), 10));
        shadowOf(profile).getOptionsMenu().findItem(2).getActionView().performClick();
        popupOption("Block user");
        confirm();
        assertTrue(Screens.dialogTexts().toString(), Screens.idleUntil(() -> blocked("102"), 10));
        // his profile, read again, hides his posts
        assertTrue(Screens.idleUntil(() -> Screens.withText(profile, "Profile blocked") != null, 10));

        Activity blocked = Screens.start(BlockUserActivity.class, new Intent(RuntimeEnvironment.getApplication(), BlockUserActivity.class));
        tap(blocked, "Luis Martín");
        popupOption("Unblock");
        confirm();
        assertTrue(Screens.idleUntil(() -> !blocked("102"), 10));
    }

    private static boolean blocked(String userId) {
        JsonObject blocks = ChatScreens.server().getAsJsonObject("blocks").getAsJsonObject("101");
        return blocks != null && blocks.has(userId);
    }
}
