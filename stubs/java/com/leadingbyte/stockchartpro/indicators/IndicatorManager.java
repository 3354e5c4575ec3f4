// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.indicators;

import com.leadingbyte.stockchart.Area;
import com.leadingbyte.stockchart.Series;
import com.leadingbyte.stockchartpro.StockChartViewPro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The indicators of a chart. Without a chart (null) it only holds a list of indicators with their
 * parameters, which is what it stores to and loads from JSON.
 */
public class IndicatorManager {
    private final StockChartViewPro fChart;
    private final List<AbstractIndicator> fIndicators = new ArrayList<AbstractIndicator>();

    public IndicatorManager(StockChartViewPro chart) {
        fChart = chart;
    }

    public List<AbstractIndicator> getIndicators() {
        return fIndicators;
    }

    /** Adds indicator to the chart, computed from source. */
    public void addIndicator(AbstractIndicator indicator, Series source) {
        if (fChart != null && source != null) {
            indicator.attach(fChart, source);
            indicator.recalc();
        }
        fIndicators.add(indicator);
        shareHeight();
    }

    /** Removes the indicator with its series and its own area. */
    public void removeIndicator(AbstractIndicator indicator) {
        if (fIndicators.remove(indicator) && fChart != null) {
            indicator.detach();
        }
        shareHeight();
    }

    public void clear() {
        for (AbstractIndicator indicator : fIndicators) {
            if (fChart != null) {
                indicator.detach();
            }
        }
        fIndicators.clear();
    }

    /** Indicator areas get 20 % of the height each, but together no more than 60 %. */
    private void shareHeight() {
        if (fChart == null) {
            return;
        }
        final List<Area> areas = new ArrayList<Area>();
        for (Area a : fChart.getAreas()) {
            if (a.getHeightInPercents() > 0) {
                areas.add(a);
            }
        }
        for (Area a : areas) {
            a.setHeightInPercents(Math.min(0.2f, 0.6f / areas.size()));
        }
    }

    public void recalcIndicators() {
        for (AbstractIndicator indicator : fIndicators) {
            indicator.recalc();
        }
    }

    public JSONObject toJSONObject() throws JSONException {
        final JSONArray list = new JSONArray();
        for (AbstractIndicator indicator : fIndicators) {
            list.put(indicator.toJSONObject());
        }
        return new JSONObject().put("indicators", list);
    }

    /** Replaces the indicators with those in json, as toJSONObject wrote them. */
    public void fromJSONObject(JSONObject json) throws JSONException {
        clear();
        final JSONArray list = json.getJSONArray("indicators");
        for (int i = 0; i < list.length(); i++) {
            final JSONObject item = list.getJSONObject(i);
            final AbstractIndicator indicator;
            try {
                indicator = Class.forName(item.getString("class")).asSubclass(AbstractIndicator.class).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new JSONException("unknown indicator " + item.optString("class"));
            }
            indicator.fromJSONObject(item);
            addIndicator(indicator, fChart == null ? null : fChart.getSeries().findSeriesByName(item.optString("source")));
        }
    }
}
