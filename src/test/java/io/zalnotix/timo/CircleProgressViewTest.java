/*
 * Draws CircleProgressView onto a canvas that records its calls instead of rendering. The test
 * checks that the arc's start angle, sweep and colour follow the progress value and the colour
 * setter.
 */
package io.zalnotix.timo;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressViewTest {
    /** Records the arcs and circles drawn on it. */
    static class RecordingCanvas extends Canvas {
        /**
         * Holds one {startAngle, sweepAngle} pair per drawArc call, in call order; the oval is not
         * kept.
         */
        final List<float[]> arcs = new ArrayList<>();
        final List<Integer> arcColors = new ArrayList<>();
        /**
         * Counts drawCircle calls only; their position and size are ignored.
         */
        int circles;

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            arcs.add(new float[] {startAngle, sweepAngle});
            arcColors.add(paint.getColor());
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            circles++;
        }
    }

    @Test
    public void drawsTheProgressArcFromTheTop() {
        CircleProgressView view = new CircleProgressView(RuntimeEnvironment.getApplication());
        // Gives the view 100x100 bounds before drawing, so the arc and circle have a size.
        view.layout(0, 0, 100, 100);
        view.setProgress(25);
        RecordingCanvas canvas = new RecordingCanvas();
        // The first draw uses the default colour and no circle beyond the expected one.
        view.onDraw(canvas);

        assertEquals(1, canvas.circles);
        // A start angle of -90 degrees puts the arc's start at the top of the circle.
        assertEquals(-90f, canvas.arcs.get(0)[0], 0f);
        // Progress 25 out of 100 gives a sweep of 25/100 × 360 = 90 degrees.
        assertEquals(90f, canvas.arcs.get(0)[1], 0f);
        assertEquals(0xFF3B82F6, (int) canvas.arcColors.get(0));

        view.setProgressColor(Color.RED);
        // Drawing onto the same canvas appends to its lists, so this draw's arc colour is at index
        // 1.
        view.onDraw(canvas);
        assertEquals(Color.RED, (int) canvas.arcColors.get(1));
    }
}
