// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

/** Wilder's directional movement: outputs ADX, +DI and -DI. */
public class AdxIndicator extends AbstractIndicator {
    public AdxIndicator() {
        super(3, 14);
    }

    @Override
    protected void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out) {
        final int n = periods(), len = close.length;
        final double[] tr = trueRange(high, low, close), plusDm = nan(len), minusDm = nan(len);
        tr[0] = Double.NaN;
        for (int i = 1; i < len; i++) {
            final double up = high[i] - high[i - 1], down = low[i - 1] - low[i];
            plusDm[i] = up > down && up > 0 ? up : 0;
            minusDm[i] = down > up && down > 0 ? down : 0;
        }
        final double[] atr = wilder(tr, n), plus = wilder(plusDm, n), minus = wilder(minusDm, n), dx = nan(len);
        for (int i = 0; i < len; i++) {
            if (!Double.isNaN(atr[i]) && atr[i] != 0) {
                out[1][i] = 100 * plus[i] / atr[i];
                out[2][i] = 100 * minus[i] / atr[i];
                final double sum = out[1][i] + out[2][i];
                dx[i] = sum == 0 ? 0 : 100 * Math.abs(out[1][i] - out[2][i]) / sum;
            }
        }
        out[0] = wilder(dx, n);
    }
}
