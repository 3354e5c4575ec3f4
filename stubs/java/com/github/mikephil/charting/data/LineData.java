// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Collections;
import java.util.List;

/** Data of a line chart. */
public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<String> xVals, List<? extends ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public LineData(List<String> xVals, ILineDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
