/*
 * Holds one price bar (open, high, low, close, time, and change in pips and percent) read by
 * Jackson from short keys; init must be called afterwards to fill dateStr, which JSON never sets.
 */
package com.zenrilix.forex.objects.market;

import com.zenrilix.forex.utils.Utils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuoteObject {

    @JsonProperty(PARAM_OPEN)
    public double open;

    @JsonProperty(PARAM_TIME)
    public long time;

    @JsonProperty(PARAM_CLOSE)
    public double close;

    @JsonProperty(PARAM_HIGH)
    public double high;

    @JsonProperty(PARAM_LOW)
    public double low;

    @JsonProperty(PARAM_CHANGE_PIPS)
    public double changePips = 0;

    @JsonProperty(PARAM_CHANGE_PERCENT)
    public double changePercent = 0;

    private static final String PARAM_OPEN = "o";
    private static final String PARAM_TIME = "t";
    private static final String PARAM_CLOSE = "c";
    private static final String PARAM_HIGH = "h";
    private static final String PARAM_LOW = "l";
    private static final String PARAM_CHANGE_PIPS = "pi";
    private static final String PARAM_CHANGE_PERCENT = "pe";

    public String dateStr;

    /**
     * Formats time as it is, with no conversion.
     */
    public void init() {
        init(false);
    }

    /**
     * With the flag set, time is overwritten by Utils.dateToGMT(time) before formatting, so
     * calling init(true) twice converts the time twice; dateStr uses the pattern "yyyy-MM-dd
     * HH:mm".
     */
    public void init(boolean needToConvertDateToAppliedOffset) {
        if (needToConvertDateToAppliedOffset) time = Utils.dateToGMT(time);
        dateStr = Utils.dateToText(time, "yyyy-MM-dd HH:mm");
    }
}
