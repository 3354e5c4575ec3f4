// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

public class DefaultFactory extends AbstractFactory {
    @Override
    protected Plot createPlot(Area area) {
        return new Plot(area);
    }

    @Override
    protected Axis createAxis(Area area, Side side) {
        return new Axis(area, side);
    }
}
