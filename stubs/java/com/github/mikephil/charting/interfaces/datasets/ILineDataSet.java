// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** What a line chart reads from a line data set. */
public interface ILineDataSet extends IDataSet<Entry> {

    float getLineWidth();

    boolean isDrawFilledEnabled();

    int getFillColor();

    boolean isDrawCirclesEnabled();

    float getCircleSize();

    int getCircleColor();

    boolean isDrawCubicEnabled();
}
