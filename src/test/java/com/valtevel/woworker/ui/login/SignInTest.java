package com.valtevel.woworker.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.clubdecampo.k7.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.microsoft.identity.client.PublicClientApplication;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.login.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Google and corporate sign-in, started on the login screen as the splash opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
        PublicClientApplication.setDeviceAccount(null);
    }

    /** Types the e-mail and moves on to the password field: the login screen looks up the company of its domain. */
    static LoginActivity typeMail(String mail) {
        LoginActivity login = Screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        EditText email = login.findViewById(R.id.email);
        email.requestFocus();
        email.setText(mail);
        login.findViewById(R.id.password).requestFocus();
        return login;
    }

    /** Answers the Google sign-in the screen asked for as Play services does: the chosen account and its server auth code. */
    static void answerGoogleSignIn(Activity screen, String mail, String serverAuthCode) throws Exception {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        Screens.idleUntil(() -> (request[0] = shadowOf(screen).getNextStartedActivityForResult()) != null, 10);
        assertEquals(9000, request[0].requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // Play services' own screen: answered, not started
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1\",\"email\":\"" + mail + "\",\"serverAuthCode\":\""
                + serverAuthCode + "\",\"expirationTime\":\"4102444800\",\"obfuscatedIdentifier\":\"" + mail + "\",\"grantedScopes\":[\"email\"]}");
        shadowOf(screen).receiveResult(request[0].intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    /** Waits (up to 10 s) until the screen shows this text. */
    static void assertShows(Activity screen, String text) {
        Screens.idleUntil(() -> Screens.texts(screen).contains(text), 10);
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).contains(text));
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void googleSignInOfTheCompanyOfTheMailOpensItsWall() throws Exception {
        LoginActivity login = typeMail("elena.vidal@hotelmirador.example");
        answerGoogleSignIn(login, "elena.vidal@hotelmirador.example", "google-auth-code-elena");

        Activity main = Screens.follow(10);
        assertTrue(String.valueOf(main), main instanceof MainLeftActivity);
        assertEquals("201", ((MainLeftActivity) main).session.getId());
        // the first screen of a Google company's session (NavigationMenu.openStartScreen) signs in with Google again
        answerGoogleSignIn(main, "elena.vidal@hotelmirador.example", "google-auth-code-elena");
        assertShows(main, "Summer uniforms are ready at the laundry.");
    }

    @Test
    public void googleAccountTheServerDoesNotHoldIsRefused() throws Exception {
        LoginActivity login = typeMail("elena.vidal@hotelmirador.example");
        answerGoogleSignIn(login, "pedro.nadie@gmail.example", "google-auth-code-stranger");

        // (over it shows Play services' own dialog: this host has no Play services to sign the account out of)
        assertTrue(Screens.idleUntil(() -> Screens.showingDialogs().stream().anyMatch(
                dialog -> shows(dialog.getWindow().getDecorView(), "Could not connect. Check your internet connection.")), 10));
        assertNull(Screens.follow(1));
    }

    @Test
    public void corporateSignInWithTheDeviceAccountThenLogOut() throws Exception {
        PublicClientApplication.setDeviceAccount("jorge.ortiz@grupotorre.example");
        typeMail("jorge.ortiz@grupotorre.example");
        Activity main = Screens.follow(10);
        assertTrue(String.valueOf(main), main instanceof MainLeftActivity);
        assertEquals("301", ((MainLeftActivity) main).session.getId());
        assertShows(main, "New parking cards can be collected at reception.");
        PublicClientApplication msal = new PublicClientApplication(main, "7d2e0c1a-torre-client");
        assertEquals(1, msal.getAccounts().size());

        Screens.withTag(main, 4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.follow(10) instanceof LoginActivity);
        assertTrue(msal.getAccounts().isEmpty());
        assertFalse(StubServer.dataJson().contains(((MainLeftActivity) main).session.getSessionId()));
    }

    @Test
    public void corporateAccountTheServerDoesNotHoldIsRefused() throws Exception {
        PublicClientApplication.setDeviceAccount("intruso@grupotorre.example");
        typeMail("intruso@grupotorre.example");

        assertTrue(Screens.idleUntil(() -> Screens.dialogTexts().contains("The e-mail or the password is not correct"), 10));
        assertNull(Screens.follow(1));
    }
}
