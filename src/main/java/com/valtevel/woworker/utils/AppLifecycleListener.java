/*
 * Single observer of the whole app's ProcessLifecycleOwner, reacting when the app goes to
 * background or comes back. register adds a ViewCallback to a static list and attaches the
 * observer only on first use; later calls just replace the stored context. Going to background
 * notifies the callbacks, schedules a chat disconnect 10 seconds later when a user session loads,
 * and tells the CacheCleaner. Coming back loads the session and its area groups from the database,
 * may cancel pending disconnects and reconnect chat, notifies callbacks and resets
 * AndroidApplication.initCount to 0.
 */
package com.valtevel.woworker.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.ViewCallback;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.cache.TextBuilder;
import com.valtevel.woworker.model.CompanyAreaGroups;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.chat.ChatConnection;
import com.valtevel.woworker.utils.cache.CacheCleaner;
import com.valtevel.woworker.utils.exceptions.HappyException;

import lib.strings.crypto.StringDecryptor;

import java.util.ArrayList;

public class AppLifecycleListener implements LifecycleObserver {


    private static AppLifecycleListener instance;

    private Context context;
    /**
     * Static and shared by every instance; reset is the only place it is cleared.
     */
    private static ArrayList<ViewCallback> listeners = new ArrayList<>();
    /**
     * Created with the current thread's Looper, so the first getInstance call needs a thread that
     * has one; it carries the delayed chat disconnect.
     */
    private final Handler handler;
    private final CacheCleaner sessionTracker;

    private AppLifecycleListener(Context context) {
        this.context = context;
        this.handler = new Handler();
        sessionTracker = new CacheCleaner(context);
    }

    public static void addListener(ViewCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns the existing instance unchanged even when a different context is passed; only
     * register updates the stored context.
     */
    public static AppLifecycleListener getInstance(Context context) {
        if (instance == null) {
            instance = new AppLifecycleListener(context);
        }

        return instance;
    }

    /**
     * Falls back to an empty CompanyAreaGroups when there is no session, no stored value for the
     * session's id, or the stored text fails to parse.
     */
    private CompanyAreaGroups loadConfig(UserSession session, DatabaseHelper database) {
        CompanyAreaGroups config = new CompanyAreaGroups();

        if (session != null) {
            String query = TextBuilder.prefixNote(session.getId());
            String response = database.queryValue(query);

            if (response != null) {
                try {
                    config = ResponseParser.parseAreaList(response);
                } catch (HappyException e) {
                    e.printStackTrace();
                }
            }
        }

        return config;
    }

    private UserSession buildSession(DatabaseHelper database) {
        return UserSession.loadUser(database, context);
    }

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    //region Public Methods

    public static void register(Context context, ViewCallback listener) {
        // The listener is listed before the observer is attached, so it already receives any
        // events that addObserver delivers right away.
        addListener(listener);

        if (isInstanceCreated()) {
            getInstance(context).updateContext(context);
        } else {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(getInstance(context));
        }
    }

    public static void unregister(ViewCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Detaches and drops the instance and clears every listener; it always returns null, and the
     * next register starts over.
     */
    public static AppLifecycleListener reset() {
        listeners.clear();

        if (instance != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(instance);
        }

        instance = null;

        return null;
    }

    private void updateContext(Context context) {
        this.context = context;
    }

    //endregion

    //region Lifecycle callbacks

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        Log.d(StringDecryptor.decrypt(-6526309555657270870L), StringDecryptor.decrypt(-6526309598606943830L));

        // Check startup countdown
        if (AndroidApplication.initCount == 1) {
            return;
        }

        // Notify all listeners that view is not visible
        for (ViewCallback listener : listeners) {
            listener.onViewShown();
        }

        // Disconnect chat if session available
        DatabaseHelper database = DatabaseHelper.getInstance(context);
        UserSession session = buildSession(database);

        // The disconnect runs after 10 s unless onMoveToForeground removes it first, which it does
        // only when it also reconnects chat.
        if (session != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatConnection.disconnectInstance();
                }
            }, 10000L);
        }

        sessionTracker.onBackground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onMoveToDestroy() {
        Log.d(StringDecryptor.decrypt(-6526309628671714902L), StringDecryptor.decrypt(-6526309671621387862L));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Log.d(StringDecryptor.decrypt(-6526309478347859542L), StringDecryptor.decrypt(-6526309521297532502L));

        DatabaseHelper database = DatabaseHelper.getInstance(context);
        UserSession session = buildSession(database);
        CompanyAreaGroups cag = loadConfig(session, database);

        // Chat is reconnected when the user has area groups or a company with chat, and only in
        // this branch are pending delayed disconnects removed; the cast needs the stored context
        // to be an Activity.
        if (cag.getGroups().size() > 0 || (session != null && session.getCompany().hasChat())) {
            // Remove delayed actions
            handler.removeCallbacksAndMessages(null);

            // Try to connect chat again
            ChatConnection.getInstance((Activity) context, session.getSessionId(), session.getId());
        }

        // Check startup countdown
        if (AndroidApplication.initCount == 0) {
            // Notify all listeners that view is visible
            for (ViewCallback listener : listeners) {
                listener.onViewHidden();
            }
        }

        sessionTracker.onForeground();

        AndroidApplication.initCount = 0;
    }

    //endregion
}
