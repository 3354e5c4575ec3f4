// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart.points;

/** A point of a series: an ID (here the candle's date text) and a fixed number of values. */
public abstract class AbstractPoint {
    private Object fID;
    protected final double[] fValues;

    protected AbstractPoint(int valuesCount) {
        fValues = new double[valuesCount];
    }

    public Object getID() {
        return fID;
    }

    public void setID(Object id) {
        fID = id;
    }

    public double getValueAt(int i) {
        return fValues[i];
    }

    public int getValuesCount() {
        return fValues.length;
    }
}
