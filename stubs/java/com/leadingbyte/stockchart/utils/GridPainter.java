// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.leadingbyte.stockchart.Appearance;
import com.leadingbyte.stockchart.Axis;

public class GridPainter {

    /** HORIZONTAL lines mark values of a vertical axis, VERTICAL lines values of a horizontal one. */
    public enum GridType {
        HORIZONTAL, VERTICAL
    }

    /** Which side of the plot an axis lies on: NEAR for left and top, FAR for right and bottom. */
    public enum GridLabelPosition {
        NEAR, FAR
    }

    /**
     * Marks value on the axis of info: a line across the axis band in the appearance's outline,
     * and the axis label of the value in a box of its primary fill colour. rect receives the
     * label box. Values outside the axis, and axes that are hidden, draw nothing.
     */
    public static void drawGridLineAt(double value, RectF rect, Canvas canvas, Appearance appearance, Paint paint, PaintInfo info, GridType type) {
        final Axis axis = info.axis;
        final RectF band = axis.getBounds();
        final float pos = axis.toPixel(value);
        final boolean horizontal = type == GridType.HORIZONTAL;
        if (Double.isNaN(value) || band.isEmpty() || pos < (horizontal ? band.top : band.left) || pos > (horizontal ? band.bottom : band.right)) {
            return;
        }
        if (horizontal) {
            canvas.drawLine(band.left, pos, band.right, pos, appearance.outlinePaint(paint));
        } else {
            canvas.drawLine(pos, band.top, pos, band.bottom, appearance.outlinePaint(paint));
        }
        final String label = axis.formatLabel(value);
        if (label == null) {
            return;
        }
        appearance.textPaint(paint);
        final float pad = Appearance.dipsToPixels(2), w = paint.measureText(label), h = paint.getTextSize();
        if (horizontal) {
            rect.set(band.left, pos - h / 2 - pad, band.left + w + 2 * pad, pos + h / 2 + pad);
        } else {
            rect.set(pos - w / 2 - pad, band.top, pos + w / 2 + pad, band.top + h + 2 * pad);
        }
        canvas.drawRect(rect, appearance.fillPaint(paint));
        appearance.textPaint(paint);
        canvas.drawText(label, rect.left + pad, rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
