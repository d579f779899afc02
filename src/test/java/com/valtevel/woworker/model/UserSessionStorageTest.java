package com.valtevel.woworker.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;

import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.mvp.auth.logout.LogoutPresenter;
import com.valtevel.woworker.ui.login.login.LoginRepositoryImpl;
import com.valtevel.woworker.utils.LanguageManager;
import com.valtevel.woworker.utils.ResponseParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Sessions kept in the app's database: saved at login, loaded back, several accounts, removed at logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSessionStorageTest {

    private Application context;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // DatabaseHelper and UserSession keep statics; each test gets a fresh application and database
        Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserSession.clearCurrent();
        LanguageManager.instance = null;
        context = RuntimeEnvironment.getApplication();
        db = DatabaseHelper.getInstance(context);
    }

    /** Logs in as the login screen does: the server's answer is parsed, then stored by the repository. */
    private void login(String id, String name) throws Exception {
        String answer = "{\"status\":1,\"msg\":\"\",\"response\":{\"guest\":0,\"id\":\"" + id + "\",\"session_id\":\"s" + id
                + "\",\"name\":\"" + name + "\",\"lastname\":\"Gil\",\"company\":{\"id\":\"3\",\"name\":\"Acme\",\"areas\":[]},"
                + "\"config\":{\"menu_type\":1,\"chat_enabled\":1}}}";
        UserSession user = ResponseParser.parseGroupResponse(answer);
        new LoginRepositoryImpl(context).handleLoginSuccess(user, name + "@acme.test", "secret", answer, null, false);
    }

    private ArrayList<String> accountIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (UserSession user : db.getUsersFromIds(db.queryValue(TextBuilder.defaultTextThree()))) {
            ids.add(user.getId());
        }
        return ids;
    }

    private LogoutPresenter logoutPresenter() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        return new LogoutPresenter(activity, UserSession.loadUser(db, activity), db);
    }

    @Test
    public void sessionSavedAtLoginIsLoadedBack() throws Exception {
        login("7", "Ana");

        UserSession session = UserSession.reload(db, context);

        assertEquals("7", session.getId());
        assertEquals("s7", session.getSessionId());
        assertEquals("Ana Gil", session.getFullName());
        assertEquals("Acme", session.getCompany().getName());
        assertEquals(1, session.getConfig().getMenuType());
    }

    @Test
    public void everyAccountLoggedInIsKeptAndTheLastIsCurrent() throws Exception {
        login("7", "Ana");
        login("8", "Luis");

        assertEquals("[7, 8]", accountIds().toString());
        assertEquals("8", UserSession.reload(db, context).getId());
    }

    @Test
    public void removingOneAccountSwitchesToTheOther() throws Exception {
        login("7", "Ana");
        login("8", "Luis");

        logoutPresenter().switchUser("8");

        assertEquals("7", db.queryValue(TextBuilder.defaultTextThree()));
        assertEquals("7", UserSession.reload(db, context).getId());
        assertNull(db.getUser("8"));
    }

    @Test
    public void removingTheLastAccountDropsTheSession() throws Exception {
        login("7", "Ana");

        logoutPresenter().switchUser("7");

        assertNull(UserSession.reload(db, context));
    }
}
