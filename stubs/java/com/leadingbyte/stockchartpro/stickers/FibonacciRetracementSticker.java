// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.stickers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Fibonacci retracement: labelled levels 0 to 100 % of the move from the first point to the second, drawn rightwards from the earlier point. */
public class FibonacciRetracementSticker extends AbstractSticker {
    private static final float[] LEVELS = {0f, 0.236f, 0.382f, 0.5f, 0.618f, 1f};

    @Override
    protected void drawSticker(Canvas canvas, RectF bounds, float x1, float y1, float x2, float y2, Paint paint) {
        final float left = Math.min(x1, x2);
        for (float level : LEVELS) {
            final float y = y2 + (y1 - y2) * level;
            canvas.drawLine(left, y, bounds.right, y, paint);
        }
        getAppearance().textPaint(paint);
        for (float level : LEVELS) {
            canvas.drawText(String.format(java.util.Locale.US, "%.1f%%", level * 100), left, y2 + (y1 - y2) * level - paint.descent(), paint);
        }
    }
}
