// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import android.content.res.Resources;
import android.graphics.Paint;

/** Outline, fill and font of a chart element; defaults come from the current Theme. */
public class Appearance {

    public static class Font {
        private float fSizeInDips = 12;
        private int fColor = Theme.getCurrent().textColor;

        public void setSizeInDips(float size) {
            fSizeInDips = size;
        }

        public float getSizeInDips() {
            return fSizeInDips;
        }

        public void setColor(int color) {
            fColor = color;
        }

        public int getColor() {
            return fColor;
        }
    }

    private int fOutlineColor = Theme.getCurrent().lineColor;
    private float fOutlineWidth = 1;
    private int[] fFillColors = {Theme.getCurrent().lineColor};
    private Gradient fGradient = Gradient.NONE;
    private final Font fFont = new Font();

    public static float dipsToPixels(float dips) {
        return dips * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setOutlineColor(int color) {
        fOutlineColor = color;
    }

    public int getOutlineColor() {
        return fOutlineColor;
    }

    public void setOutlineWidth(float width) {
        fOutlineWidth = width;
    }

    public void setFillColors(int... colors) {
        fFillColors = colors.clone();
    }

    public void setPrimaryFillColor(int color) {
        if (fFillColors.length == 0) {
            fFillColors = new int[1];
        }
        fFillColors[0] = color;
    }

    public int getPrimaryFillColor() {
        return fFillColors.length > 0 ? fFillColors[0] : 0;
    }

    public void setGradient(Gradient gradient) {
        fGradient = gradient;
    }

    public Font getFont() {
        return fFont;
    }

    public Paint outlinePaint(Paint p) {
        p.reset();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(fOutlineColor);
        p.setStrokeWidth(dipsToPixels(fOutlineWidth));
        return p;
    }

    public Paint fillPaint(Paint p) {
        p.reset();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        p.setColor(getPrimaryFillColor());
        return p;
    }

    public Paint textPaint(Paint p) {
        p.reset();
        p.setAntiAlias(true);
        p.setColor(fFont.fColor);
        p.setTextSize(dipsToPixels(fFont.fSizeInDips));
        return p;
    }
}
