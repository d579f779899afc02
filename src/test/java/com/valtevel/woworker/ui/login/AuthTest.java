package com.valtevel.woworker.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.MainLeftActivity;
import com.valtevel.woworker.Screens;
import com.valtevel.woworker.customviews.tabs.TabBar;
import com.valtevel.woworker.model.LoginConfigResponse;
import com.valtevel.woworker.stubserver.StubServer;
import com.valtevel.woworker.ui.login.client_code.ClientCodeActivity;
import com.valtevel.woworker.ui.login.create_account.register.RegisterActivity;
import com.valtevel.woworker.ui.login.forgot_password.forgot.ForgotActivity;
import com.valtevel.woworker.ui.login.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The login screens, each started as the app starts it (the splash opens the login screen), against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    private static final String MAIL = "ana.garcia@clubdecampo.example";

    @Before
    public void server() throws Exception {
        Screens.newProcess();
        StubServer.start();
        StubServer.reset();
    }

    private static LoginActivity loginScreen() {
        return Screens.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return Screens.follow(10);
    }

    @Test
    public void logInReachesTheMainScreenWithItsTabBar() throws Exception {
        Activity main = Screens.signIn(MAIL, "ana12345");

        assertTrue(String.valueOf(main), main instanceof MainLeftActivity);
        TabBar tabBar = Screens.find(main, TabBar.class);
        assertTrue(tabBar != null && tabBar.getChildCount() == 5);
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("My profile"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        assertNull(Screens.signIn(MAIL, "wrong-password"));
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("The e-mail or the password is not correct"));
    }

    @Test
    public void guestLoginOpensTheMainScreenAsGuest() throws Exception {
        Activity main = click(loginScreen(), R.id.publicLogin);

        assertTrue(String.valueOf(main), main instanceof MainLeftActivity);
        assertTrue(((MainLeftActivity) main).session.isGuest());
    }

    @Test
    public void clientCodeBringsTheCompanyLoginConfiguration() throws Exception {
        LoginActivity login = loginScreen();
        // as LoginActivity opens it (its link shows only without a company configuration)
        login.startActivityForResult(new Intent(login.getApplicationContext(), ClientCodeActivity.class), 102);
        Activity clientCode = Screens.follow(1);

        type(clientCode, R.id.clientCode, "536");
        clientCode.findViewById(R.id.next).performClick();
        Screens.idleUntil(clientCode::isFinishing, 10);

        assertEquals(ClientCodeActivity.RESULT_CLIENT_CODE, shadowOf(clientCode).getResultCode());
        Intent result = shadowOf(clientCode).getResultIntent();
        LoginConfigResponse config = (LoginConfigResponse) result.getSerializableExtra(ClientCodeActivity.EXTRA_LOGIN_DATA);
        assertEquals(536, config.getClientId());
        shadowOf(login).receiveResult(clientCode.getIntent(), ClientCodeActivity.RESULT_CLIENT_CODE, result);
        assertEquals(View.VISIBLE, login.findViewById(R.id.codeClient).getVisibility());
    }

    @Test
    public void registerWithTheMailedCodeThenLogIn() throws Exception {
        String mail = "pablo.sanz@clubdecampo.example";
        Activity register = click(loginScreen(), R.id.register);
        assertTrue(String.valueOf(register), register instanceof RegisterActivity);

        type(register, R.id.email, mail);
        Activity verification = click(register, R.id.next);
        type(verification, R.id.verificationCode, StubServer.verificationCode(mail));
        Activity userData = click(verification, R.id.verify);
        assertTrue(Screens.texts(userData).toString(), Screens.texts(userData).contains("Pablo"));

        userData.findViewById(R.id.masculino).performClick();
        type(userData, R.id.password, "pablo123");
        type(userData, R.id.rePassword, "pablo123");
        userData.findViewById(R.id.registrar).performClick();
        Screens.idleUntil(userData::isFinishing, 10);

        assertEquals(100, shadowOf(userData).getResultCode());
        assertTrue(StubServer.dataJson().contains(mail));
        // "male" is stored as the app sends it (0), the value the seed's men have
        java.util.Map<String, Integer> genders = new java.util.HashMap<>();
        com.google.gson.JsonParser.parseString(StubServer.dataJson()).getAsJsonObject().getAsJsonArray("users").forEach(user ->
                genders.put(user.getAsJsonObject().get("mail").getAsString(), user.getAsJsonObject().get("gender").getAsInt()));
        assertEquals(genders.get("luis.martin@clubdecampo.example"), genders.get(mail));
        assertTrue(Screens.signIn(mail, "pablo123") instanceof MainLeftActivity);
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatWorks() throws Exception {
        Activity forgot = click(loginScreen(), R.id.forgotPassword);
        assertTrue(String.valueOf(forgot), forgot instanceof ForgotActivity);

        type(forgot, R.id.email, MAIL);
        Activity verification = click(forgot, R.id.next);
        type(verification, R.id.verificationCode, StubServer.verificationCode(MAIL));
        Activity change = click(verification, R.id.verify);
        type(change, R.id.password, "new-pass-1");
        type(change, R.id.rePassword, "new-pass-1");
        change.findViewById(R.id.changePassword).performClick();
        Screens.idleUntil(change::isFinishing, 10);

        assertEquals(101, shadowOf(change).getResultCode());
        assertNull(Screens.signIn(MAIL, "ana12345"));
        assertTrue(Screens.signIn(MAIL, "new-pass-1") instanceof MainLeftActivity);
    }

    @Test
    public void logOutFromTheMenuClosesTheSession() throws Exception {
        Activity main = Screens.signIn(MAIL, "ana12345");
        String session = ((MainLeftActivity) main).session.getSessionId();
        assertTrue(StubServer.dataJson().contains(session));

        Screens.withTag(main, 4).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity login = Screens.follow(10);
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        assertFalse(StubServer.dataJson().contains(session));
    }
}
