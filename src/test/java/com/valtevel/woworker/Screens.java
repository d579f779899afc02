package com.valtevel.woworker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.clubdecampo.k7.R;

import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.cache.DatabaseHelper;
import com.valtevel.woworker.model.UserSession;
import com.valtevel.woworker.ui.wall.chat.ChatConnection;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.utils.LanguageManager;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** Test helper: runs the app's screens as the app starts them and waits for the stub server's answers. */
public final class Screens {

    private Screens() {
    }

    /**
     * As a new app process: the app's singletons (database, logged-in session, language texts) are
     * dropped, as Robolectric keeps them from one test to the next, and taken up again on this test's application.
     */
    public static void newProcess() throws ReflectiveOperationException {
        // the earlier process's work in flight ends with it (its calls, the chat's refresh loop, the menu's clock), and what it posted goes too
        for (Class<?> client : new Class<?>[]{com.valtevel.woworker.utils.network.ApiClient.class, com.valtevel.woworker.utils.network.ServerConfig.class}) {
            Field retrofit = client.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            if (retrofit.get(null) != null) {
                ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(null)).callFactory()).dispatcher().cancelAll();
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("AsyncTask #")) {
                thread.interrupt();
            }
        }
        com.valtevel.woworker.utils.ticker.WorkingHoursTicker.getInstance().stop();
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        Field database = DatabaseHelper.class.getDeclaredField("sInstance");
        database.setAccessible(true);
        database.set(null, null);
        UserSession.clearCurrent();
        LanguageManager.instance = null;
        LanguageManager.getInstance(RuntimeEnvironment.getApplication());
        Field chat = ChatConnection.class.getDeclaredField("instance");
        chat.setAccessible(true);
        chat.set(null, null);
        Field connecting = ChatConnection.class.getDeclaredField("connecting");
        connecting.setAccessible(true);
        connecting.set(null, false);
        ServerExperiments.resetInstance(RuntimeEnvironment.getApplication());
        // the process's lifecycle (ProcessLifecycleOwner, which AppLifecycleListener observes) counts this process's activities only,
        // from the manifest's provider of lifecycle-process, which the system creates at a process's start (Robolectric only when asked)
        com.valtevel.woworker.utils.AppLifecycleListener.reset();
        AndroidApplication.initCount = 0;
        CONTROLLERS.clear();
        Object owner = androidx.lifecycle.ProcessLifecycleOwner.get();
        for (String counter : new String[]{"mStartedCounter", "mResumedCounter"}) {
            org.robolectric.util.ReflectionHelpers.setField(owner, counter, 0);
        }
        org.robolectric.util.ReflectionHelpers.setField(owner, "mPauseSent", true);
        org.robolectric.util.ReflectionHelpers.setField(owner, "mStopSent", true);
        org.robolectric.shadows.ShadowContentResolver.getProvider(android.net.Uri.parse(
                "content://" + RuntimeEnvironment.getApplication().getPackageName() + ".lifecycle-process"));
        // FileProvider keeps the folders of the first app's files (each test has its own)
        Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        bindMqttService();
        // the listeners that screens of an earlier test registered (and never unregistered: not stopped) go with that process
        for (Class<?> type : new Class<?>[]{com.valtevel.woworker.utils.events.EventBus.class,
                com.valtevel.woworker.listeners.lifecycle.LifecycleDispatcher.class, com.valtevel.woworker.listeners.ValidatorRegistry.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && java.util.List.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    ((java.util.List<?>) field.get(null)).clear();
                }
            }
        }
    }

    private static MqttService mqttService;

    /**
     * The chat's MqttAndroidClient binds to the app's MqttService: the system would hand it the service's binder,
     * Robolectric hands over only the binder it is given. The previous process's service ends with its connections.
     */
    private static void bindMqttService() {
        if (mqttService != null) {
            mqttService.onDestroy();
        }
        Application app = RuntimeEnvironment.getApplication();
        mqttService = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                mqttService.onBind(new Intent(app, MqttService.class)));
    }

    /** Idles the main looper (its posted tasks and their delays) until the condition holds, for at most `seconds`. */
    public static boolean idleUntil(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            looper.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Starts an activity with the given intent, as the system would (created, started, resumed, visible). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** The user leaves the app (the home button): each of its screens still started pauses and stops. */
    public static void leaveApp() {
        for (ActivityController<?> controller : CONTROLLERS.values()) {
            androidx.lifecycle.Lifecycle.State state = ((androidx.lifecycle.LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                controller.pause();
            }
            if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                controller.stop();
            }
        }
    }

    /** The user comes back to the app, which shows this screen again. */
    public static void returnTo(Activity activity) {
        CONTROLLERS.get(activity).restart().resume();
    }

    /**
     * The child (started with {@link #start} or {@link #follow}) has finished: as the system does, the parent that
     * started it goes to the background, gets the child's result (onActivityResult) and comes back to the front.
     */
    public static void backTo(Activity child, Activity parent) {
        ActivityController<?> controller = CONTROLLERS.get(parent);
        controller.pause().stop();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.restart().resume();
        idleUntil(() -> true, 1);
    }

    /** The next activity the app asked to start (waiting for it up to `seconds`), started from its intent; null if none. */
    @SuppressWarnings("unchecked")
    public static Activity follow(int seconds) throws ClassNotFoundException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, seconds);
        if (next[0] == null || next[0].getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    /**
     * Opens the app from its launcher as a user does (the splash downloads the server experiments, then opens the
     * login screen) and logs in there; the screen the app then opens (the main screen), or null.
     */
    public static Activity launch(String mail, String password) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        Activity login = follow(10);
        ((EditText) login.findViewById(R.id.email)).setText(mail);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return follow(10);
    }

    /** Logs in on the login screen, as the splash opens it without a session; the screen the app then opens (the main screen), or null. */
    public static Activity signIn(String mail, String password) throws ClassNotFoundException {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.email)).setText(mail);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return follow(10);
    }

    /** The texts shown on the screen (visible TextViews, buttons and fields with a text or a hint), top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The first view of this type on the screen, or null. */
    public static <V extends View> V find(Activity activity, Class<V> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** The first view on the screen whose tag equals this one, or null. */
    public static View withTag(Activity activity, Object tag) {
        return withTag(activity.getWindow().getDecorView(), tag);
    }

    private static View withTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view on the screen whose text is this one (a TextView, a button ...), or null. */
    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view of the dialog showing last whose text is this one (a button, a list item); false if there is none. */
    public static boolean clickInDialog(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : withText(dialog.getWindow().getDecorView(), text);
        return view != null && view.performClick();
    }

    private static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing this text (or its nearest clickable parent) under the root; false if none shows it. */
    public static boolean clickText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.hasOnClickListeners()) {
                    return view.performClick();
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The dialogs showing now, oldest first. */
    public static List<android.app.Dialog> showingDialogs() {
        List<android.app.Dialog> dialogs = new ArrayList<>();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !dialogs.contains(dialog)) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    /** The texts of the dialog showing last (title, message, buttons), empty if none shows. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.toString().trim().length() > 0) {
                texts.add(shown.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
