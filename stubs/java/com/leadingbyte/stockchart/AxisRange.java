// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

/**
 * The visible X range shared by the areas of a chart. Auto values span the data (0 to the point
 * count), or the expanded values while there is no data; view values, once set, pick the part of
 * it that is shown and move with panning and zooming.
 */
public class AxisRange {

    public enum ViewValues {
        /** The view ends at the last point. */
        SCROLL_TO_LAST
    }

    private double fAutoMin = Double.NaN, fAutoMax = Double.NaN;
    private double fExpandMin = Double.NaN, fExpandMax = Double.NaN;
    private double fViewMin = Double.NaN, fViewMax = Double.NaN;
    private double fMaxViewLength = Double.MAX_VALUE, fMinViewLength = 0;
    private boolean fZoomable, fMovable;

    public void setMaxMinViewLength(double maxLength, double minLength) {
        fMaxViewLength = maxLength;
        fMinViewLength = minLength;
    }

    public void expandAutoValues(double max, double min) {
        fExpandMax = max;
        fExpandMin = min;
    }

    public void setViewValues(double max, double min) {
        fViewMax = max;
        fViewMin = min;
    }

    /** Shows length values ending at the current auto maximum. */
    public void setViewValues(ViewValues values, double length) {
        if (values == ViewValues.SCROLL_TO_LAST) {
            fViewMax = getAutoMax();
            fViewMin = fViewMax - length;
        }
    }

    public void setZoomable(boolean zoomable) {
        fZoomable = zoomable;
    }

    public void setMovable(boolean movable) {
        fMovable = movable;
    }

    public double getMaxViewValueOrAutoValue() {
        return Double.isNaN(fViewMax) ? getAutoMax() : fViewMax;
    }

    public double getMinViewValueOrAutoValue() {
        return Double.isNaN(fViewMin) ? getAutoMin() : fViewMin;
    }

    void setAutoValues(double min, double max) {
        fAutoMin = min;
        fAutoMax = max;
    }

    private double getAutoMin() {
        return Double.isNaN(fAutoMin) ? fExpandMin : fAutoMin;
    }

    private double getAutoMax() {
        return Double.isNaN(fAutoMax) ? fExpandMax : fAutoMax;
    }

    /** Shifts the view by delta, keeping it inside the auto values. */
    void move(double delta) {
        final double min = getMinViewValueOrAutoValue(), length = getMaxViewValueOrAutoValue() - min;
        if (!fMovable || Double.isNaN(min + length)) {
            return;
        }
        fViewMin = Math.max(getAutoMin(), Math.min(getAutoMax() - length, min + delta));
        fViewMax = fViewMin + length;
    }

    /** Divides the view length by factor around its centre, within the view length bounds. */
    void zoom(double factor) {
        final double min = getMinViewValueOrAutoValue(), max = getMaxViewValueOrAutoValue();
        if (!fZoomable || factor <= 0 || Double.isNaN(min + max)) {
            return;
        }
        final double length = Math.max(fMinViewLength, Math.min(fMaxViewLength, (max - min) / factor));
        fViewMin = (min + max - length) / 2;
        fViewMax = fViewMin + length;
    }
}
