// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro.stickers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.leadingbyte.stockchart.Appearance;
import com.leadingbyte.stockchart.Axis;
import com.leadingbyte.stockchart.Plot;
import com.leadingbyte.stockchart.Side;
import com.leadingbyte.stockchart.utils.CustomObjects;

/**
 * A drawing tool defined by two points, in bottom-axis X values and right-axis Y values of its
 * area. The guide line joins the two handles; a locked sticker cannot be dragged.
 */
public abstract class AbstractSticker implements CustomObjects.ICustomObject {
    private double fX1 = Double.NaN, fY1 = Double.NaN, fX2 = Double.NaN, fY2 = Double.NaN;
    private String fAreaName;
    private boolean fLocked;
    private boolean fDrawGuideLine = true;
    private final Appearance fAppearance = new Appearance();
    private final Paint fPaint = new Paint();

    public Appearance getAppearance() {
        return fAppearance;
    }

    public void setAreaName(String areaName) {
        fAreaName = areaName;
    }

    @Override
    public String getAreaName() {
        return fAreaName;
    }

    public Side getHorizontalAxis() {
        return Side.BOTTOM;
    }

    public Side getVerticalAxis() {
        return Side.RIGHT;
    }

    public void setFirstPoint(double x, double y) {
        fX1 = x;
        fY1 = y;
    }

    public void setSecondPoint(double x, double y) {
        fX2 = x;
        fY2 = y;
    }

    public double getX1() {
        return fX1;
    }

    public double getY1() {
        return fY1;
    }

    public double getX2() {
        return fX2;
    }

    public double getY2() {
        return fY2;
    }

    public void setLocked(boolean locked) {
        fLocked = locked;
    }

    public boolean isLocked() {
        return fLocked;
    }

    public void setDrawGuideLine(boolean drawGuideLine) {
        fDrawGuideLine = drawGuideLine;
    }

    /** Both points are set and apart. */
    public boolean isValid() {
        return !Double.isNaN(fX1 + fY1 + fX2 + fY2) && (fX1 != fX2 || fY1 != fY2);
    }

    @Override
    public void draw(Canvas canvas, Plot plot) {
        if (Double.isNaN(fX1 + fY1 + fX2 + fY2)) {
            return;
        }
        final float x1 = plot.valueToX(fX1), y1 = plot.valueToY(fY1), x2 = plot.valueToX(fX2), y2 = plot.valueToY(fY2);
        final Paint paint = fAppearance.outlinePaint(fPaint);
        drawSticker(canvas, plot.getBounds(), x1, y1, x2, y2, paint);
        if (fDrawGuideLine) {
            fAppearance.outlinePaint(paint);
            canvas.drawLine(x1, y1, x2, y2, paint);
            canvas.drawCircle(x1, y1, Appearance.dipsToPixels(6), paint);
            canvas.drawCircle(x2, y2, Appearance.dipsToPixels(6), paint);
        }
    }

    @Override
    public void drawOnAxis(Canvas canvas, Axis axis) {
    }

    /** Draws the sticker from its two points, in pixels. */
    protected abstract void drawSticker(Canvas canvas, RectF bounds, float x1, float y1, float x2, float y2, Paint paint);

    /** A line from (x1, y1) through (x2, y2) to the left or right edge of bounds. */
    protected static void drawRay(Canvas canvas, RectF bounds, float x1, float y1, float x2, float y2, Paint paint) {
        if (x1 == x2) {
            canvas.drawLine(x1, y1, x2, y2 > y1 ? bounds.bottom : bounds.top, paint);
        } else {
            final float xe = x2 > x1 ? bounds.right : bounds.left;
            canvas.drawLine(x1, y1, xe, y1 + (y2 - y1) * (xe - x1) / (x2 - x1), paint);
        }
    }
}
