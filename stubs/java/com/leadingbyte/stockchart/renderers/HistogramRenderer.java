// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.leadingbyte.stockchart.Plot;
import com.leadingbyte.stockchart.Series;

/** Bars from zero to each value, filled with the primary fill colour (the MACD histogram). */
public class HistogramRenderer extends AbstractRenderer {
    @Override
    public void draw(Canvas canvas, Series series, Plot plot, int from, int to, Paint paint) {
        getAppearance().fillPaint(paint);
        final float half = Math.max(1f, (plot.valueToX(1) - plot.valueToX(0)) * 0.35f);
        final float zero = plot.valueToY(0);
        for (int i = from; i < to; i++) {
            final double v = series.getPointAt(i).getValueAt(0);
            if (!Double.isNaN(v)) {
                final float x = plot.valueToX(i + 0.5), y = plot.valueToY(v);
                canvas.drawRect(x - half, Math.min(y, zero), x + half, Math.max(y, zero), paint);
            }
        }
    }

    @Override
    public boolean includesZero() {
        return true;
    }
}
