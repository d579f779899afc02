package com.valtevel.woworker.customviews.button_swipe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that drags its target view inside the bounds of its parent view.
 */
public class SwipeDragTouchListener implements View.OnTouchListener {

    /**
     * offsetX is the view x minus the raw touch x at ACTION_DOWN, so rawX + offsetX keeps the grab
     * point under the finger.
     */
    private float minX, minY, maxX, maxY, offsetX, offsetY;
    private int targetWidth, targetHeight;
    private boolean dragging;
    /**
     * Size and bounds are captured on the first ACTION_DOWN, after layout, so the widths are
     * nonzero. Only setViews resets this flag, so later resizes are not picked up.
     */
    private boolean initialized = false;
    private OnDragListener callback;
    private View target, parentView;

    public interface OnDragListener {
        void onDragStart(View view);
        void onDragMove(View view);
        void onDragEnd(View view);
    }

    public SwipeDragTouchListener(View target) {
        // The target must already have a parent, or computeBounds fails on the first touch.
        this(target, (View) target.getParent(), null);
    }

    public SwipeDragTouchListener(View target, View parent, final OnDragListener listener) {
        setViews(target, parent);
        setCallback(listener);
    }

    /**
     * Runs on up or cancel. The callback sees the final position before the state is cleared.
     */
    private void release() {
        // Trigger DragEnd event
        if (callback != null) {
            callback.onDragEnd(target);
        }

        // Reset offsets
        offsetX=0;
        offsetY=0;

        // Stop dragging
        dragging=false;
    }

    public void setViews(View target, View parent) {
        this.target = target;
        this.parentView = parent;
        dragging = false;
        initialized = false;
    }

    public void setCallback(final OnDragListener listener) {
        callback = listener;
    }

    public void prepare() {
        captureSize();
        computeBounds();
        initialized = true;
    }

    /**
     * Bounds run from 0 to the parent's size in parent coordinates.
     */
    public void computeBounds() {

        /*
         * Remember that computed bounds will be calculated from x,y corner of VIEW, not from its center;
         * that's why we have to calculate where the x,y corner will travel while it moves inside of parent view
         */

        minX = 0;
        maxX = minX + parentView.getWidth();
        minY = 0;
        maxY = minY + parentView.getHeight();
    }

    public void captureSize() {
        /*
         * Store the target's width/height
         */
        targetWidth = target.getWidth();
        // The bare getX and getY calls have no effect. Only the offsets are cleared here.
        target.getX(); offsetX=0;
        targetHeight = target.getHeight();

        target.getY(); offsetY=0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        // Clamps the target inside the parent. For a 300px parent and an 88px target, x stays
        // within 0 to 212.
        if (dragging) {

            float[] bounds = new float[4];
            bounds[0] = motion.getRawX() + offsetX;
            if (bounds[0] < minX) bounds[0] = minX;
            bounds[2] = bounds[0] + targetWidth;
            if (bounds[2] > maxX) {
                bounds[2] = maxX;
                bounds[0] = bounds[2] - targetWidth;
            }

            bounds[1] = motion.getRawY() + offsetY;
            if (bounds[1] < minY) bounds[1] = minY;
            bounds[3] = bounds[1] + targetHeight;
            if (bounds[3] > maxY) {
                bounds[3] = maxY;
                bounds[1] = bounds[3] - targetHeight;
            }

            // Touch event will only stop if user removes finger or the gesture is cancelled
            switch (motion.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // Practically real-time dragging
                    target.animate()
                            .x(bounds[0])
                            .y(bounds[1])
                            .setDuration(0)
                            .start();

                    // Notify the callback of the move
                    if (callback != null) {
                        callback.onDragMove(target);
                    }
                    return true;
            }
            // Other actions during a drag are consumed without effect.
            return true;
        } else {

            // User's first touch:
            // only if movement starts on touchable View
            switch ( motion.getAction() ) {

                // When touch first start, let's do some initialization
                case MotionEvent.ACTION_DOWN:

                    // Set dragging state / flag
                    dragging = true;

                    // If initial informations are not ready, prepare is called
                    // it will capture target's size and calculate movement bounds
                    if (!initialized) prepare();

                    // Calculate offset based on initial [x,y] vs [rawX,rawY] difference.
                    // Why use raw-based movement?
                    //
                    // If parent properties or target x/y attributes change (scale/position), then it could mess
                    // with view-based [x,y] coordinates.
                    // Using raw, mean you don't have to worry about external changes.
                    offsetX = view.getX() - motion.getRawX();
                    offsetY = view.getY() - motion.getRawY();

                    // Trigger Drag event
                    if (callback != null) callback.onDragStart(target);

                    return true;
            }
        }
        // Gestures that do not begin with ACTION_DOWN on the target are left unconsumed.
        return false;
    }

}
