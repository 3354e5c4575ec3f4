// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.points;

/** A candle: values 0..3 are open, high, low and close. */
public class StockPoint extends AbstractPoint {
    public StockPoint() {
        super(4);
    }

    public void setValues(double open, double high, double low, double close) {
        fValues[0] = open;
        fValues[1] = high;
        fValues[2] = low;
        fValues[3] = close;
    }
}
