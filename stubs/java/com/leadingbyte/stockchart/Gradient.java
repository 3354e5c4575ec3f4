// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

/** Fills are always flat here; NONE is the only gradient this app asks for. */
public enum Gradient {
    NONE
}
