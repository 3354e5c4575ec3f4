// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/** Base of the drawn elements: an appearance plus scratch objects reused while drawing. */
public abstract class ChartElement {
    private final Appearance fAppearance = new Appearance();
    private final Rect fTempRect = new Rect();
    private final RectF fTempRectF = new RectF();
    private final Paint fPaint = new Paint();

    public Appearance getAppearance() {
        return fAppearance;
    }

    protected Rect TempRect() {
        return fTempRect;
    }

    protected RectF TempRectF() {
        return fTempRectF;
    }

    protected Paint Paint() {
        return fPaint;
    }
}
