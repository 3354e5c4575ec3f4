// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.leadingbyte.stockchart.utils.CustomObjects;
import com.leadingbyte.stockchart.utils.GridPainter;

/**
 * A straight line across the plot of the named area at a value of the given axis (a RIGHT value
 * gives a horizontal line), with the value in a label box on that axis.
 */
public class Line extends ChartElement implements CustomObjects.ICustomObject {
    private double fValue;
    private final Side fSide;
    private String fAreaName;

    public Line(double value, Side side) {
        fValue = value;
        fSide = side;
    }

    public void setValue(double value) {
        fValue = value;
    }

    public double getValue() {
        return fValue;
    }

    public void setAreaName(String areaName) {
        fAreaName = areaName;
    }

    @Override
    public String getAreaName() {
        return fAreaName;
    }

    @Override
    public void draw(Canvas canvas, Plot plot) {
        final float pos = plot.getArea().getAxis(fSide).toPixel(fValue);
        final RectF b = plot.getBounds();
        final Paint paint = getAppearance().outlinePaint(Paint());
        if (fSide.isHorizontal()) {
            canvas.drawLine(pos, b.top, pos, b.bottom, paint);
        } else {
            canvas.drawLine(b.left, pos, b.right, pos, paint);
        }
    }

    @Override
    public void drawOnAxis(Canvas canvas, Axis axis) {
        if (axis.getSide() == fSide && axis.isDrawLineValues()) {
            GridPainter.drawGridLineAt(fValue, TempRectF(), canvas, getAppearance(), Paint(), axis.PaintInfo(), axis.getGridType());
        }
    }
}
