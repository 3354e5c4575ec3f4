// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

/** Exponential moving average of the close, drawn over the prices. */
public class EmaIndicator extends AbstractIndicator {
    public EmaIndicator() {
        super(1, 14);
    }

    @Override
    protected boolean isOverlay() {
        return true;
    }

    @Override
    protected void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out) {
        out[0] = ema(close, periods());
    }
}
