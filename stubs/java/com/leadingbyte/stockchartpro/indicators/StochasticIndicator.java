// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

import org.json.JSONException;
import org.json.JSONObject;

/** Stochastic oscillator: outputs %K (the close within the high-low range of the periods, smoothed over slowK) and %D (%K smoothed over slowD). */
public class StochasticIndicator extends AbstractIndicator {
    private int fSlowK = 3, fSlowD = 3;

    public StochasticIndicator() {
        super(2, 14);
    }

    public int getSlowK() {
        return fSlowK;
    }

    public void setSlowK(int slowK) {
        fSlowK = slowK;
    }

    public int getSlowD() {
        return fSlowD;
    }

    public void setSlowD(int slowD) {
        fSlowD = slowD;
    }

    @Override
    protected void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out) {
        final int n = periods();
        final double[] raw = nan(close.length);
        for (int i = n - 1; i < close.length; i++) {
            double hh = high[i], ll = low[i];
            for (int j = i - n + 1; j < i; j++) {
                hh = Math.max(hh, high[j]);
                ll = Math.min(ll, low[j]);
            }
            raw[i] = hh == ll ? 50 : 100 * (close[i] - ll) / (hh - ll);
        }
        out[0] = sma(raw, Math.max(1, fSlowK));
        out[1] = sma(out[0], Math.max(1, fSlowD));
    }

    @Override
    public String toString() {
        return getPeriodsCount() + ", " + fSlowK + ", " + fSlowD;
    }

    @Override
    protected void writeParams(JSONObject json) throws JSONException {
        super.writeParams(json);
        json.put("slowK", fSlowK).put("slowD", fSlowD);
    }

    @Override
    protected void readParams(JSONObject json) throws JSONException {
        super.readParams(json);
        fSlowK = json.optInt("slowK", fSlowK);
        fSlowD = json.optInt("slowD", fSlowD);
    }
}
