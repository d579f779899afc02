// Stand-in for com.github.warkiz.widget:indicatorseekbar (no registry serves it): a seek bar over a whole-number range from min to max.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Drawn as a track, the part up to the thumb in the progress colour, and a round thumb. Touching or
 * dragging moves the thumb; the value, rounded to a whole number, goes to the
 * {@link OnSeekChangeListener}. The indicator (a bubble with the value, placed by
 * {@link IndicatorStayLayout}) follows the thumb.
 */
public class IndicatorSeekBar extends View {

    private final float min;
    private final float max;
    private final int thumbColor;
    private final int trackProgressColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView indicator;
    private final float thumbRadius;
    private final float trackHeight;

    private float progress;
    private OnSeekChangeListener seekChangeListener;

    IndicatorSeekBar(Builder builder) {
        super(builder.context);
        this.min = Math.min(builder.min, builder.max);
        this.max = Math.max(builder.min, builder.max);
        this.thumbColor = builder.thumbColor;
        this.trackProgressColor = builder.trackProgressColor;
        this.progress = this.min;
        this.thumbRadius = dp(builder.context, 10);
        this.trackHeight = dp(builder.context, 3);
        int padding = (int) thumbRadius;
        setPadding(padding, padding / 2, padding, padding / 2);

        indicator = new TextView(builder.context);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(builder.indicatorColor);
        bubble.setCornerRadius(dp(builder.context, 4));
        indicator.setBackground(bubble);
        indicator.setTextColor(Color.WHITE);
        indicator.setGravity(Gravity.CENTER);
        int hPadding = (int) dp(builder.context, 8);
        int vPadding = (int) dp(builder.context, 2);
        indicator.setPadding(hPadding, vPadding, hPadding, vPadding);
        indicator.setText(String.valueOf(getProgress()));
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
    }

    /** Moves the thumb to {@code progress} (kept within min and max) without telling the listener. */
    public void setProgress(float progress) {
        this.progress = Math.max(min, Math.min(max, Math.round(progress)));
        updateIndicator();
        invalidate();
    }

    TextView indicatorView() {
        return indicator;
    }

    private int getProgress() {
        return Math.round(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) dp(getContext(), 200);
        }
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                updateIndicator();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = thumbX();

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(trackHeight);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, centerY, right, centerY, paint);
        paint.setColor(trackProgressColor);
        canvas.drawLine(left, centerY, thumbX, centerY, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (seekChangeListener != null) {
                    seekChangeListener.onStartTrackingTouch(this);
                }
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    seekTo(event.getX());
                }
                if (seekChangeListener != null) {
                    seekChangeListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void seekTo(float x) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = width > 0 ? Math.max(0f, Math.min(1f, (x - left) / width)) : 0f;
        int newProgress = Math.round(min + fraction * (max - min));
        if (newProgress != getProgress()) {
            progress = newProgress;
            updateIndicator();
            invalidate();
            if (seekChangeListener != null) {
                seekChangeListener.onSeeking(new SeekParams(newProgress));
            }
        }
    }

    private float thumbX() {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = max > min ? (progress - min) / (max - min) : 0f;
        return left + fraction * width;
    }

    private void updateIndicator() {
        indicator.setText(String.valueOf(getProgress()));
        // Both sit in the same IndicatorStayLayout: centre the bubble over the thumb.
        indicator.setTranslationX(getLeft() + thumbX() - indicator.getWidth() / 2f - indicator.getLeft());
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
