/*
 * Spawns a burst of images in a container and animates each one with a randomized translation.
 * addFallingImages adds 20 image views that cycle through six drawables, and each carries a
 * FallingImageLayoutListener. After layout, that listener positions its view and calls
 * animateFall. animateFall builds an accelerating TranslateAnimation whose end listener removes
 * the view again.
 */
package com.valtevel.woworker.ui.profile.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.AppUtils;

public class FallingImagesAnimator {

    private static int[] imageResIds = new int[]{
            R.drawable.birthday_balloon_1, R.drawable.birthday_balloon_2, R.drawable.birthday_balloon_3,
            R.drawable.birthday_balloon_4, R.drawable.birthday_balloon_5, R.drawable.birthday_balloon_6
    };

    /**
     * The X values are in dp and go through AppUtils.dpToPx, while the Y values are used as given,
     * in pixels; all of them are deltas from the position the caller set on the view.
     */
    static void animateFall(View view, int initXDp, int finalXDp, int initYDp, int finalYDp, Animation.AnimationListener listener) {

        TranslateAnimation aniFall = new TranslateAnimation(
                AppUtils.dpToPx(initXDp),
                AppUtils.dpToPx(finalXDp),
                initYDp,
                finalYDp
        );

        // Duration falls in [2500, 3500) ms and start delay in [0, 500) ms, so the views do not
        // move in step.
        int duration = (int) (Math.random() * 1000) + 2500;
        int startDelay = (int) (Math.random() * 500);

        aniFall.setDuration(duration);
        aniFall.setInterpolator(new AccelerateInterpolator());
        // Keeps the view at its end position until the listener removes it, instead of snapping
        // back to where it started.
        aniFall.setFillAfter(true);
        aniFall.setStartOffset(startDelay);

        aniFall.setAnimationListener(listener);

        view.startAnimation(aniFall);
    }

    public static void addFallingImages(ViewGroup container, int screenWidth, int initialY) {

        int numImage = 0;
        Context context = container.getContext();
        for (int index = 0; index < 20; index++) {

            // Wraps the index at 6 so it stays within imageResIds; the 20 views use drawables 0 to
            // 5 three times, then 0 and 1.
            if (numImage > 5) {
                numImage = 0;
            }
            ImageView imageView = createImageView(context, imageResIds[numImage]);
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new FallingImageLayoutListener(
                    imageView,
                    screenWidth,
                    initialY,
                    container
            ));
            numImage++;
            // Appending at the end draws each new image over the container's existing children;
            // adding the view triggers the layout pass that fires its listener.
            container.addView(imageView, container.getChildCount());
        }
    }

    private static ImageView createImageView(Context context, int drawableResId) {

        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams parms = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        imageView.setLayoutParams(parms);
        imageView.setImageDrawable(context.getResources().getDrawable(drawableResId));

        return imageView;
    }
}
