/*
 * Draws a circular progress ring: a full grey circle as the track and, over it, a rounded arc
 * whose length is proportional to a percentage. Both constructors share init, which prepares the
 * two stroke paints and the reusable rectangle, and each setter triggers a redraw.
 */
package io.zalnotix.timo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;
    private RectF rectF;
    /**
     * Stroke width in pixels, applied to both paints only in init.
     */
    private float strokeWidth = 8.0f;
    private float progress = 0.0f;
    private int progressColor = 0xFF3B82F6;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.backgroundPaint.setColor(0xFFE5E7EB);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setStrokeCap(Paint.Cap.ROUND);
        this.rectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Subtracting the stroke keeps the centred stroke inside the view: a 100x60 view gives
        // (60-8)/2 = 26.
        float radius = (Math.min(width, height) - this.strokeWidth) / 2.0f;
        this.rectF.set((width / 2.0f) - radius, (height / 2.0f) - radius, (width / 2.0f) + radius, (height / 2.0f) + radius);
        canvas.drawCircle(width / 2.0f, height / 2.0f, radius, this.backgroundPaint);
        // progress is a percentage and is not clamped here: 25 gives a 90 degree arc, drawn
        // clockwise from the top (-90).
        float sweepAngle = (this.progress * 360.0f) / 100.0f;
        canvas.drawArc(this.rectF, -90.0f, sweepAngle, false, this.progressPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        this.progressPaint.setColor(color);
        invalidate();
    }
}
