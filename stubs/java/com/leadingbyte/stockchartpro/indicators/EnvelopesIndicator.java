// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

import org.json.JSONException;
import org.json.JSONObject;

/** Envelopes over the prices: outputs lower and upper, the SMA of the close shifted down and up by a percentage. */
public class EnvelopesIndicator extends AbstractIndicator {
    private double fPercent = 0.1;

    public EnvelopesIndicator() {
        super(2, 14);
    }

    public double getPercent() {
        return fPercent;
    }

    public void setPercent(double percent) {
        fPercent = percent;
    }

    @Override
    protected boolean isOverlay() {
        return true;
    }

    @Override
    protected void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out) {
        final double[] mean = sma(close, periods());
        for (int i = 0; i < close.length; i++) {
            out[0][i] = mean[i] * (1 - fPercent / 100);
            out[1][i] = mean[i] * (1 + fPercent / 100);
        }
    }

    @Override
    public String toString() {
        return getPeriodsCount() + ", " + fPercent;
    }

    @Override
    protected void writeParams(JSONObject json) throws JSONException {
        super.writeParams(json);
        json.put("percent", fPercent);
    }

    @Override
    protected void readParams(JSONObject json) throws JSONException {
        super.readParams(json);
        fPercent = json.optDouble("percent", fPercent);
    }
}
