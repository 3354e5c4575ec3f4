// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.stickers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Fibonacci arcs: half circles round the second point at 38.2, 50 and 61.8 % of the distance between the points, on the first point's side. */
public class FibonacciArcsSticker extends AbstractSticker {
    private static final float[] LEVELS = {0.382f, 0.5f, 0.618f};
    private final RectF fOval = new RectF();

    @Override
    protected void drawSticker(Canvas canvas, RectF bounds, float x1, float y1, float x2, float y2, Paint paint) {
        canvas.drawLine(x1, y1, x2, y2, paint);
        final float distance = (float) Math.hypot(x2 - x1, y2 - y1);
        for (float level : LEVELS) {
            final float r = distance * level;
            fOval.set(x2 - r, y2 - r, x2 + r, y2 + r);
            canvas.drawArc(fOval, y1 > y2 ? 0 : 180, 180, false, paint);
        }
    }
}
