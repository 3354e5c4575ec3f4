// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A vertical line at an X value and a horizontal line at a Y value, both in the values of the
 * chosen axes of a plot. The chart's own crosshair starts hidden and, when auto, follows the finger.
 */
public class Crosshair extends ChartElement {
    private Side fHorizontalAxis = Side.BOTTOM, fVerticalAxis = Side.RIGHT;
    private Plot fParent;
    private double fXValue = Double.NaN, fYValue = Double.NaN;
    private boolean fAuto = true, fVisible = true;

    public Crosshair() {
        getAppearance().setOutlineColor(Theme.getCurrent().crosshairColor);
        getAppearance().setFillColors(Theme.getCurrent().crosshairColor);
        getAppearance().getFont().setColor(Color.WHITE);
    }

    public void setHorizontalAxis(Side side) {
        fHorizontalAxis = side;
    }

    public Side getHorizontalAxis() {
        return fHorizontalAxis;
    }

    public void setVerticalAxis(Side side) {
        fVerticalAxis = side;
    }

    public Side getVerticalAxis() {
        return fVerticalAxis;
    }

    public void setParent(Plot parent) {
        fParent = parent;
    }

    public Plot getParent() {
        return fParent;
    }

    public void setXValue(double value) {
        fXValue = value;
    }

    public double getXValue() {
        return fXValue;
    }

    public void setYValue(double value) {
        fYValue = value;
    }

    public double getYValue() {
        return fYValue;
    }

    public void setAuto(boolean auto) {
        fAuto = auto;
    }

    public boolean isAuto() {
        return fAuto;
    }

    public void setVisible(boolean visible) {
        fVisible = visible;
    }

    public boolean isVisible() {
        return fVisible;
    }

    /** Draws both lines inside the plot; tempRect receives the plot bounds. */
    public void draw(Plot plot, Canvas canvas, RectF tempRect) {
        tempRect.set(plot.getBounds());
        final Paint paint = getAppearance().outlinePaint(Paint());
        final float x = plot.getArea().getAxis(fHorizontalAxis).toPixel(fXValue);
        final float y = plot.getArea().getAxis(fVerticalAxis).toPixel(fYValue);
        if (x >= tempRect.left && x <= tempRect.right) {
            canvas.drawLine(x, tempRect.top, x, tempRect.bottom, paint);
        }
        if (y >= tempRect.top && y <= tempRect.bottom) {
            canvas.drawLine(tempRect.left, y, tempRect.right, y, paint);
        }
    }
}
