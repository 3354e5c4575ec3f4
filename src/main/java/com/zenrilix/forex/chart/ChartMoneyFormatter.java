package com.zenrilix.forex.chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Y axis labels as dollar amounts with US grouping and one decimal. The sign comes first:
 * 1234.5 shows "$1,234.5" and -40 shows "-$40.0".
 */
public class ChartMoneyFormatter implements YAxisValueFormatter {

    private DecimalFormat mFormat = new DecimalFormat("$###,###,##0.0;-$###,###,##0.0", new DecimalFormatSymbols(Locale.US));

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value);
    }
}
