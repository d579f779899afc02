package com.valtevel.woworker.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.valtevel.woworker.utils.AppUtils;

/**
 * Ring progress bar: a full background ring with a progress arc drawn clockwise from the top.
 */
public class CircularProgressBar extends View {

    private int viewHeight;
    private int viewWidth;

    /**
     * This will hold the degrees of the progress bar
     */
    private float progress = 0;

    /**
     * The degrees of the progress bar
     */
    private float sweepAngle = 360;
    /**
     * The width of the stroke
     */
    private int strokeWidth = AppUtils.dpToPx(10);
    /**
     * The duration for the progress to fill up
     */
    private int animationDuration = 3000;
    /**
     * The max progress (%) of the progress bar
     */
    private int maxProgress = 100;
    /**
     * Whether the stroke will have rounded edges
     */
    private boolean roundCap = true;
    /**
     * The color of the progress
     */
    private int progressColor = Color.BLACK;
    /**
     * The outer color of the progress bar
     */
    private int externalColor = Color.LTGRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reset the progress bar to 0%
     */
    public void reset() {
        // Jumps straight to empty with no animation.
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Size is read on every draw, so the ring follows layout changes.
        updateSize();
        drawBackground(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so height follows width and the view is
        // square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Converts progress units to degrees. With 360 and a max of 100, a value of 50 gives 180.
     */
    private float progressToAngle(int progress){
        return (sweepAngle / maxProgress) * progress;
    }

    /**
     * The color of the outer ring
     * @param color the color
     */
    public void setExternalColor(int color) {
        externalColor = color;
        invalidate();
    }

    /**
     * Set the progress with an animation.
     * @param progress The progress it should animate to it.
     */
    public void setProgress(int progress) {

        // Animates from the current angle, not from 0, over 3000 ms with deceleration. Each call
        // starts its own animator.
        ValueAnimator updater = ValueAnimator.ofFloat(this.progress, progressToAngle(progress));
        updater.setInterpolator(new DecelerateInterpolator());
        updater.setDuration(animationDuration);
        updater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        CircularProgressBar.this.progress = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
        updater.start();
    }

    /**
     * Set the color of the progress
     */
    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /**
     * The width of the progress bar in pixels
     * @param width the width in pixels
     */
    public void setProgressWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    private void drawBackground(final Canvas canvas) {
        // The left/top edge is inset by strokeWidth and the right/bottom edge sits at min(width,
        // height) - strokeWidth. For 200 px with a 30 px stroke, the oval spans 30 to 170.
        int diameter = Math.min(viewWidth, viewHeight) - strokeWidth;
        int startTop = strokeWidth;
        int startLeft = strokeWidth;
        RectF outerOval = new RectF(startLeft,
                startTop,
                diameter,
                diameter);

        this.paint.setColor(this.externalColor);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        this.paint.setStyle(Paint.Style.STROKE);
        // -90 degrees is the top of the circle, matching where progress starts.
        canvas.drawArc(outerOval, -90, 360, false, paint);
    }

    private void updateSize(){
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
    }

    private void drawProgress(final Canvas canvas){
        int diameter = Math.min(viewWidth, viewHeight) - strokeWidth;
        int startTop = strokeWidth;
        int startLeft = strokeWidth;
        RectF outerOval = new RectF(startLeft,
                startTop,
                diameter,
                diameter);

        this.paint.setColor(this.progressColor);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        this.paint.setStyle(Paint.Style.STROKE);
        // progress already holds degrees, so it is used directly as the sweep.
        canvas.drawArc(outerOval, -90, this.progress, false, paint);
    }

}
