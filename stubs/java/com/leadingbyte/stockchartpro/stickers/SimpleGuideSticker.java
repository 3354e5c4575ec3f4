// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.stickers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A straight line through both points, across the whole plot. */
public class SimpleGuideSticker extends AbstractSticker {
    @Override
    protected void drawSticker(Canvas canvas, RectF bounds, float x1, float y1, float x2, float y2, Paint paint) {
        drawRay(canvas, bounds, x1, y1, x2, y2, paint);
        drawRay(canvas, bounds, x2, y2, x1, y1, paint);
    }
}
