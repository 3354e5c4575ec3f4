// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import java.util.ArrayList;

/** Every series of the chart, in the order they were added. */
public class SeriesList extends ArrayList<Series> {
    public Series findSeriesByName(String name) {
        for (Series s : this) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }
}
