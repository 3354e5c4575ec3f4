// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.utils;

import android.graphics.Canvas;

import com.leadingbyte.stockchart.Axis;
import com.leadingbyte.stockchart.Plot;

import java.util.ArrayList;
import java.util.List;

/** The lines and stickers of one area, handed to its plot and axes while they draw. */
public class CustomObjects {

    public interface ICustomObject {
        String getAreaName();

        void draw(Canvas canvas, Plot plot);

        void drawOnAxis(Canvas canvas, Axis axis);
    }

    private final ArrayList<ICustomObject> fObjects = new ArrayList<ICustomObject>();

    public void clear() {
        fObjects.clear();
    }

    public void add(ICustomObject object) {
        fObjects.add(object);
    }

    public List<ICustomObject> getObjects() {
        return fObjects;
    }
}
