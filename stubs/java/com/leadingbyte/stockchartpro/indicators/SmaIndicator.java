// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

/** Simple moving average of the close, drawn over the prices. */
public class SmaIndicator extends AbstractIndicator {
    public SmaIndicator() {
        super(1, 14);
    }

    @Override
    protected boolean isOverlay() {
        return true;
    }

    @Override
    protected void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out) {
        out[0] = sma(close, periods());
    }
}
