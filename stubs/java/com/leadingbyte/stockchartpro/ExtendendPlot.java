// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro;

import com.leadingbyte.stockchart.Area;
import com.leadingbyte.stockchart.Plot;

/** The plot that apps extend to draw over stickers; it draws as Plot does. */
public class ExtendendPlot extends Plot {
    protected ExtendendPlot(Area parentArea) {
        super(parentArea);
    }
}
