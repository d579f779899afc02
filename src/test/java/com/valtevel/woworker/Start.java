package com.valtevel.woworker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README "Start"), not a CI test (no "Test" in its name): the stub server, then the app
 * from its launcher under Robolectric (AndroidApplication, then the MAIN/LAUNCHER activity),
 * following the screens it opens; prints the screen that shows with its texts and saves it to
 * target/screen.png. With -Dwoworker.login=mail:password it then logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Screens.newProcess();
        StubServer.start();
        System.out.println("START stub server: " + StubServer.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("START application: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Screens.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        System.out.println("START launcher: " + screen.getClass().getName());
        screen = followAll(screen);

        String login = System.getProperty("woworker.login", "");
        if (login.contains(":") && screen.findViewById(R.id.login) != null) {
            ((EditText) screen.findViewById(R.id.email)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(R.id.password)).setText(login.substring(login.indexOf(':') + 1));
            screen.findViewById(R.id.login).performClick();
            System.out.println("START log in as " + login.substring(0, login.indexOf(':')));
            screen = followAll(screen);
        }

        System.out.println("START showing: " + screen.getClass().getSimpleName());
        for (String text : Screens.texts(screen)) {
            System.out.println("START   " + text);
        }
        for (String text : Screens.dialogTexts()) {
            System.out.println("START   (dialog) " + text);
        }
        View root = screen.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START screenshot: " + file.getPath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /** Starts each activity the app asks for (Robolectric does not start them itself) until it asks for none. */
    private static Activity followAll(Activity screen) throws Exception {
        for (Activity next; (next = Screens.follow(5)) != null; ) {
            screen = next;
            System.out.println("START opened: " + screen.getClass().getName());
        }
        Screens.idleUntil(() -> false, 2);
        return screen;
    }
}
