// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

import java.text.DecimalFormat;

/** Y axis labels as percentages with one decimal: 12.5 gives "12.5%". */
public class PercentFormatter implements YAxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value) + "%";
    }
}
