package com.valtevel.woworker.ui.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.clubdecampo.k7.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtevel.woworker.BaseActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.wall.add_story.AddStoryActivity;
import com.valtevel.woworker.ui.wall.add_story.add_pool.AddPollActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The walls: a group's wall with its category tabs, posts and polls created there, the home wall's poll answers, votes and mood. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class WallTest {

    private static final String ANA = "ana.garcia@clubdecampo.example";

    @Before
    public void setUp() throws Exception {
        Screens.newProcess();
        newFileProvider();
        StubServer.start();
        StubServer.reset();
    }

    /** A group's wall as the walls open it (FragmentWallList.onAreaSelected: the group as "group"). */
    private static WallActivity groupWall(BaseActivity main, String areaId) {
        Intent intent = new Intent(main, WallActivity.class);
        intent.putExtra("group", main.session.getCompany().getAreaById(areaId));
        WallActivity wall = Screens.start(WallActivity.class, intent);
        Screens.idleUntil(() -> Screens.texts(wall).size() > 6, 10);
        return wall;
    }

    static JsonObject serverData() {
        return JsonParser.parseString(StubServer.dataJson()).getAsJsonObject();
    }

    static JsonObject post(String text) {
        for (JsonElement post : serverData().getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("text").getAsString().equals(text)) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void groupWallShowsItsCategoryTabsAndPosts() throws Exception {
        BaseActivity main = (BaseActivity) Screens.signIn(ANA, "ana12345");
        WallActivity wall = groupWall(main, "2");

        TabLayout tabs = Screens.find(wall, TabLayout.class);
        assertTrue(Screens.texts(wall).toString(), Screens.idleUntil(() -> Screens.texts(wall).containsAll(
                java.util.Arrays.asList("WALL", "CHAT", "POSTS", "Irrigation check on courts 1-4 tomorrow at 7:00.")), 10));
        assertEquals(0, tabs.getSelectedTabPosition());
        // its author Luis is available: his availability shows on his post
        android.view.View post = Screens.withText(wall, "Irrigation check on courts 1-4 tomorrow at 7:00.");
        while (post.findViewById(R.id.user_availability) == null) {
            post = (android.view.View) post.getParent();
        }
        assertEquals(android.view.View.VISIBLE, post.findViewById(R.id.user_availability).getVisibility());
        // on Padel team's wall (Social tab), which Ana administers, a member's post: its author opens his profile
        Screens.withTag(main, 0).performClick();
        com.valtevel.woworker.ui.wall.chat.ChatScreens.tap(main, "Padel team");
        Activity padel = Screens.follow(5);
        assertTrue(Screens.idleUntil(() -> Screens.withText(padel, "Match on Thursday at 19:00?") != null, 10));
        assertTrue(Screens.clickText(padel.getWindow().getDecorView(), "Luis"));
        assertTrue(Screens.follow(5) instanceof com.valtevel.woworker.ui.profile.ProfileActivity);
    }

    @Test
    public void counterCategoryShowsTheDayCountersOfListCounter() throws Exception {
        WallActivity wall = groupWall((BaseActivity) Screens.signIn(ANA, "ana12345"), "2");
        Screens.find(wall, TabLayout.class).getTabAt(3).select();
        String days = String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2024, 4, 15), java.time.LocalDate.now(java.time.ZoneOffset.UTC)));
        assertTrue(Screens.texts(wall).toString(), Screens.idleUntil(() -> Screens.texts(wall).containsAll(
                java.util.Arrays.asList("Days since the new clubhouse opened", days, "Holiday days left this year")), 10));
    }

    @Test
    public void groupWallMenuSearchesInTheGroup() throws Exception {
        WallActivity wall = groupWall((BaseActivity) Screens.signIn(ANA, "ana12345"), "2");
        android.view.MenuItem item = org.robolectric.Shadows.shadowOf(wall).getOptionsMenu().findItem(1);
        assertEquals("Search", String.valueOf(item.getTitle()));
        wall.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        Activity search = Screens.follow(5);

        assertTrue(String.valueOf(search), search instanceof com.valtevel.woworker.ui.search.GeneralSearchActivity);
        assertEquals("2", search.getIntent().getStringExtra("area"));
        assertEquals("Maintenance", search.getIntent().getStringExtra("area_name"));
    }

    @Test
    public void postWithAPollIsCreatedFromTheGroupWall() throws Exception {
        WallActivity wall = groupWall((BaseActivity) Screens.signIn(ANA, "ana12345"), "2");
        wall.findViewById(R.id.new_post).performClick();
        AddStoryActivity addStory = (AddStoryActivity) Screens.follow(5);
        assertNotNull(addStory);
        ((EditText) addStory.findViewById(R.id.message)).setText("Who can cover the Saturday shift?");

        addStory.findViewById(R.id.poll).performClick();
        AddPollActivity addPoll = (AddPollActivity) Screens.follow(5);
        java.util.List<EditText> options = new java.util.ArrayList<>();
        collectEditTexts(addPoll.findViewById(R.id.options_container), options);
        options.get(0).setText("Me");
        options.get(1).setText("Not me");
        addPoll.findViewById(R.id.layout_date).performClick();
        // the date and then the time pickers, each accepted as offered (an hour from now)
        Screens.idleUntil(() -> Screens.clickInDialog("OK"), 2);
        Screens.idleUntil(() -> Screens.clickInDialog("OK"), 2);
        addPoll.findViewById(R.id.save_poll).performClick();
        assertTrue(addPoll.isFinishing());
        org.robolectric.Shadows.shadowOf(addStory).receiveResult(addPoll.getIntent(),
                org.robolectric.Shadows.shadowOf(addPoll).getResultCode(), org.robolectric.Shadows.shadowOf(addPoll).getResultIntent());

        takePhoto(addStory.findViewById(R.id.images));

        // sent while the photo uploads: it goes once the upload is done
        addStory.findViewById(R.id.send).performClick();
        Screens.idleUntil(addStory::isFinishing, 10);

        JsonObject created = post("Who can cover the Saturday shift?");
        assertNotNull(StubServer.dataJson(), created);
        assertEquals("2", created.get("area_id").getAsString());
        assertEquals("23", created.get("category_id").getAsString());
        assertEquals("101", created.get("user_id").getAsString());
        JsonObject poll = created.getAsJsonObject("poll");
        assertEquals("Me", poll.getAsJsonArray("options").get(0).getAsJsonObject().get("text").getAsString());
        assertEquals("Not me", poll.getAsJsonArray("options").get(1).getAsJsonObject().get("text").getAsString());
        String photo = created.getAsJsonArray("images").get(0).getAsString();
        assertTrue(photo, photo.startsWith(StubServer.baseUrl() + "/file/"));

        // back on the wall, the new post shows with its poll
        org.robolectric.Shadows.shadowOf(wall).receiveResult(addStory.getIntent(),
                org.robolectric.Shadows.shadowOf(addStory).getResultCode(), org.robolectric.Shadows.shadowOf(addStory).getResultIntent());
        Screens.idleUntil(() -> Screens.withText(wall, "Not me") != null, 10);
        assertTrue(Screens.texts(wall).toString(), Screens.texts(wall).contains("Who can cover the Saturday shift?"));
        assertNotNull(Screens.texts(wall).toString(), Screens.withText(wall, "Not me"));
        // it heads the feed, with its photo
        android.view.View row = Screens.withText(wall, "Who can cover the Saturday shift?");
        while (find(row, com.valtevel.woworker.customviews.media_view.MediaGridView.class) == null) {
            row = (android.view.View) row.getParent();
        }
        assertTrue(Screens.texts(wall).indexOf("Who can cover the Saturday shift?") < Screens.texts(wall).indexOf(
                "Irrigation check on courts 1-4 tomorrow at 7:00."));
    }

    /**
     * Attaches a photo taken with the camera, as a user does: the attach button, the picker's "Photo", then the
     * camera (the system's, played here) writes a picture where the picker asked and answers OK.
     */
    public static void takePhoto(android.view.View attachButton) throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        attachButton.performClick();
        Activity picker = Screens.follow(5);
        android.app.Dialog sources = Screens.showingDialogs().get(Screens.showingDialogs().size() - 1);
        assertTrue(Screens.clickText(sources.getWindow().getDecorView(), "Photo"));
        Intent camera = org.robolectric.Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (java.io.OutputStream out = picker.getContentResolver().openOutputStream(camera.getParcelableExtra("output"))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.Shadows.shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** FileProvider keeps the folders of the process it first ran in (each test has its own). */
    public static void newFileProvider() throws ReflectiveOperationException {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Clicks the item (the nearest clickable view) that shows this text. */
    static void clickItem(android.view.View view) {
        while (!view.hasOnClickListeners()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    private static <V extends android.view.View> V find(android.view.View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            V found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void emptyPostIsNotSent() throws Exception {
        WallActivity wall = groupWall((BaseActivity) Screens.signIn(ANA, "ana12345"), "2");
        int posts = serverData().getAsJsonArray("posts").size();
        wall.findViewById(R.id.new_post).performClick();
        AddStoryActivity addStory = (AddStoryActivity) Screens.follow(5);
        ((EditText) addStory.findViewById(R.id.message)).setText("");

        addStory.findViewById(R.id.send).performClick();
        Screens.idleUntil(() -> false, 2);
        assertTrue(!addStory.isFinishing());
        // nothing went to the server (it would have answered "Write something or attach a file")
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().isEmpty());
        assertEquals(posts, serverData().getAsJsonArray("posts").size());
    }

    private static void collectEditTexts(android.view.View view, java.util.List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void groupWallLoadsItsNextPageWhenScrolledToTheEnd() throws Exception {
        WallActivity wall = groupWall((BaseActivity) Screens.signIn("carmen.lopez@clubdecampo.example", "carmen12345"), "4");
        androidx.recyclerview.widget.RecyclerView list = wall.findViewById(R.id.RecView);
        // the first page: 20 posts (the app asks for 20) and the footer
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 21, 10);
        assertEquals(21, list.getAdapter().getItemCount());

        // scrolled down to its end, the app asks for 40: the rest of the group's posts follow
        scrollToEnd(list);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() > 21, 10);
        scrollToEnd(list);
        assertNotNull(Screens.texts(wall).toString(), Screens.withText(wall, "Night shift notes, week 1."));
        int inGroup = 0;
        for (JsonElement post : serverData().getAsJsonArray("posts")) {
            inGroup += post.getAsJsonObject().get("area_id").getAsString().equals("4") ? 1 : 0;
        }
        assertEquals(inGroup + 1, list.getAdapter().getItemCount());
    }

    /** Scrolls the list down as a finger does, until its end. */
    private static void scrollToEnd(androidx.recyclerview.widget.RecyclerView list) {
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 300);
            Screens.idleUntil(() -> false, 0);
        }
    }

    @Test
    public void pollIsAnsweredOnTheHomeWall() throws Exception {
        Activity main = Screens.signIn(ANA, "ana12345");
        Screens.idleUntil(() -> Screens.withText(main, "Yes, count me in") != null, 10);
        Screens.withText(main, "Yes, count me in").performClick();
        assertTrue(Screens.dialogTexts().toString(), Screens.clickInDialog("Accept"));
        Screens.idleUntil(() -> serverData().getAsJsonObject("wall").getAsJsonArray("poll_answers").size() > 0, 10);

        JsonObject answer = serverData().getAsJsonObject("wall").getAsJsonArray("poll_answers").get(0).getAsJsonObject();
        assertEquals(5, answer.get("post_id").getAsInt());
        assertEquals("101", answer.get("user_id").getAsString());
        assertEquals(1, answer.get("option_id").getAsInt());
        Screens.idleUntil(() -> Screens.texts(main).contains("Yes, count me in: 1 votes \u2713"), 10);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Yes, count me in: 1 votes \u2713"));
    }

    @Test
    public void ideaIsVotedOnItsGroupWall() throws Exception {
        WallActivity wall = groupWall((BaseActivity) Screens.signIn(ANA, "ana12345"), "3");
        // the idea's vote counter (StoryBinder), then "Vote" in its menu, then a vote in favour
        wall.findViewById(1856435).performClick();
        assertTrue(Screens.dialogTexts().toString(), Screens.clickInDialog("Vote"));
        android.app.Dialog voteDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        voteDialog.findViewById(R.id.voteUp).performClick();
        assertTrue(Screens.dialogTexts().toString(), Screens.clickInDialog("Send vote"));
        Screens.idleUntil(() -> serverData().getAsJsonObject("wall").getAsJsonArray("votes").size() > 0, 10);

        JsonObject vote = serverData().getAsJsonObject("wall").getAsJsonArray("votes").get(0).getAsJsonObject();
        assertEquals(6, vote.get("post_id").getAsInt());
        assertEquals("101", vote.get("user_id").getAsString());
        assertEquals(1, vote.get("vote_type").getAsInt());
    }

    @Test
    public void moodOfTheDayIsAnsweredOnTheHomeWall() throws Exception {
        Activity main = Screens.signIn(ANA, "ana12345");
        Screens.idleUntil(() -> Screens.texts(main).contains("How do you feel at work today?"), 10);
        main.findViewById(R.id.happy_icon).performClick();
        Screens.idleUntil(() -> serverData().getAsJsonObject("wall").getAsJsonArray("mood_answers").size() > 0, 10);

        JsonObject answer = serverData().getAsJsonObject("wall").getAsJsonArray("mood_answers").get(0).getAsJsonObject();
        assertEquals("101", answer.get("user_id").getAsString());
        assertEquals(1, answer.get("mood").getAsInt());
        Screens.idleUntil(() -> !Screens.texts(main).contains("How do you feel at work today?"), 5);
        assertTrue(Screens.texts(main).toString(), !Screens.texts(main).contains("How do you feel at work today?"));
    }

    @Test
    public void guestWallShowsThePublicGroupsPostsAndOpensOne() throws Exception {
        com.valtevel.woworker.ui.login.login.LoginActivity login = Screens.start(com.valtevel.woworker.ui.login.login.LoginActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.valtevel.woworker.ui.login.login.LoginActivity.class));
        login.findViewById(R.id.publicLogin).performClick();
        Activity main = Screens.follow(10);
        // a guest starts on the time record: the home wall is its "Home" tab
        clickItem(Screens.withText(main, "Home"));
        Screens.idleUntil(() -> Screens.texts(main).contains("The restaurant terrace opens this Saturday."), 10);

        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("The restaurant terrace opens this Saturday."));
        assertTrue(Screens.texts(main).toString(), !Screens.texts(main).contains("Irrigation check on courts 1-4 tomorrow at 7:00."));

        // a public post opens: its detail comes from the server (wall_item, the guest's client as its session_id)
        clickItem(Screens.withText(main, "The restaurant terrace opens this Saturday."));
        Activity detail = Screens.follow(5);
        Screens.idleUntil(() -> Screens.texts(detail).contains("1 reactions. Tap to see details"), 10);
        assertTrue(Screens.texts(detail).toString(), Screens.texts(detail).contains("1 reactions. Tap to see details"));
    }

    private static final String POST_WITH_LINKS = "Members ask at reception about https://localhost:8443/pages/court-rules"
            + " and the idea https://localhost:8443/universallink/post/6 and the terrace news https://localhost:8443/universallink/public/2"
            + " and, for the team, https://localhost:8443/universallink/group/50 https://localhost:8443/universallink/profile/102"
            + " https://localhost:8443/universallink/survey/70 https://localhost:8443/universallink/event/60 https://localhost:8443/universallink/document/2";

    /** The link of the text that ends with this. */
    private static android.text.style.ClickableSpan link(android.widget.TextView view, String end) {
        android.text.Spanned text = (android.text.Spanned) view.getText();
        for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().endsWith(end)) {
                return span;
            }
        }
        throw new AssertionError("no link " + end + " in " + text);
    }

    @Test
    public void postShowsThePreviewOfItsFirstLink() throws Exception {
        WallActivity wall = groupWall((BaseActivity) Screens.signIn(ANA, "ana12345"), "2");
        // its title and description come from the page, which the server reads (get_url_metas)
        Screens.idleUntil(() -> Screens.texts(wall).contains("Court booking rules"), 10);
        assertTrue(Screens.texts(wall).toString(), Screens.texts(wall).contains("Book the courts up to 7 days ahead at reception."));
    }

    @Test
    public void universalLinksOfAPostOpenTheirPosts() throws Exception {
        WallActivity wall = groupWall((BaseActivity) Screens.signIn(ANA, "ana12345"), "2");
        Screens.idleUntil(() -> Screens.withText(wall, POST_WITH_LINKS) != null, 10);
        android.widget.TextView view = Screens.withText(wall, POST_WITH_LINKS);

        // a post's link opens its detail
        link(view, "/universallink/post/6").onClick(view);
        Activity post = Screens.follow(5);
        assertTrue(String.valueOf(post), post instanceof com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity);
        Screens.idleUntil(() -> Screens.texts(post).contains("Idea: a suggestions box at the front desk for members."), 10);
        assertTrue(Screens.texts(post).toString(), Screens.texts(post).contains("Idea: a suggestions box at the front desk for members."));

        // a public link: the server finds its post (public_detail_wall), then its detail opens
        link(view, "/universallink/public/2").onClick(view);
        Activity shared = Screens.follow(5);
        assertTrue(String.valueOf(shared), shared instanceof com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity);
        Screens.idleUntil(() -> Screens.texts(shared).contains("The restaurant terrace opens this Saturday."), 10);
        assertTrue(Screens.texts(shared).toString(), Screens.texts(shared).contains("The restaurant terrace opens this Saturday."));
    }

    @Test
    public void universalLinksOfAPostOpenGroupProfileSurveyEventAndDocument() throws Exception {
        WallActivity wall = groupWall((BaseActivity) Screens.signIn(ANA, "ana12345"), "2");
        Screens.idleUntil(() -> Screens.withText(wall, POST_WITH_LINKS) != null, 10);
        android.widget.TextView view = Screens.withText(wall, POST_WITH_LINKS);
        Object[][] links = {
                {"/group/50", WallActivity.class, "Padel team"},
                {"/profile/102", com.valtevel.woworker.ui.profile.ProfileActivity.class, "Luis Martín"},
                {"/survey/70", com.valtevel.woworker.ui.survey.SurveyActivity.class, "Start survey"},
                {"/event/60", com.valtevel.woworker.ui.wall.detail_post.DetailPostActivity.class, "Staff summer dinner"},
                {"/document/2", com.valtevel.woworker.ui.wall.documentary_area.detail_document.DetailDocumentActivity.class, "Club rules.pdf"},
        };
        for (Object[] kind : links) {
            link(view, (String) kind[0]).onClick(view);
            Activity opened = Screens.follow(5);
            assertEquals((String) kind[0], ((Class<?>) kind[1]).getName(), opened.getClass().getName());
            assertTrue(kind[0] + " " + Screens.texts(opened), Screens.idleUntil(() -> Screens.texts(opened).stream()
                    .anyMatch(text -> text.contains((String) kind[2])), 10));
        }
    }

    @Test
    public void emptyNetworkSuggestsCoworkersToFollow() throws Exception {
        Activity main = Screens.signIn("carmen.lopez@clubdecampo.example", "carmen12345");
        // "My network" in the side menu
        Screens.find(main, androidx.drawerlayout.widget.DrawerLayout.class).openDrawer(androidx.core.view.GravityCompat.START, false);
        Screens.idleUntil(() -> Screens.withText(main, "My network") != null, 2);
        clickItem(Screens.withText(main, "My network"));
        Screens.idleUntil(() -> Screens.find(main,
                com.valtevel.woworker.customviews.coworkers.coworker_suggestion.CoworkerSuggestionView.class) != null, 10);

        android.view.ViewGroup suggestions = Screens.find(main,
                com.valtevel.woworker.customviews.coworkers.coworker_suggestion.CoworkerSuggestionView.class);
        assertNotNull(Screens.texts(main).toString(), suggestions);
        // Ana, Luis and Marta: Carmen follows nobody yet
        assertEquals(3, suggestions.getChildCount());
    }
}
