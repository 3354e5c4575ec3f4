// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.leadingbyte.stockchart.utils.CustomObjects;
import com.leadingbyte.stockchart.utils.GridPainter;
import com.leadingbyte.stockchart.utils.PaintInfo;

import java.text.DecimalFormat;

/**
 * One side of an area. Top and bottom axes carry the chart's X range, left and right ones the
 * area's value range; a hidden axis still maps values, it just takes no room and draws nothing.
 */
public class Axis extends ChartElement {

    public interface ILabelFormatProvider {
        String getAxisLabel(Axis axis, double value);
    }

    private final Area fArea;
    private final Side fSide;
    private final RectF fBounds = new RectF();
    private final PaintInfo fPaintInfo = new PaintInfo(this);
    private boolean fVisible;
    private float fSizeInDips;
    private int fLinesCount = 3;
    private DecimalFormat fFormat = new DecimalFormat("#.##");
    private ILabelFormatProvider fLabelFormatProvider;
    private boolean fDrawMax = true, fDrawMin = true, fDrawLineValues = true;
    private double fMin = 0, fMax = 1;

    protected Axis(Area parentArea, Side side) {
        fArea = parentArea;
        fSide = side;
        fSizeInDips = side.isHorizontal() ? 20 : 60;
    }

    public Side getSide() {
        return fSide;
    }

    public RectF getBounds() {
        return fBounds;
    }

    void setVisible(boolean visible) {
        fVisible = visible;
    }

    boolean isVisible() {
        return fVisible;
    }

    public void setDefaultLabelFormat(String pattern) {
        fFormat = new DecimalFormat(pattern);
    }

    /** Number of grid lines (and labels) between the ends of the axis. */
    public void setLinesCount(int count) {
        fLinesCount = count;
    }

    public void setSizeInDips(float size) {
        fSizeInDips = size;
    }

    public float getScaleSizeInDips() {
        return fSizeInDips;
    }

    /** Whether the values at the two ends of the axis get labels. */
    public void setDrawMaxMin(boolean drawMax, boolean drawMin) {
        fDrawMax = drawMax;
        fDrawMin = drawMin;
    }

    public void setLabelFormatProvider(ILabelFormatProvider provider) {
        fLabelFormatProvider = provider;
    }

    /** Whether lines of the area show their value on this axis. */
    public void setDrawLineValues(boolean draw) {
        fDrawLineValues = draw;
    }

    public boolean isDrawLineValues() {
        return fDrawLineValues;
    }

    public GridPainter.GridType getGridType() {
        return fSide.isHorizontal() ? GridPainter.GridType.VERTICAL : GridPainter.GridType.HORIZONTAL;
    }

    protected PaintInfo PaintInfo() {
        return fPaintInfo;
    }

    public double getMin() {
        return fMin;
    }

    public double getMax() {
        return fMax;
    }

    void setRange(double min, double max) {
        fMin = min;
        fMax = max;
    }

    /** The label of value: from the label format provider if one is set, else the number format. */
    public String formatLabel(double value) {
        return fLabelFormatProvider != null ? fLabelFormatProvider.getAxisLabel(this, value) : fFormat.format(value);
    }

    public float toPixel(double value) {
        final RectF p = fArea.getPlot().getBounds();
        final double f = (value - fMin) / (fMax - fMin);
        return (float) (fSide.isHorizontal() ? p.left + f * p.width() : p.bottom - f * p.height());
    }

    public double fromPixel(float pixel) {
        final RectF p = fArea.getPlot().getBounds();
        final double f = fSide.isHorizontal() ? (pixel - p.left) / p.width() : (p.bottom - pixel) / p.height();
        return fMin + f * (fMax - fMin);
    }

    double[] gridValues() {
        final double[] values = new double[Math.max(0, fLinesCount)];
        for (int k = 0; k < values.length; k++) {
            values[k] = fMin + (fMax - fMin) * (k + 1) / (values.length + 1);
        }
        return values;
    }

    void draw(Canvas canvas, CustomObjects customObjects) {
        if (!fVisible) {
            return;
        }
        final Paint paint = Paint();
        getAppearance().textPaint(paint);
        final float ts = paint.getTextSize(), pad = Appearance.dipsToPixels(3);
        final double[] grid = gridValues();
        final double[] values = new double[grid.length + 2];
        System.arraycopy(grid, 0, values, 0, grid.length);
        values[grid.length] = fDrawMin ? fMin : Double.NaN;
        values[grid.length + 1] = fDrawMax ? fMax : Double.NaN;
        for (double v : values) {
            final String label = Double.isNaN(v) ? null : formatLabel(v);
            if (label == null) {
                continue;
            }
            final float w = paint.measureText(label), pos = toPixel(v);
            if (fSide.isHorizontal()) {
                final float x = Math.max(fBounds.left, Math.min(fBounds.right - w, pos - w / 2));
                canvas.drawText(label, x, fSide == Side.BOTTOM ? fBounds.top + pad + ts : fBounds.bottom - pad, paint);
            } else {
                final float y = Math.max(fBounds.top + ts, Math.min(fBounds.bottom, pos + ts / 3));
                canvas.drawText(label, fSide == Side.RIGHT ? fBounds.left + pad : fBounds.right - pad - w, y, paint);
            }
        }
        drawCustomObjects(canvas, fSide == Side.RIGHT || fSide == Side.BOTTOM ? GridPainter.GridLabelPosition.FAR : GridPainter.GridLabelPosition.NEAR, customObjects);
    }

    protected void drawCustomObjects(Canvas canvas, GridPainter.GridLabelPosition pos, CustomObjects customObjects) {
        for (CustomObjects.ICustomObject o : customObjects.getObjects()) {
            o.drawOnAxis(canvas, this);
        }
    }
}
