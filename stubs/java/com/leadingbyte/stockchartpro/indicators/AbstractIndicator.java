// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

import android.graphics.Color;

import com.leadingbyte.stockchart.Area;
import com.leadingbyte.stockchart.Series;
import com.leadingbyte.stockchart.points.AbstractPoint;
import com.leadingbyte.stockchart.points.Point1;
import com.leadingbyte.stockchart.renderers.AbstractRenderer;
import com.leadingbyte.stockchart.renderers.FastLinearRenderer;
import com.leadingbyte.stockchartpro.StockChartViewPro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * An indicator computed from a source series (candles give open, high, low, close; a one-value
 * series gives that value for all four) into destination series. Overlays draw in the source's
 * area; the others get an area of their own below it. Outputs are NaN until enough points exist.
 */
public abstract class AbstractIndicator {

    /** The names of the destination series; null until the indicator is first added to a chart. */
    public static class Configuration {
        private final String[] fDstNames;

        Configuration(int dstCount) {
            fDstNames = new String[dstCount];
        }

        public String[] getDstNames() {
            return fDstNames.clone();
        }
    }

    private final Configuration fConfiguration;
    private int fPeriodsCount;
    private StockChartViewPro fChart;
    private Series fSource;
    private Area fOwnArea;
    private final Series[] fDst;
    private double[][] fOut;

    protected AbstractIndicator(int dstCount, int periodsCount) {
        fConfiguration = new Configuration(dstCount);
        fDst = new Series[dstCount];
        fOut = new double[dstCount][0];
        fPeriodsCount = periodsCount;
    }

    public Configuration getConfiguration() {
        return fConfiguration;
    }

    public int getPeriodsCount() {
        return fPeriodsCount;
    }

    public void setPeriodsCount(int periodsCount) {
        fPeriodsCount = periodsCount;
    }

    /** Periods below 1 count as 1. */
    protected int periods() {
        return Math.max(1, fPeriodsCount);
    }

    /** Whether the outputs share the source's area (price overlays) rather than getting their own. */
    protected boolean isOverlay() {
        return false;
    }

    protected AbstractRenderer createRenderer(int dstIndex) {
        return new FastLinearRenderer();
    }

    /** Fills out[k][i] for every point i from the source values. */
    protected abstract void calculate(double[] open, double[] high, double[] low, double[] close, double[][] out);

    /** The parameters, as the area title shows them. */
    @Override
    public String toString() {
        return String.valueOf(fPeriodsCount);
    }

    protected void writeParams(JSONObject json) throws JSONException {
        json.put("periods", fPeriodsCount);
    }

    protected void readParams(JSONObject json) throws JSONException {
        fPeriodsCount = json.optInt("periods", fPeriodsCount);
    }

    /** Creates the destination series; a saved name is kept unless another series already has it. */
    void attach(StockChartViewPro chart, Series source) {
        fChart = chart;
        fSource = source;
        final Area area;
        if (isOverlay()) {
            area = chart.getAreas().findAreaByName(source.getAreaName());
        } else {
            area = fOwnArea = chart.addArea();
            area.setHeightInPercents(0.2f);
            area.setAxesVisible(false, false, true, false);
        }
        final String[] names = fConfiguration.fDstNames;
        for (int i = 0; i < fDst.length; i++) {
            for (int n = 1; names[i] == null || chart.getSeries().findSeriesByName(names[i]) != null; n++) {
                names[i] = getClass().getSimpleName() + "_" + n;
            }
            final Series s = fDst[i] = chart.addSeries(area);
            s.setName(names[i]);
            s.setRenderer(createRenderer(i));
            s.getRenderer().getAppearance().setOutlineColor(Color.RED);
            s.getRenderer().getAppearance().setFillColors(Color.RED);
            final int k = i;
            s.setPointAdapter(new Series.IPointAdapter() {
                private final Point1 fPoint = new Point1();

                @Override
                public int getPointCount() {
                    return fOut[k].length;
                }

                @Override
                public AbstractPoint getPointAt(int index) {
                    fPoint.setValue(fOut[k][index]);
                    return fPoint;
                }
            });
        }
    }

