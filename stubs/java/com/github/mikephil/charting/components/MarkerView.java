// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view drawn by the chart over the highlighted value. It holds the inflated layout resource;
 * the chart calls refreshContent, measures and lays it out, then calls draw(Canvas, float, float)
 * with the value's position.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Fills the layout for the highlighted entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Added to the x position before drawing. */
    public abstract int getXOffset(float xpos);

    /** Added to the y position before drawing. */
    public abstract int getYOffset(float ypos);

    /** Draws this view with its top left corner at the position plus the offsets. */
    public void draw(Canvas canvas, float posx, float posy) {
        posx += getXOffset(posx);
        posy += getYOffset(posy);
        int saved = canvas.save();
        canvas.translate(posx, posy);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
