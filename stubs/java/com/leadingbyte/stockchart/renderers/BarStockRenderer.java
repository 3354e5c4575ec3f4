// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.leadingbyte.stockchart.Appearance;
import com.leadingbyte.stockchart.Plot;
import com.leadingbyte.stockchart.Series;
import com.leadingbyte.stockchart.Theme;
import com.leadingbyte.stockchart.points.AbstractPoint;

/** OHLC bars: a high-low line, the open ticked to the left and the close to the right. */
public class BarStockRenderer extends AbstractRenderer {
    @Override
    public void draw(Canvas canvas, Series series, Plot plot, int from, int to, Paint paint) {
        final Theme theme = Theme.getCurrent();
        final float half = Math.max(1f, (plot.valueToX(1) - plot.valueToX(0)) * 0.35f);
        paint.reset();
        paint.setStrokeWidth(Appearance.dipsToPixels(1));
        for (int i = from; i < to; i++) {
            final AbstractPoint p = series.getPointAt(i);
            final double open = p.getValueAt(0), close = p.getValueAt(3);
            final float x = plot.valueToX(i + 0.5);
            paint.setColor(close >= open ? theme.upColor : theme.downColor);
            canvas.drawLine(x, plot.valueToY(p.getValueAt(1)), x, plot.valueToY(p.getValueAt(2)), paint);
            canvas.drawLine(x - half, plot.valueToY(open), x, plot.valueToY(open), paint);
            canvas.drawLine(x, plot.valueToY(close), x + half, plot.valueToY(close), paint);
        }
    }
}
