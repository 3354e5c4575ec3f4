// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.leadingbyte.stockchart.utils.CustomObjects;

/**
 * The drawing rectangle of an area: grid, the area's series, its lines and stickers, and the area
 * title in this plot's font. X values map through the bottom axis, Y values through the right one.
 */
public class Plot extends ChartElement {
    private final Area fArea;
    private final RectF fBounds = new RectF();

    protected Plot(Area parentArea) {
        fArea = parentArea;
    }

    public Area getArea() {
        return fArea;
    }

    public RectF getBounds() {
        return fBounds;
    }

    public float valueToX(double value) {
        return fArea.getAxis(Side.BOTTOM).toPixel(value);
    }

    public float valueToY(double value) {
        return fArea.getAxis(Side.RIGHT).toPixel(value);
    }

    public double xToValue(float x) {
        return fArea.getAxis(Side.BOTTOM).fromPixel(x);
    }

    public double yToValue(float y) {
        return fArea.getAxis(Side.RIGHT).fromPixel(y);
    }

    void draw(Canvas canvas, CustomObjects customObjects) {
        final Paint paint = Paint();
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Theme.getCurrent().gridColor);
        canvas.drawRect(fBounds, paint);
        for (double v : fArea.getAxis(Side.RIGHT).gridValues()) {
            canvas.drawLine(fBounds.left, valueToY(v), fBounds.right, valueToY(v), paint);
        }
        for (double v : fArea.getAxis(Side.BOTTOM).gridValues()) {
            canvas.drawLine(valueToX(v), fBounds.top, valueToX(v), fBounds.bottom, paint);
        }

        canvas.save();
        canvas.clipRect(fBounds);
        final Axis x = fArea.getAxis(Side.BOTTOM);
        for (Series s : fArea.getChart().getSeries()) {
            if (s.isVisible() && fArea.getName().equals(s.getAreaName())) {
                final int from = (int) Math.max(0, Math.floor(x.getMin()));
                final int to = (int) Math.min(s.getPointCount(), Math.ceil(x.getMax()));
                s.getRenderer().draw(canvas, s, this, from, to, paint);
            }
        }
        drawCustomObjects(canvas, customObjects);
        canvas.restore();

        if (fArea.getTitle() != null) {
            getAppearance().textPaint(paint);
            final float pad = Appearance.dipsToPixels(4);
            canvas.drawText(fArea.getTitle(), fBounds.left + pad, fBounds.top + pad + paint.getTextSize(), paint);
        }
    }

    protected void drawCustomObjects(Canvas canvas, CustomObjects customObjects) {
        for (CustomObjects.ICustomObject o : customObjects.getObjects()) {
            o.draw(canvas, this);
        }
    }
}
