// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.renderers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.leadingbyte.stockchart.Plot;
import com.leadingbyte.stockchart.Series;
import com.leadingbyte.stockchart.points.AbstractPoint;

/** A line through the last value of each point (the close of a candle); NaN values break it. */
public class LinearRenderer extends AbstractRenderer {
    private final Path fPath = new Path();

    @Override
    public void draw(Canvas canvas, Series series, Plot plot, int from, int to, Paint paint) {
        fPath.reset();
        boolean drawing = false;
        for (int i = from; i < to; i++) {
            final AbstractPoint p = series.getPointAt(i);
            final double v = p.getValueAt(p.getValuesCount() - 1);
            if (Double.isNaN(v)) {
                drawing = false;
            } else if (drawing) {
                fPath.lineTo(plot.valueToX(i + 0.5), plot.valueToY(v));
            } else {
                fPath.moveTo(plot.valueToX(i + 0.5), plot.valueToY(v));
                drawing = true;
            }
        }
        canvas.drawPath(fPath, getAppearance().outlinePaint(paint));
    }
}
