/*
 * Holds app settings with defaults: server time -1 until known, a full-screen popup every 6 pages,
 * a rating prompt every 30 days, and no sponsor.
 */
package com.zenrilix.forex.objects;

public class ConfigSettings {

    public long serverTime = -1;
    public boolean showFullScreenPopup = true;
    public int showFullScreenEveryXPages = 6;
    public int sponsoredBrokerOid = 0;
    public boolean socialLoginActivated = false;
    public int showRateEveryXDays = 30;
    public String sponsorUrl = "";
    public String sponsorName = "";

}
