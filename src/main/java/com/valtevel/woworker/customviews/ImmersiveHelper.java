/*
 * Switches an activity between a full-screen state and a normal state. hide writes one system UI
 * visibility value to the window's decor view and removes the given views from layout. show writes
 * another value and makes the views visible again. Both methods act on the views passed to the
 * constructor.
 */
package com.valtevel.woworker.customviews;

import android.app.Activity;
import android.view.View;

public class ImmersiveHelper {
    private View[] views;
    private Activity activity;


    public ImmersiveHelper(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }


    private void applyImmersive(View view) {
        view.setSystemUiVisibility(5894);
    }

    private void applyStableLayout(View view) {
        view.setSystemUiVisibility(256);
    }

    public void hide() {
        applyImmersive(activity.getWindow().getDecorView());

        for (View view : views) {
            // GONE rather than INVISIBLE, so the hidden views also give up their space in the
            // layout.
            view.setVisibility(View.GONE);
            view.invalidate();
        }

    }

    public void show() {
        applyStableLayout(activity.getWindow().getDecorView());
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }
    }

}
