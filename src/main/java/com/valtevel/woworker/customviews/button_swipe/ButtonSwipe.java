/*
 * A swipe-to-confirm button: a rounded bar shows a label, and the user confirms by dragging a
 * white icon tile, layoutImage, to the bar's right end, or by long-pressing the label so an
 * animation carries the tile there. A SwipeDragTouchListener moves the tile, and its callbacks
 * stretch the white track layoutSwipe behind it and call updateProgress for text color and
 * vibration. Reaching the exact right edge calls the OnDragSuccessListener; releasing short of it
 * springs back through resetSwipe. A tap plays expandSwipe, a short hint that nudges the tile and
 * resets. The animating flag and the three passed* flags are shared by these paths and cleared by
 * resetSwipe.
 */
package com.valtevel.woworker.customviews.button_swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clubdecampo.k7.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.WorkerUtils;

import strings.crypto.decoder.StringDecryptor;

/**
 * The three constructor values are read only by setupViews during construction, so changing these
 * fields later does not change the displayed views.
 */
public class ButtonSwipe extends LinearLayout {

    private OnDragSuccessListener successListener;
    private String swipeLabel;
    private String buttonText;
    private int iconResId;

    /**
     * Set by setupViews in the constructor; every other method assumes it is non-null.
     */
    private AppViewHolder viewHolder;

    /**
     * Binding target for the inflated button_swipe_view layout; ButterKnife.bind fills these
     * fields through ButtonSwipe$AppViewHolder_ViewBinding.
     */
    public class AppViewHolder {
        @BindView(R.id.layout) LinearLayout layout;
        @BindView(R.id.layout_button) RelativeLayout layoutButton;
        @BindView(R.id.shimmer_view_container) ShimmerFrameLayout shimmer;
        @BindView(R.id.text_shimmer) TextView textShimmer;
        @BindView(R.id.text) TextView text;
        @BindView(R.id.layout_swipe) HorizontalScrollView layoutSwipe;
        @BindView(R.id.swipe_text) TextView swipeText;
        @BindView(R.id.layout_image) RelativeLayout layoutImage;
        @BindView(R.id.image) ImageView image;

        public AppViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * There is no (Context, AttributeSet) constructor, so this view can be created only in code,
     * not inflated from XML.
     */
    public ButtonSwipe(Context context, String label, String text, int iconRes) {
        super(context);
        this.swipeLabel = label;
        this.buttonText = text;
        this.iconResId = iconRes;
        setupViews();
    }

    /* ANIMATION */
    private boolean animating = false;
    /**
     * Each passed* flag lets its vibration fire once per swipe; resetSwipe clears all three.
     */
    private boolean passedThirtyThree;
    private boolean passedSixtySix;
    private boolean passedEnd;

