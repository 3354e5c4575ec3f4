// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.leadingbyte.stockchart.Appearance;
import com.leadingbyte.stockchart.Plot;
import com.leadingbyte.stockchart.Series;

/** Draws the points of a series on a plot. */
public abstract class AbstractRenderer {
    private final Appearance fAppearance = new Appearance();

    public Appearance getAppearance() {
        return fAppearance;
    }

    /** Draws points from (inclusive) to to (exclusive). */
    public abstract void draw(Canvas canvas, Series series, Plot plot, int from, int to, Paint paint);

    /** Whether the value range of the area must take in 0, as for bars growing from zero. */
    public boolean includesZero() {
        return false;
    }
}
