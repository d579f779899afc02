package com.valtevel.woworker.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.biometric.BiometricActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;
import com.valtevel.woworker.ui.settings.SettingsActivity;
import com.valtevel.woworker.ui.splash.SplashActivity;
import com.valtevel.woworker.ui.working_hours.wh_detail.WorkingHoursDetailTabsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The start path: first screen, accounts, app lock, incoming links, version check and language, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String MAIL = "ana.garcia@clubdecampo.example";

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    /** The app opened again (a new process) from its launcher, or from a link when the intent has one; the screen the splash opens. */
    private static Activity reopen(Uri link) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screens.newProcess();
        Intent intent = link == null ? RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent(Intent.ACTION_VIEW, link).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Screens.start(SplashActivity.class, intent);
        return Screens.follow(10);
    }

    /** The question showing last (over the main screen's progress dialog). */
    private static AlertDialog question() {
        java.util.List<android.app.Dialog> dialogs = Screens.showingDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog) {
                return (AlertDialog) dialogs.get(i);
            }
        }
        throw new AssertionError("no question shows");
    }

    private static void confirm() {
        question().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The drawer's account button (NavigationMenu.setupAccountButton: the one add_user icon showing). */
    private static android.view.View accountButton(android.view.View view) {
        if (view.getId() == R.id.add_user && view.getVisibility() == android.view.View.VISIBLE) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = accountButton(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String sessionOf(Activity main) {
        return ((MainLeftActivity) main).session.getId();
    }

    @Test
    public void guestOfAPublicCompanyStartsOnTheClockInScreen() throws Exception {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.publicLogin).performClick();
        Activity main = Screens.follow(10);

        assertTrue(Screens.idleUntil(() -> ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.contentMain) instanceof WorkingHoursDetailTabsFragment, 10));
        // the guest's day loads (the public company's guest has working hours)
        assertTrue(Screens.texts(main).toString(), Screens.idleUntil(() -> Screens.texts(main).contains("Check in"), 10));
        assertTrue(Screens.dialogTexts().toString(), Screens.idleUntil(() -> Screens.dialogTexts().isEmpty(), 10)); // a "Loading..." goes, an error stays
    }

    @Test
    public void loginOfATimeCardCompanyStartsOnTheTimeCard() throws Exception {
        // login types 3 and 4 (the password sent as typed), each as the screen learns it from the e-mail's domain
        for (String[] user : new String[][]{{"pedro.gil@talleresnorte.example", "pedro123"}, {"rosa.vega@limpiezasol.example", "rosa1234"}}) {
            LoginActivity login = SignInTest.typeMail(user[0]);
            assertTrue(Screens.idleUntil(() -> login.findViewById(R.id.register).getVisibility() == android.view.View.GONE, 10));
            ((EditText) login.findViewById(R.id.password)).setText(user[1]);
            login.findViewById(R.id.login).performClick();
            Activity main = Screens.follow(10);
            assertTrue(String.valueOf(main), main instanceof MainLeftActivity);
            assertTrue(Screens.texts(main).toString(), Screens.idleUntil(() -> Screens.texts(main).contains("Check in"), 10));
            assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.contentMain) instanceof WorkingHoursDetailTabsFragment);
            Screens.newProcess();
        }
    }

    @Test
    public void addASecondAccountSwitchAndLogOutOfOne() throws Exception {
        Activity main = Screens.signIn(MAIL, "ana12345");
        accountButton(main.getWindow().getDecorView()).performClick();
        confirm();
        Activity add = Screens.follow(10);
        ((EditText) add.findViewById(R.id.email)).setText("ana.garcia@alameda.example");
        ((EditText) add.findViewById(R.id.password)).setText("ana12345");
        add.findViewById(R.id.login).performClick();
        Screens.idleUntil(add::isFinishing, 10);
        Screens.backTo(add, main);

        Activity second = Screens.follow(10);
        assertEquals("105", sessionOf(second));
        SignInTest.assertShows(second, "The garden party is on Saturday afternoon.");

        accountButton(second.getWindow().getDecorView()).performClick();
        assertTrue(Screens.clickText(question().getWindow().getDecorView(), "Club de Campo"));
        Activity first = Screens.follow(10);
        assertEquals("101", sessionOf(first));
        SignInTest.assertShows(first, "Club de Campo");

        String closed = ((MainLeftActivity) first).session.getSessionId();
        Screens.withTag(first, 4).performClick();
        confirm();
        Activity other = Screens.follow(10);
        assertEquals("105", sessionOf(other));
        assertFalse(StubServer.dataJson().contains(closed));
    }

    @Test
    public void appLockAsksForTheFingerprintAtTheStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        Activity main = Screens.signIn(MAIL, "ana12345");
        Screens.start(SettingsActivity.class, new Intent(main, SettingsActivity.class)).findViewById(R.id.allow_fingerprint).performClick();

        assertTrue(reopen(null) instanceof MainLeftActivity);
        Activity lock = Screens.follow(10);
        assertTrue(String.valueOf(lock), lock instanceof BiometricActivity);
        fingerprints.authenticationSucceeds();
        assertTrue(Screens.idleUntil(lock::isFinishing, 5));

        reopen(null);
        Activity lockAgain = Screens.follow(10);
        lockAgain.findViewById(R.id.tvLogOut).performClick();
        confirm();
        assertTrue(Screens.follow(10) instanceof LoginActivity);
    }

    @Test
    public void incomingLinkOpensThePostAfterTheLogin() throws Exception {
        Activity login = reopen(Uri.parse("https://localhost:8443/link/post/2"));
        ((EditText) login.findViewById(R.id.email)).setText(MAIL);
        ((EditText) login.findViewById(R.id.password)).setText("ana12345");
        login.findViewById(R.id.login).performClick();
        assertTrue(Screens.follow(10) instanceof MainLeftActivity);

        Activity post = Screens.follow(10);
        SignInTest.assertShows(post, "The restaurant terrace opens this Saturday.");
    }

    @Test
    public void tooOldAppVersionShowsTheUpdateMessageAndGoesNoFurther() throws Exception {
        StubServer.setMinVersion(1000);

        assertNull(Screens.signIn(MAIL, "ana12345"));
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Update available"));
    }

    @Test
    public void languageChosenOnTheLoginScreenChangesItsTextsAndTheMainScreen() throws Exception {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.language_es).performClick();
        assertTrue(Screens.texts(login).toString(), Screens.texts(login).contains("Contraseña"));

        ((EditText) login.findViewById(R.id.email)).setText(MAIL);
        ((EditText) login.findViewById(R.id.password)).setText("ana12345");
        login.findViewById(R.id.login).performClick();
        Activity main = Screens.follow(10);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("Mi perfil"));
    }
}