    /**
     * Tap hint: over 200 ms the tile moves from x 0 to 50dp while the track grows from 44dp to
     * 94dp, and when the track animation ends resetSwipe plays it back. animating stays true until
     * the reset's track animation ends, so taps are ignored in the meantime.
     */
    private void expandSwipe() {
        viewHolder.layoutSwipe.setVisibility(View.VISIBLE);
        // Alpha 150 of 255 dims the label; updateProgress switches it to the full color only at
        // the end.
        viewHolder.swipeText.setTextColor(ColorUtils.setAlphaComponent(WorkerUtils.primaryColor, 150));

        ValueAnimator animationImage = ValueAnimator.ofInt(0, AppUtils.dpToPx(50));
        animationImage.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                viewHolder.layoutImage.setX(val);
            }
        });
        animationImage.setDuration(200);

        ValueAnimator animationSwipe = ValueAnimator.ofInt(AppUtils.dpToPx(44), AppUtils.dpToPx(50) + AppUtils.dpToPx(44));
        animationSwipe.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = viewHolder.layoutSwipe.getLayoutParams();
                lp.width = val;
                viewHolder.layoutSwipe.setLayoutParams(lp);
            }
        });
        animationSwipe.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetSwipe();
            }
        });
        animationSwipe.setDuration(200);

        animating = true;
        animationImage.start();
        animationSwipe.start();
        viewHolder.layoutImage.requestLayout();
    }

    /**
     * Long-press path: over 1000 ms the tile moves from 0 to the button width minus 44dp, and the
     * track grows to the full button width. Both listeners act only while dragging is true, so an
     * ACTION_UP that clears dragging freezes this animation while resetSwipe takes over.
     */
    private void slideToEnd() {
        viewHolder.layoutSwipe.setVisibility(View.VISIBLE);
        viewHolder.swipeText.setTextColor(ColorUtils.setAlphaComponent(WorkerUtils.primaryColor, 150));

        ValueAnimator animationImage = ValueAnimator.ofInt(0, viewHolder.layoutButton.getWidth() - AppUtils.dpToPx(44));
        animationImage.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (dragging) {
                    int val = (int) animation.getAnimatedValue();
                    viewHolder.layoutImage.setX(val);

                    updateProgress(viewHolder.layoutImage);

                    // Exact equality: the last animated value is the end value, so for a 44dp tile
                    // on a 300 px button at density 3 the final x is 168 and 168 + 132 = 300.
                    // Clearing dragging makes onSuccess fire once and keeps a later ACTION_UP from
                    // resetting.
                    if (viewHolder.layoutImage.getWidth() + viewHolder.layoutImage.getX() == viewHolder.layoutButton.getWidth()) {
                        successListener.onSuccess();
                        dragging = false;
                    }
                }
            }
        });
        animationImage.setDuration(1000);

        ValueAnimator animationSwipe = ValueAnimator.ofInt(AppUtils.dpToPx(44), viewHolder.layoutButton.getWidth());
        animationSwipe.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (dragging) {
                    int val = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams lp = viewHolder.layoutSwipe.getLayoutParams();
                    lp.width = val;
                    viewHolder.layoutSwipe.setLayoutParams(lp);
                }
            }
        });
        animationSwipe.setDuration(1000);

        animating = true;
        animationImage.start();
        animationSwipe.start();
        viewHolder.layoutImage.requestLayout();
    }

    /**
     * True from a long press until ACTION_UP or success; separate from the dragging flag inside
     * SwipeDragTouchListener.
     */
    private boolean dragging = false;

    /**
     * Returning true consumes the long press, so no click, and thus no expandSwipe, follows it.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            dragging = true;
            slideToEnd();
            return true;
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Runs the view's own touch handling so its click and long-press detection still work.
            v.onTouchEvent(event);

            // Lifting the finger during a long-press slide cancels it: the slide listeners stop
            // updating once dragging is false, and resetSwipe animates back.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (dragging) {
                    dragging = false;
                    resetSwipe();
                }
            }
            return false;
        }
    };

    private void setupViews() {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(StringDecryptor.decrypt(-6526448235856291414L));
        // With this as root, the layout's children are attached directly to this LinearLayout.
        View view = inflater.inflate(R.layout.button_swipe_view, this);
        this.viewHolder = new AppViewHolder(view);

        // A new ButtonSwipeFlags is asked on each construction; when it is available the label
        // goes in the shimmering text view, otherwise in the plain one, and both branches wire the
        // same tap, long-press and touch handling.
        if (new ButtonSwipeFlags().isAvailable()) {
            viewHolder.shimmer.setVisibility(View.VISIBLE);
            viewHolder.shimmer.startShimmer();
            viewHolder.textShimmer.setText(this.buttonText);
            viewHolder.textShimmer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!animating)
                        expandSwipe();
                }
            });
            viewHolder.textShimmer.setOnLongClickListener(this.longClickListener);
            viewHolder.textShimmer.setOnTouchListener(this.touchListener);
        } else {
            viewHolder.text.setVisibility(View.VISIBLE);
            viewHolder.text.setText(this.buttonText);
            viewHolder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!animating)
                        expandSwipe();
                }
            });
            viewHolder.text.setOnLongClickListener(this.longClickListener);
            viewHolder.text.setOnTouchListener(this.touchListener);
        }

        viewHolder.swipeText.setText(this.swipeLabel);
        viewHolder.image.setImageDrawable(getContext().getResources().getDrawable(this.iconResId));
        viewHolder.image.setColorFilter(WorkerUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        // The track starts hidden and becomes visible on the first drag move, tap or long press.
        viewHolder.layoutSwipe.setVisibility(View.GONE);

        setRoundedBackground(viewHolder.layout, 25, 25, 25, 25, WorkerUtils.primaryColor);
        setRoundedBackground(viewHolder.layoutButton, 22, 22, 22, 22, WorkerUtils.primaryColor);
        setRoundedBackground(viewHolder.layoutSwipe, 22, 22, 22, 22, Color.WHITE);
        setRoundedBackground(viewHolder.layoutImage, 22, 22, 22, 22, Color.WHITE);

        // The one-argument constructor uses layoutImage's current parent as the bounds view, so
        // the tile can move only inside that parent.
        SwipeDragTouchListener listener = new SwipeDragTouchListener(viewHolder.layoutImage);
        listener.setCallback(new SwipeDragTouchListener.OnDragListener() {
            @Override
            public void onDragStart(View view) {
            }

            @Override
            public void onDragMove(View view) {
                viewHolder.layoutSwipe.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = viewHolder.layoutSwipe.getLayoutParams();
                // The track width follows the tile's right edge, e.g. x 120 plus width 132 gives
                // 252 px; requestLayout applies the changed params.
                lp.width = (int) view.getX() + view.getWidth();
                viewHolder.layoutSwipe.requestLayout();

                updateProgress(view);
            }

            @Override
            public void onDragEnd(View view) {
                // The drag listener clamps the tile's right side to its parent's width, so
                // overshooting lands exactly on that value; any other release resets.
                if (view.getWidth() + view.getX() == viewHolder.layoutButton.getWidth()) {
                    successListener.onSuccess();
                } else {
                    resetSwipe();
                }
            }
        });
        viewHolder.layoutImage.setOnTouchListener(listener);
    }

    /**
     * Compares the tile's right edge with the button width: at the end the label gets the full
     * primary color and a double pulse, and past 66% or 33% a single pulse. The branches exclude
     * each other, so jumping straight past 66% skips the 33% pulse. For a 300 px button, a right
     * edge of 120 passes 99 and triggers the 33% pulse, and 210 passes 198 and triggers the 66%
     * pulse.
     */
    private void updateProgress(View view) {
        // Progress
        if (view.getWidth() + view.getX() == viewHolder.layoutButton.getWidth())
            viewHolder.swipeText.setTextColor(WorkerUtils.primaryColor);
        else
            viewHolder.swipeText.setTextColor(ColorUtils.setAlphaComponent(WorkerUtils.primaryColor, 150));

        // Vibration
        if (view.getWidth() + view.getX() == viewHolder.layoutButton.getWidth()) {
            if (!passedEnd) {
                // Pattern: 0 ms wait, 25 ms on, 25 ms off, 25 ms on.
                vibratePattern(new long[]{0, 25, 25, 25});
                passedEnd = true;
            }
        } else {
            if (view.getWidth() + view.getX() > (viewHolder.layoutButton.getWidth() * 0.66)) {
                if (!passedSixtySix) {
                    vibratePattern(new long[]{0, 25});
                    passedSixtySix = true;
                }
            } else {
                if (view.getWidth() + view.getX() > (viewHolder.layoutButton.getWidth() * 0.33)) {
                    if (!passedThirtyThree) {
                        vibratePattern(new long[]{0, 25});
                        passedThirtyThree = true;
                    }
                }
            }
        }
    }

    /**
     * Over 200 ms the tile animates from its current x back to 0 and the track from its measured
     * width back to 44dp. Clearing animating at the end of the track animation lets taps play
     * expandSwipe again. The vibration flags are cleared at once, not when the animation ends.
     */
    private void resetSwipe() {
        ValueAnimator animationImage = ValueAnimator.ofInt((int) viewHolder.layoutImage.getX(), 0);
        animationImage.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                viewHolder.layoutImage.setX(val);
            }
        });
        animationImage.setDuration(200);

        // Starts from the width of the last layout pass, not from the layout params set during
        // dragging.
        ValueAnimator animationSwipe = ValueAnimator.ofInt(viewHolder.layoutSwipe.getMeasuredWidth(), AppUtils.dpToPx(44));
        animationSwipe.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = viewHolder.layoutSwipe.getLayoutParams();
                lp.width = val;
                viewHolder.layoutSwipe.setLayoutParams(lp);
            }
        });
        animationSwipe.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animationSwipe.setDuration(200);

        animationImage.start();
        animationSwipe.start();
        viewHolder.layoutImage.requestLayout();

        // Se reinician bools de vibración
        passedThirtyThree = false;
        passedSixtySix = false;
        passedEnd = false;
    }

    /**
     * A repeat index of -1 plays the pattern once; API 26 and later use VibrationEffect, older
     * releases the long[] overload.
     */
    private void vibratePattern(long[] pattern) {
        Vibrator vibe = (Vibrator) getContext().getSystemService(StringDecryptor.decrypt(-6526448304575768150L));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibe.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibe.vibrate(pattern, -1);
        }
    }

    /* UTILS */
    public void setRoundedBackground(ViewGroup layout, int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, int color) {
            // Create a new drawable
            GradientDrawable d = new GradientDrawable();
            // Specify the fill color of drawable
            d.setColor(color);
            // Specify the radius of four corners
            d.setCornerRadii(new float[]{
                    AppUtils.dpToPx(topLeftRadius),AppUtils.dpToPx(topLeftRadius),
                    AppUtils.dpToPx(topRightRadius),AppUtils.dpToPx(topRightRadius),
                    AppUtils.dpToPx(bottomRightRadius),AppUtils.dpToPx(bottomRightRadius),
                    AppUtils.dpToPx(bottomLeftRadius),AppUtils.dpToPx(bottomLeftRadius)});
            layout.setBackground(d);
    }

    /**
     * Both success paths call onSuccess without a null check, so a listener must be set before the
     * user can reach the end.
     */
    public interface OnDragSuccessListener {
        void onSuccess();
    }

    public void setOnDragSuccessListener(OnDragSuccessListener listener) {
        this.successListener = listener;
    }

}