    void detach() {
        if (fChart != null) {
            for (int i = 0; i < fDst.length; i++) {
                fChart.removeSeries(fDst[i]);
                fDst[i] = null;
            }
            if (fOwnArea != null) {
                fChart.removeArea(fOwnArea);
            }
        }
        fChart = null;
        fSource = null;
        fOwnArea = null;
        fOut = new double[fDst.length][0];
    }

    String getSourceName() {
        return fSource == null ? null : fSource.getName();
    }

    void recalc() {
        if (fSource == null) {
            return;
        }
        final int n = fSource.getPointCount();
        final double[] open = new double[n], high = new double[n], low = new double[n], close = new double[n];
        for (int i = 0; i < n; i++) {
            final AbstractPoint p = fSource.getPointAt(i);
            final boolean stock = p.getValuesCount() >= 4;
            open[i] = p.getValueAt(0);
            high[i] = p.getValueAt(stock ? 1 : 0);
            low[i] = p.getValueAt(stock ? 2 : 0);
            close[i] = p.getValueAt(stock ? 3 : 0);
        }
        final double[][] out = new double[fDst.length][];
        for (int k = 0; k < out.length; k++) {
            out[k] = nan(n);
        }
        calculate(open, high, low, close, out);
        fOut = out;
    }

    JSONObject toJSONObject() throws JSONException {
        final JSONObject json = new JSONObject()
                .put("class", getClass().getName())
                .put("source", getSourceName())
                .put("dstNames", new JSONArray(Arrays.asList(fConfiguration.fDstNames)));
        writeParams(json);
        return json;
    }

    void fromJSONObject(JSONObject json) throws JSONException {
        final JSONArray names = json.optJSONArray("dstNames");
        for (int i = 0; names != null && i < Math.min(names.length(), fDst.length); i++) {
            fConfiguration.fDstNames[i] = names.isNull(i) ? null : names.getString(i);
        }
        readParams(json);
    }

    // Standard series helpers; a NaN input restarts the window.

    protected static double[] nan(int n) {
        final double[] r = new double[n];
        Arrays.fill(r, Double.NaN);
        return r;
    }

    /** Simple moving average over n values. */
    protected static double[] sma(double[] src, int n) {
        final double[] r = nan(src.length);
        double sum = 0;
        int valid = 0;
        for (int i = 0; i < src.length; i++) {
            if (Double.isNaN(src[i])) {
                sum = 0;
                valid = 0;
                continue;
            }
            sum += src[i];
            if (++valid > n) {
                sum -= src[i - n];
                valid = n;
            }
            if (valid == n) {
                r[i] = sum / n;
            }
        }
        return r;
    }

    /** Exponential average with weight alpha, seeded by the mean of the first n values. */
    protected static double[] ema(double[] src, int n, double alpha) {
        final double[] r = nan(src.length);
        double prev = Double.NaN, sum = 0;
        int valid = 0;
        for (int i = 0; i < src.length; i++) {
            if (Double.isNaN(src[i])) {
                continue;
            }
            if (!Double.isNaN(prev)) {
                prev += alpha * (src[i] - prev);
                r[i] = prev;
            } else {
                sum += src[i];
                if (++valid == n) {
                    prev = r[i] = sum / n;
                }
            }
        }
        return r;
    }

    /** EMA with alpha 2 / (n + 1). */
    protected static double[] ema(double[] src, int n) {
        return ema(src, n, 2.0 / (n + 1));
    }

    /** Wilder's smoothing, alpha 1 / n. */
    protected static double[] wilder(double[] src, int n) {
        return ema(src, n, 1.0 / n);
    }

    /** True range; the first point has no previous close and uses high - low. */
    protected static double[] trueRange(double[] high, double[] low, double[] close) {
        final double[] tr = new double[close.length];
        for (int i = 0; i < tr.length; i++) {
            tr[i] = high[i] - low[i];
            if (i > 0) {
                tr[i] = Math.max(tr[i], Math.max(Math.abs(high[i] - close[i - 1]), Math.abs(low[i] - close[i - 1])));
            }
        }
        return tr;
    }
}
