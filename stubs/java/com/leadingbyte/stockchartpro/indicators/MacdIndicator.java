// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

import com.leadingbyte.stockchart.renderers.AbstractRenderer;
import com.leadingbyte.stockchart.renderers.HistogramRenderer;

import org.json.JSONException;
import org.json.JSONObject;

/** MACD: outputs signal (EMA of MACD), histogram (MACD - signal, drawn as bars) and MACD (short EMA - long EMA of the close). */
public class MacdIndicator extends AbstractIndicator {
    private int fShortMacdPeriod = 12, fLongMacdPeriod = 26, fSignalPeriod = 9;

    public MacdIndicator() {
        super(3, 26);
    }

    public int getShortMacdPeriod() {
        return fShortMacdPeriod;
    }

    public void setShortMacdPeriod(int period) {
        fShortMacdPeriod = period;
    }

    public int getLongMacdPeriod() {
        return fLongMacdPeriod;
    }

    public void setLongMacdPeriod(int period) {
        fLongMacdPeriod = period;
    }

    public int getSignalPeriod() {
        return fSignalPeriod;
    }

    public void setSignalPeriod(int period) {
        fSignalPeriod = period;
    }

    @Override
    protected AbstractRenderer createRenderer(int dstIndex) {
        return dstIndex == 1 ? new HistogramRenderer() : super.createRenderer(dstIndex);
    }

    @Override
    protected void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out) {
        final double[] fast = ema(close, Math.max(1, fShortMacdPeriod)), slow = ema(close, Math.max(1, fLongMacdPeriod));
        for (int i = 0; i < close.length; i++) {
            out[2][i] = fast[i] - slow[i];
        }
        out[0] = ema(out[2], Math.max(1, fSignalPeriod));
        for (int i = 0; i < close.length; i++) {
            out[1][i] = out[2][i] - out[0][i];
        }
    }

    @Override
    public String toString() {
        return fShortMacdPeriod + ", " + fLongMacdPeriod + ", " + fSignalPeriod;
    }

    @Override
    protected void writeParams(JSONObject json) throws JSONException {
        super.writeParams(json);
        json.put("short", fShortMacdPeriod).put("long", fLongMacdPeriod).put("signal", fSignalPeriod);
    }

    @Override
    protected void readParams(JSONObject json) throws JSONException {
        super.readParams(json);
        fShortMacdPeriod = json.optInt("short", fShortMacdPeriod);
        fLongMacdPeriod = json.optInt("long", fLongMacdPeriod);
        fSignalPeriod = json.optInt("signal", fSignalPeriod);
    }
}
