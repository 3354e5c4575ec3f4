// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.stickers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Fibonacci fans: rays from the first point through the 38.2, 50 and 61.8 % retracements of the move at the second point. */
public class FibonacciFansSticker extends AbstractSticker {
    private static final float[] LEVELS = {0.382f, 0.5f, 0.618f};

    @Override
    protected void drawSticker(Canvas canvas, RectF bounds, float x1, float y1, float x2, float y2, Paint paint) {
        drawRay(canvas, bounds, x1, y1, x2, y2, paint);
        for (float level : LEVELS) {
            drawRay(canvas, bounds, x1, y1, x2, y2 - (y2 - y1) * level, paint);
        }
    }
}
