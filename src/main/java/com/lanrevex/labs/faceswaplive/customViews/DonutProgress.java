/*
 * Draws a circular progress indicator: a full grey ring, a blue arc that sweeps clockwise from the
 * top in proportion to progress out of MAX, and the percentage text at the centre. setProgress
 * clamps the value and invalidates the view. onDraw recomputes the ring bounds from the current
 * size on every draw, so the ring stays square and centred whatever shape the view has.
 */
package com.lanrevex.labs.faceswaplive.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The splash screen's progress ring: a background ring, the progress arc from the top clockwise,
 * and the percentage in the middle.
 */
public class DonutProgress extends View {

    /**
     * The value of a full circle: a progress of 50 sweeps 180 degrees.
     */
    private static final int MAX = 100;
    private static final int RING_COLOR = Color.rgb(204, 204, 204);
    private static final int ARC_COLOR = Color.rgb(66, 145, 241);

    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ring and the arc share one stroke width, so the arc exactly covers the ring beneath
        // it.
        float strokeWidth = dp(10);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(RING_COLOR);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(ARC_COLOR);
        textPaint.setColor(ARC_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress, kept within 0..100, and redraws.
     */
    public void setProgress(int progress) {
        // Out-of-range input is clamped rather than rejected: 150 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the bounds are inset by half the stroke width to
        // keep the whole ring inside the view.
        float inset = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        // Example with width 300, height 200 and a 20px stroke: size is 200 and inset is 10, so
        // left is 60 and top is 10, and the rect spans 60,10 to 240,190.
        ringBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);

        canvas.drawOval(ringBounds, ringPaint);
        // -90 degrees is the top of the ring. The sweep for 25 is 360*25/100 = 90 degrees, and a
        // progress of 0 draws no arc.
        canvas.drawArc(ringBounds, -90f, 360f * progress / MAX, false, arcPaint);

        // Centre the text vertically on the ring's middle.
        float textY = ringBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", ringBounds.centerX(), textY, textPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
