/*
 * Holds one trade order, filled by Jackson 1.x from short JSON keys, with unknown keys ignored.
 * typeStr is the only derived field. init computes it through Utils.getTradeType from the
 * resources and a caller-supplied status, together with the order's type and profit. Until init
 * runs typeStr stays null, and it goes stale if type or profit change afterwards.
 */
package com.zenrilix.forex.objects.signalPortfolio;

import android.content.res.Resources;

import com.zenrilix.forex.utils.Utils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SignalOrderObject
{
    private static final String PARAM_OID = "o";
    private static final String PARAM_TICKET = "t";
    private static final String PARAM_SYMBOL = "s";
    private static final String PARAM_TYPE = "ty";
    private static final String PARAM_MAGIC = "m";
    private static final String PARAM_LOTS = "l";
    private static final String PARAM_OPEN_PRICE = "op";
    private static final String PARAM_OPEN_TIME = "ot";
    private static final String PARAM_CLOSE_PRICE = "cp";
    private static final String PARAM_CLOSE_TIME = "ct";
    private static final String PARAM_TAKE_PROFIT = "tp";
    private static final String PARAM_STOP_LOSS = "sl";
    private static final String PARAM_PROFIT = "pt";
    public static final String PARAM_SWAP = "sw";
    private static final String PARAM_PIPS = "p";
    private static final String PARAM_NET_PROFIT = "n";
    private static final String PARAM_GAIN = "g";
    private static final String PARAM_DURATION = "d";
    private static final String PARAM_COMMENT = "co";


    @JsonProperty(PARAM_OID)   
    public long oid;
    @JsonProperty(PARAM_TICKET)
    public long ticket;
    @JsonProperty(PARAM_SYMBOL)
    public String symbol;
    @JsonProperty(PARAM_TYPE)
    public int type;
    public String typeStr;

    /**
     * When their keys are absent, magic and comment default to "", and lots, takeProfit, stopLoss
     * and gain default to 0.
     */
    @JsonProperty(PARAM_MAGIC)
    public String magic = "";

    @JsonProperty(PARAM_LOTS)
    public double lots = 0;
    @JsonProperty(PARAM_TAKE_PROFIT)
    public double takeProfit = 0;
    @JsonProperty(PARAM_STOP_LOSS)
    public double   stopLoss = 0;
    @JsonProperty(PARAM_OPEN_PRICE)
    public double openPrice;
    @JsonProperty(PARAM_OPEN_TIME)
    public long openTime;
    @JsonProperty(PARAM_CLOSE_PRICE)
    public double closePrice;
    @JsonProperty(PARAM_CLOSE_TIME)
    public long closeTime;
    @JsonProperty(PARAM_PROFIT)
    public double profit;
    @JsonProperty(PARAM_SWAP)
    public double swap;
    @JsonProperty(PARAM_PIPS)
    public double pips;
    @JsonProperty(PARAM_NET_PROFIT)
    public double netProfit;
    /**
     * The annotation still binds gain despite the blank line after it.
     */
    @JsonProperty(PARAM_GAIN)

    public double gain = 0;
    @JsonProperty(PARAM_DURATION)
    public String duration;

    @JsonProperty(PARAM_COMMENT)
    public String comment = "";

    /**
     * Jackson needs this no-argument constructor.
     */
    public SignalOrderObject() {}

    /**
     * status is only passed through to Utils.getTradeType and is not stored, so the caller must
     * supply it again on each call.
     */
    public void init(Resources resources, int status)
    {
        typeStr = Utils.getTradeType(resources, status, this.type, this.profit);
    }



}//END OF SignalOrderObject
