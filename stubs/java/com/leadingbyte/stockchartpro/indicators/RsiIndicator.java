// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

/** Wilder's relative strength index of the close, 0..100. */
public class RsiIndicator extends AbstractIndicator {
    public RsiIndicator() {
        super(1, 14);
    }

    @Override
    protected void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out) {
        final double[] gain = nan(close.length), loss = nan(close.length);
        for (int i = 1; i < close.length; i++) {
            gain[i] = Math.max(0, close[i] - close[i - 1]);
            loss[i] = Math.max(0, close[i - 1] - close[i]);
        }
        final double[] avgGain = wilder(gain, periods()), avgLoss = wilder(loss, periods());
        for (int i = 0; i < close.length; i++) {
            if (!Double.isNaN(avgGain[i])) {
                out[0][i] = avgLoss[i] == 0 ? (avgGain[i] == 0 ? 50 : 100) : 100 - 100 / (1 + avgGain[i] / avgLoss[i]);
            }
        }
    }
}
