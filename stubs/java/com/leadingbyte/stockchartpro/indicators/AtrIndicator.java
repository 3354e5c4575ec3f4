// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

/** Average true range, Wilder-smoothed. */
public class AtrIndicator extends AbstractIndicator {
    public AtrIndicator() {
        super(1, 14);
    }

    @Override
    protected void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out) {
        out[0] = wilder(trueRange(high, low, close), periods());
    }
}
