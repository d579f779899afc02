// Stand-in for com.github.alxrm:audiowave-progressbar (rm.com.audiowave; no registry serves it): bars drawn from raw audio bytes, filled up to the progress.
package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The raw bytes are cut into as many chunks as bars fit the width; each bar is as tall as its chunk's
 * mean amplitude. Bars left of the progress (0 to 100) are drawn in the wave colour, the others in
 * the same colour faded. When touchable, a touch moves the progress.
 */
public class AudioWaveView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float chunkWidth;
    private final float chunkSpacing;
    private final float minChunkHeight;

    private byte[] rawData;
    private float[] chunks = new float[0];
    private float progress;
    private boolean touchable = true;

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        chunkWidth = dp(2);
        chunkSpacing = dp(1);
        minChunkHeight = dp(2);
        setWaveColor(Color.BLACK);
    }

    public void setWaveColor(int color) {
        progressPaint.setColor(color);
        wavePaint.setColor(Color.argb(Color.alpha(color) / 3, Color.red(color), Color.green(color), Color.blue(color)));
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
        computeChunks();
        invalidate();
    }

    /** @param progress 0 to 100 */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeChunks();
    }

    private void computeChunks() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int count = (int) (width / (chunkWidth + chunkSpacing));
        if (rawData == null || rawData.length == 0 || count <= 0) {
            chunks = new float[0];
            return;
        }
        count = Math.min(count, rawData.length);
        chunks = new float[count];
        float loudest = 0;
        for (int i = 0; i < count; i++) {
            int from = (int) ((long) rawData.length * i / count);
            int to = (int) ((long) rawData.length * (i + 1) / count);
            long sum = 0;
            for (int j = from; j < to; j++) {
                sum += Math.abs(rawData[j]);
            }
            chunks[i] = to > from ? (float) sum / (to - from) : 0;
            loudest = Math.max(loudest, chunks[i]);
        }
        for (int i = 0; i < count; i++) {
            chunks[i] = loudest > 0 ? chunks[i] / loudest : 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = top + height / 2f;
        float progressX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * progress / 100f;
        float x = getPaddingLeft();
        for (float chunk : chunks) {
            float barHeight = Math.max(minChunkHeight, chunk * height);
            bar.set(x, centerY - barHeight / 2f, x + chunkWidth, centerY + barHeight / 2f);
            canvas.drawRoundRect(bar, chunkWidth / 2f, chunkWidth / 2f, x < progressX ? progressPaint : wavePaint);
            x += chunkWidth + chunkSpacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                if (width > 0) {
                    setProgress((event.getX() - getPaddingLeft()) * 100f / width);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
