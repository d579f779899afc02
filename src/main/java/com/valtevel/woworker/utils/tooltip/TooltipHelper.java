/*
 * Shows a short-lived text bubble above a view. show adds a TextView to the button's parent, fades
 * it in over 300 ms, waits 1500 ms, fades it out over 300 ms, and then removes it, about 2.1 s in
 * all. The tooltip is positioned in the parent's coordinates, so the button's parent must be a
 * ViewGroup.
 */
package com.valtevel.woworker.utils.tooltip;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.clubdecampo.k7.R;
import com.valtevel.woworker.utils.AppUtils;

public class TooltipHelper {

    /**
     * Label and colours for one tooltip. show reads the fields directly.
     */
    public static class TooltipStyle {
        private String text;
        private int textColor, backgroundColor;

        public TooltipStyle(String text, int textColor, int backgroundColor) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }
    }

    private static void scheduleRemoval(View button, TextView tooltip) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread with
        // one. It does when reached from the animation callback on the UI thread.
        new Handler().postDelayed(() -> fadeOutAndRemove(button, tooltip), 1500L);
    }

    public static void show(View button, TooltipStyle style) {
        TextView tooltip = new TextView(button.getContext());

        tooltip.setText(style.text);
        tooltip.setTextColor(style.textColor);
        // Provisional x, used until the tooltip's own width is known after layout.
        tooltip.setX(button.getX() - button.getWidth() / 2f);
        // 25 dp above the button's top edge. getX and getY are relative to the parent the tooltip
        // joins.
        tooltip.setY(button.getY() - AppUtils.dpToPx(25));
        tooltip.setPadding(
                AppUtils.dpToPx(8),
                AppUtils.dpToPx(2),
                AppUtils.dpToPx(8),
                AppUtils.dpToPx(2)
        );

        Drawable background =
                button.getContext().getResources().getDrawable(R.drawable.background_button);
        // SRC_ATOP keeps the drawable's shape and transparency but replaces its colour with
        // backgroundColor.
        background.setColorFilter(style.backgroundColor, PorterDuff.Mode.SRC_ATOP);
        tooltip.setBackground(background);

        tooltip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Centres the tooltip on a point 24 dp right of the button's left edge. For
                // example, with the button at x 100, dpToPx(24) returning 72 and a tooltip 200 px
                // wide, x = 100 + 72 - 100 = 72.
                tooltip.setX(
                        button.getX() + AppUtils.dpToPx(24) - (tooltip.getWidth() / 2f)
                );

                // The listener is removed after the first pass, so later layouts do not move the
                // tooltip again.
                tooltip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        ((ViewGroup) button.getParent()).addView(tooltip);
        // Fading in starts the timed chain that ends in removal.
        fadeIn(button, tooltip);
    }

    private static void fadeIn(View button, TextView tooltip) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        // fillAfter holds the final alpha after the animation ends instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                scheduleRemoval(button, tooltip);
            }
        });

        tooltip.startAnimation(animation);
    }

    private static void fadeOutAndRemove(View button, TextView tooltip) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        // Holding alpha 0 keeps the tooltip invisible until removeView takes it out.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationRepeat(Animation animation) {}

            @Override public void onAnimationEnd(Animation animation) {
                // The parent is read from the button at removal time. It is the ViewGroup the
                // tooltip was added to, provided the button has not been moved.
                ViewGroup parent = (ViewGroup) button.getParent();

                parent.removeView(tooltip);
            }
        });

        tooltip.startAnimation(animation);
    }
}
