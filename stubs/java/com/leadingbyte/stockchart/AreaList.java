// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import java.util.ArrayList;

/** Areas in the order they were added, stacked top to bottom. */
public class AreaList extends ArrayList<Area> {
    public Area findAreaByName(String name) {
        for (Area a : this) {
            if (a.getName().equals(name)) {
                return a;
            }
        }
        return null;
    }
}
