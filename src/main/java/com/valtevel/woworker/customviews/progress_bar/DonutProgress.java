package com.valtevel.woworker.customviews.progress_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Progreso circular (anillo) con el porcentaje en el centro. El anillo completo se pinta con el
 * color "unfinished" y la parte hecha, desde arriba y en sentido horario, con el color "finished".
 */
public class DonutProgress extends View {

    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF finishedRect = new RectF();
    private final RectF unfinishedRect = new RectF();

    private float progress = 0;
    private final int max = 100;
    private int finishedStrokeColor = Color.rgb(66, 145, 241);
    private final int unfinishedStrokeColor = Color.rgb(204, 204, 204);
    private float finishedStrokeWidth;
    private float unfinishedStrokeWidth;
    private int textColor = Color.rgb(66, 145, 241);
    private float textSize;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        finishedStrokeWidth = dp(10);
        unfinishedStrokeWidth = dp(10);
        textSize = sp(18);

        finishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param progress avance entre 0 y 100; fuera de ese rango se ajusta
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        invalidate();
    }

    /**
     * @param width grosor en px
     */
    public void setFinishedStrokeWidth(float width) {
        this.finishedStrokeWidth = width;
        invalidate();
    }

    /**
     * @param width grosor en px
     */
    public void setUnfinishedStrokeWidth(float width) {
        this.unfinishedStrokeWidth = width;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /**
     * @param size tamano del texto en sp
     */
    public void setTextSize(float size) {
        this.textSize = sp(size);
        invalidate();
    }

    /**
     * @return el texto del centro: el porcentaje completado
     */
    public String getText() {
        return Math.round(progress * 100f / max) + "%";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(100);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float stroke = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        float diameter = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - diameter) / 2f;
        float top = (getHeight() - diameter) / 2f;

        finishedRect.set(left, top, left + diameter, top + diameter);
        unfinishedRect.set(left, top, left + diameter, top + diameter);

        unfinishedPaint.setColor(unfinishedStrokeColor);
        unfinishedPaint.setStrokeWidth(unfinishedStrokeWidth);
        finishedPaint.setColor(finishedStrokeColor);
        finishedPaint.setStrokeWidth(finishedStrokeWidth);

        float sweep = 360f * progress / max;
        canvas.drawArc(unfinishedRect, 0, 360, false, unfinishedPaint);
        canvas.drawArc(finishedRect, -90, sweep, false, finishedPaint);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(getText(), getWidth() / 2f, textY, textPaint);
    }
}
