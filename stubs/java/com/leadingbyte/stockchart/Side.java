// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

public enum Side {
    LEFT, TOP, RIGHT, BOTTOM;

    /** True for the sides that carry X values (the time axis). */
    public boolean isHorizontal() {
        return this == TOP || this == BOTTOM;
    }
}
