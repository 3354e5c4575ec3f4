// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

import org.json.JSONException;
import org.json.JSONObject;

/** Bollinger bands over the prices: outputs upper and lower, the SMA of the close plus/minus a coefficient times its standard deviation. */
public class BollingerBandsIndicator extends AbstractIndicator {
    private double fUpperCoeff = 2, fLowerCoeff = 2;

    public BollingerBandsIndicator() {
        super(2, 20);
    }

    public double getLowerCoeff() {
        return fLowerCoeff;
    }

    public void setLowerCoeff(double coeff) {
        fLowerCoeff = coeff;
    }

    public void setUpperCoeff(double coeff) {
        fUpperCoeff = coeff;
    }

    @Override
    protected boolean isOverlay() {
        return true;
    }

    @Override
    protected void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out) {
        final int n = periods();
        final double[] mean = sma(close, n);
        for (int i = n - 1; i < close.length; i++) {
            double sq = 0;
            for (int j = i - n + 1; j <= i; j++) {
                sq += (close[j] - mean[i]) * (close[j] - mean[i]);
            }
            final double sd = Math.sqrt(sq / n);
            out[0][i] = mean[i] + fUpperCoeff * sd;
            out[1][i] = mean[i] - fLowerCoeff * sd;
        }
    }

    @Override
    public String toString() {
        return getPeriodsCount() + ", " + fLowerCoeff;
    }

    @Override
    protected void writeParams(JSONObject json) throws JSONException {
        super.writeParams(json);
        json.put("upperCoeff", fUpperCoeff).put("lowerCoeff", fLowerCoeff);
    }

    @Override
    protected void readParams(JSONObject json) throws JSONException {
        super.readParams(json);
        fUpperCoeff = json.optDouble("upperCoeff", fUpperCoeff);
        fLowerCoeff = json.optDouble("lowerCoeff", fLowerCoeff);
    }
}
