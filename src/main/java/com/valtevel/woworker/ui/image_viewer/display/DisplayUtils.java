/*
 * Static helpers for screen size in pixels and for dp-to-pixel conversion; each one returns 0 when
 * given a null context.
 */
package com.valtevel.woworker.ui.image_viewer.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import obfuscation.strings.decoder.StringDecryptor;

public class DisplayUtils {

    public static int getScreenHeight(Context context) {
        int screenHeight = 0;
        if (context != null) {
            // The context must be an Activity, because it is cast to one to reach its window
            // manager; any other Context type throws ClassCastException.
            Point screenSize = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(screenSize);
            screenHeight = screenSize.y;
        }

        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        int screenWidth = 0;
        if (context != null) {
            Point screenSize = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(screenSize);
            screenWidth = screenSize.x;
        }

        return screenWidth;
    }

    public static int dpToPx(Context context, int dp) {
        int dpFinal = 0;
        if (context != null) {
            // The service whose name StringDecryptor supplies is cast to WindowManager, and its
            // default display's metrics give the density.
            WindowManager wm = (WindowManager) context.getSystemService(StringDecryptor.decrypt(-6526540624897795670L));
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 +
            // 0.5 = 5.0, so 5 pixels.
            dpFinal = (int) (dp * metrics.density + 0.5f);
        }

        return dpFinal;
    }
}
