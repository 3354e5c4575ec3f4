// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

/** Creates the plot and the four axes of every area; a chart asks for it once, in createFactory(). */
public abstract class AbstractFactory {
    protected abstract Plot createPlot(Area area);

    protected abstract Axis createAxis(Area area, Side side);
}
