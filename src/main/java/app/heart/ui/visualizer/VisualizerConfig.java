package app.heart.ui.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Bar renderer: one bar for every {@code divisions} FFT points, its height from the point's
 * magnitude in decibels, drawn with the paint from the bottom edge, or from the top when top is
 * true.
 */
public class VisualizerConfig {
    public final int divisions;
    public final Paint paint;
    public final boolean top;

    public VisualizerConfig(int divisions, Paint paint, boolean top) {
        this.divisions = divisions;
        this.paint = paint;
        this.top = top;
    }

    /** fft holds real and imaginary bytes in turn, as Visualizer.getFft gives them. */
    public void render(Canvas canvas, byte[] fft, Rect rect) {
        int bars = fft.length / 2 / divisions;
        for (int i = 0; i < bars; i++) {
            int point = 2 * i * divisions;
            float magnitude = fft[point] * fft[point] + fft[point + 1] * fft[point + 1];
            float decibels = magnitude > 0 ? (float) (10 * Math.log10(magnitude)) : 0;
            if (decibels <= 0) {
                continue;
            }
            float x = rect.left + rect.width() * (i + 0.5f) / bars;
            float height = Math.min(rect.height(), decibels * rect.height() / 45f);
            if (top) {
                canvas.drawLine(x, rect.top, x, rect.top + height, paint);
            } else {
                canvas.drawLine(x, rect.bottom, x, rect.bottom - height, paint);
            }
        }
    }
}
