/*
 * Mutable record of a market notification for a symbol at a price, with two type constants;
 * toString joins oid, symbolOid, type and price with commas and leaves out activated.
 */
package com.zenrilix.forex.objects.market;

public class MarketNotificationObject {

    public int oid;
    public int symbolOid;
    public int type;
    public double price;
    public boolean activated;

    public static final int TYPE_BELOW = 1;
    public static final int TYPE_ABOVE = 0;

    @Override
    public String toString() {
        return oid + "," + symbolOid + "," + type + "," + price;
    }
}
