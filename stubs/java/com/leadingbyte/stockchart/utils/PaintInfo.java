// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.utils;

import com.leadingbyte.stockchart.Axis;

/** What GridPainter needs from the axis it paints on: the axis maps values and formats labels. */
public class PaintInfo {
    public final Axis axis;

    public PaintInfo(Axis axis) {
        this.axis = axis;
    }
}
