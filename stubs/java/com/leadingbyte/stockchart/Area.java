// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import android.graphics.RectF;

import com.leadingbyte.stockchart.points.AbstractPoint;

/**
 * A horizontal band of the chart: a plot with four axes. Areas are stacked top to bottom in the
 * order they were added; an area with a height share of 0 shares what the others leave.
 */
public class Area {
    private final StockChartView fChart;
    private String fName;
    private String fTitle;
    private float fHeightInPercents;
    private final RectF fBounds = new RectF();
    private final Plot fPlot;
    private final Axis[] fAxes = new Axis[Side.values().length];

    Area(StockChartView chart, AbstractFactory factory, String name) {
        fChart = chart;
        fName = name;
        fPlot = factory.createPlot(this);
        for (Side side : Side.values()) {
            fAxes[side.ordinal()] = factory.createAxis(this, side);
        }
        setAxesVisible(false, false, true, true);
    }

    public StockChartView getChart() {
        return fChart;
    }

    public void setName(String name) {
        fName = name;
    }

    public String getName() {
        return fName;
    }

    public void setTitle(String title) {
        fTitle = title;
    }

    public String getTitle() {
        return fTitle;
    }

    /** Share of the chart height, 0..1; 0 means a share of the height the other areas leave. */
    public float getHeightInPercents() {
        return fHeightInPercents;
    }

    public void setHeightInPercents(float heightInPercents) {
        fHeightInPercents = heightInPercents;
    }

    public Plot getPlot() {
        return fPlot;
    }

    public Axis getAxis(Side side) {
        return fAxes[side.ordinal()];
    }

    public Axis getRightAxis() {
        return getAxis(Side.RIGHT);
    }

    public Axis getBottomAxis() {
        return getAxis(Side.BOTTOM);
    }

    public void setAxesVisible(boolean left, boolean top, boolean right, boolean bottom) {
        getAxis(Side.LEFT).setVisible(left);
        getAxis(Side.TOP).setVisible(top);
        getAxis(Side.RIGHT).setVisible(right);
        getAxis(Side.BOTTOM).setVisible(bottom);
    }

    RectF getBounds() {
        return fBounds;
    }

    float axisSize(Side side) {
        final Axis a = getAxis(side);
        return a.isVisible() ? Appearance.dipsToPixels(a.getScaleSizeInDips()) : 0;
    }

    /** Places the area between top and bottom, its plot between plotLeft and plotRight. */
    void layout(float plotLeft, float top, float plotRight, float bottom, float width) {
        fBounds.set(0, top, width, bottom);
        final float t = top + axisSize(Side.TOP), b = bottom - axisSize(Side.BOTTOM);
        fPlot.getBounds().set(plotLeft, t, plotRight, b);
        getAxis(Side.LEFT).getBounds().set(0, t, plotLeft, b);
        getAxis(Side.RIGHT).getBounds().set(plotRight, t, width, b);
        getAxis(Side.TOP).getBounds().set(plotLeft, top, plotRight, t);
        getAxis(Side.BOTTOM).getBounds().set(plotLeft, b, plotRight, bottom);
        for (Axis a : fAxes) {
            if (!a.isVisible()) {
                a.getBounds().setEmpty();
            }
        }
    }

    /** Sets the value range of the left and right axes to the visible points of this area's series. */
    void recalcValueRange(SeriesList series) {
        final Axis x = getAxis(Side.BOTTOM);
        double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
        for (Series s : series) {
            if (!s.isVisible() || !fName.equals(s.getAreaName())) {
                continue;
            }
            final int to = (int) Math.min(s.getPointCount(), Math.ceil(x.getMax()));
            for (int i = (int) Math.max(0, Math.floor(x.getMin())); i < to; i++) {
                final AbstractPoint p = s.getPointAt(i);
                for (int k = 0; k < p.getValuesCount(); k++) {
                    final double v = p.getValueAt(k);
                    if (!Double.isNaN(v)) {
                        lo = Math.min(lo, v);
                        hi = Math.max(hi, v);
                    }
                }
            }
            if (s.getRenderer().includesZero() && lo <= hi) {
                lo = Math.min(lo, 0);
                hi = Math.max(hi, 0);
            }
        }
        if (lo > hi) {
            lo = 0;
            hi = 1;
        }
        double pad = (hi - lo) * 0.05;
        if (pad == 0) {
            pad = hi == 0 ? 1 : Math.abs(hi) * 0.01;
        }
        getAxis(Side.LEFT).setRange(lo - pad, hi + pad);
        getAxis(Side.RIGHT).setRange(lo - pad, hi + pad);
    }
}
