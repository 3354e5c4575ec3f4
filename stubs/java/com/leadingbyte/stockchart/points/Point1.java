// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.points;

/** A point with a single value. */
public class Point1 extends AbstractPoint {
    public Point1() {
        super(1);
    }

    public void setValue(double value) {
        fValues[0] = value;
    }
}
