// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.leadingbyte.stockchart.Appearance;
import com.leadingbyte.stockchart.Plot;
import com.leadingbyte.stockchart.Series;
import com.leadingbyte.stockchart.Theme;
import com.leadingbyte.stockchart.points.AbstractPoint;

/** Candles: a high-low wick and an open-close body, in the theme's up or down colour. */
public class CandlestickStockRenderer extends AbstractRenderer {
    @Override
    public void draw(Canvas canvas, Series series, Plot plot, int from, int to, Paint paint) {
        final Theme theme = Theme.getCurrent();
        final float half = Math.max(1f, (plot.valueToX(1) - plot.valueToX(0)) * 0.35f);
        paint.reset();
        paint.setStrokeWidth(Appearance.dipsToPixels(1));
        for (int i = from; i < to; i++) {
            final AbstractPoint p = series.getPointAt(i);
            final double open = p.getValueAt(0), high = p.getValueAt(1), low = p.getValueAt(2), close = p.getValueAt(3);
            final float x = plot.valueToX(i + 0.5);
            paint.setColor(close >= open ? theme.upColor : theme.downColor);
            canvas.drawLine(x, plot.valueToY(high), x, plot.valueToY(low), paint);
            final float top = plot.valueToY(Math.max(open, close));
            final float bottom = Math.max(plot.valueToY(Math.min(open, close)), top + 1);
            canvas.drawRect(x - half, top, x + half, bottom, paint);
        }
    }
}
