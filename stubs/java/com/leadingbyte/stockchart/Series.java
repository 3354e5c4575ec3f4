// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import com.leadingbyte.stockchart.points.AbstractPoint;
import com.leadingbyte.stockchart.renderers.AbstractRenderer;
import com.leadingbyte.stockchart.renderers.LinearRenderer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data series drawn in one area. Point i covers the X values [i, i + 1) of the bottom axis; the
 * points come from the adapter, which is read afresh on every draw.
 */
public class Series {

    public interface IPointAdapter {
        int getPointCount();

        AbstractPoint getPointAt(int i);
    }

    private String fName;
    private String fAreaName;
    private boolean fVisible = true;
    private AbstractRenderer fRenderer = new LinearRenderer();
    private IPointAdapter fAdapter;

    Series(String name, String areaName) {
        fName = name;
        fAreaName = areaName;
    }

    public void setPointAdapter(IPointAdapter adapter) {
        fAdapter = adapter;
    }

    public int getPointCount() {
        return fAdapter == null ? 0 : fAdapter.getPointCount();
    }

    /** The adapter may reuse one point object, so read it before asking for the next. */
    public AbstractPoint getPointAt(int i) {
        return fAdapter.getPointAt(i);
    }

    /** The point whose X span holds value, or null where there is none. */
    public AbstractPoint getPointAtValue(double value) {
        if (Double.isNaN(value)) {
            return null;
        }
        final double i = Math.floor(value);
        return i >= 0 && i < getPointCount() ? getPointAt((int) i) : null;
    }

    public void setRenderer(AbstractRenderer renderer) {
        fRenderer = renderer;
    }

    public AbstractRenderer getRenderer() {
        return fRenderer;
    }

    public void setName(String name) {
        fName = name;
    }

    public String getName() {
        return fName;
    }

    public String getAreaName() {
        return fAreaName;
    }

    public void setVisible(boolean visible) {
        fVisible = visible;
    }

    public boolean isVisible() {
        return fVisible;
    }

    public JSONObject toJSONObject() throws JSONException {
        final Appearance a = fRenderer.getAppearance();
        return new JSONObject()
                .put("name", fName)
                .put("areaName", fAreaName)
                .put("visible", fVisible)
                .put("outlineColor", a.getOutlineColor())
                .put("fillColor", a.getPrimaryFillColor());
    }

    /** Applies saved settings; keys that are missing leave the current value. */
    public void fromJSONObject(JSONObject json) throws JSONException {
        final Appearance a = fRenderer.getAppearance();
        fName = json.optString("name", fName);
        fAreaName = json.optString("areaName", fAreaName);
        fVisible = json.optBoolean("visible", fVisible);
        a.setOutlineColor(json.optInt("outlineColor", a.getOutlineColor()));
        a.setPrimaryFillColor(json.optInt("fillColor", a.getPrimaryFillColor()));
    }
}
