// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/** Turns a y axis label value into its text. */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
