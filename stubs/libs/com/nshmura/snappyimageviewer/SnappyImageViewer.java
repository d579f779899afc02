// Stand-in for com.nshmura:snappyimageviewer (no registry serves it): shows one image that can be dragged away to close the viewer.
package com.nshmura.snappyimageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The image fills the view (fit centre). Dragging moves it; let go further than a quarter of the
 * view's height away, or with a fling, and it slides off and the closed listeners are told;
 * otherwise it snaps back.
 */
public class SnappyImageViewer extends FrameLayout {

    public interface OnClosedListener {
        void onClosed();
    }

    private final ImageView imageView;
    private final List<OnClosedListener> closedListeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean closed;

    public SnappyImageViewer(Context context) {
        this(context, null);
    }

    public SnappyImageViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnappyImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void addOnClosedListener(OnClosedListener listener) {
        closedListeners.add(listener);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closed) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    imageView.setTranslationX(dx);
                    imageView.setTranslationY(dy);
                    float progress = Math.min(1f, Math.abs(dy) / Math.max(1, getHeight()));
                    imageView.setAlpha(1f - progress / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    boolean farEnough = Math.abs(imageView.getTranslationY()) > getHeight() / 4f;
                    boolean flung = Math.hypot(velocityX, velocityY) > minFlingVelocity;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && (farEnough || flung)) {
                        close(velocityX, velocityY);
                    } else {
                        imageView.animate().translationX(0).translationY(0).alpha(1f).setDuration(200).start();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void close(float velocityX, float velocityY) {
        closed = true;
        float tx = imageView.getTranslationX();
        float ty = imageView.getTranslationY();
        float directionY = ty != 0 ? Math.signum(ty) : (velocityY != 0 ? Math.signum(velocityY) : 1);
        float distance = getHeight();
        float targetX = tx + (velocityX != 0 && velocityY != 0 ? distance * velocityX / Math.abs(velocityY) : 0);
        imageView.animate()
                .translationX(targetX)
                .translationY(directionY * distance)
                .alpha(0f)
                .setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        for (OnClosedListener listener : new ArrayList<>(closedListeners)) {
                            listener.onClosed();
                        }
                    }
                })
                .start();
    }
}
