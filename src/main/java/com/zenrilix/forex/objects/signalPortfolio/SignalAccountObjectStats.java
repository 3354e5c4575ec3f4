/*
 * Holds the statistics for one signal account, filled by Jackson 1.x from short JSON keys, with
 * unknown keys ignored. Fields that may be missing use boxed Double, so null marks no value
 * instead of 0. currencyStr is not bound to JSON. It stays null until init derives it from
 * currency through Utils.getCurrency, and unlike SignalAccountObject there is no lazy getter to
 * fill it later.
 */
package com.zenrilix.forex.objects.signalPortfolio;

import com.zenrilix.forex.utils.Utils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SignalAccountObjectStats
{

    /**
     * These are wire keys; renaming a value changes which JSON key fills the field.
     */
    private static final String PARAM_PIPS = "pi";
    private static final String PARAM_TRADES = "tr";
    private static final String PARAM_PROFIT = "p";
    private static final String PARAM_GAIN = "g";
    private static final String PARAM_DEPOSIT = "dt";
    private static final String PARAM_WITHDRAWALS = "w";
    private static final String PARAM_BALANCE = "b";
    private static final String PARAM_EQUITY_PERCENT = "ep";
    private static final String PARAM_DRAWDOWN = "dw";
    private static final String PARAM_FLOATING_PL = "fp";
    private static final String PARAM_EQUITY = "e";
    private static final String PARAM_LEVERAGE = "l";
    private static final String PARAM_CURRENCY = "cy";
    private static final String PARAM_UPDATED = "u";
    private static final String PARAM_MONTHLY = "mo";
    private static final String PARAM_TRADES_PER_MONTH = "tp";
    private static final String PARAM_PROFIT_FACTOR = "pf";
    private static final String PARAM_DAILY = "da";
    private static final String PARAM_AVG_TRADE_TIME = "at";
    private static final String PARAM_DESCRIPTION = "de";
    private static final String PARAM_EXPECTANCY_PIPS = "exp";
    private static final String PARAM_WON = "wo";
    private static final String PARAM_LOTS = "lo";
    private static final String PARAM_HIGHEST_DATE = "hd";
    private static final String PARAM_PLATFORM_NAME = "pn";
    private static final String PARAM_SERVER_NAME = "sn";
    private static final String PARAM_TRACKING = "t";

    @JsonProperty(PARAM_PIPS)
    public double pips;
    @JsonProperty(PARAM_PROFIT)
    public double profit;
    @JsonProperty(PARAM_GAIN)
    public double gain;
    @JsonProperty(PARAM_DEPOSIT)
    public double deposit;
    @JsonProperty(PARAM_WITHDRAWALS)
    public double withdrawals;
    @JsonProperty(PARAM_BALANCE)
    public double balance;
    @JsonProperty(PARAM_EQUITY_PERCENT)
    public double equityPercent;
    @JsonProperty(PARAM_DRAWDOWN)
    public double drawdown;
    /**
     * Boxed, like monthly, profitFactor, daily and expectancyPips, so it is null when the key is
     * absent or null.
     */
    @JsonProperty(PARAM_FLOATING_PL)
    public Double floatingPl;
    @JsonProperty(PARAM_EQUITY)
    public double equity;
    /**
     * Kept as unparsed text, as is avgTradeTime.
     */
    @JsonProperty(PARAM_LEVERAGE)
    public String leverage;
    @JsonProperty(PARAM_TRADES)
    public int trades;
    @JsonProperty(PARAM_CURRENCY)
    public String currency;
    public String currencyStr;
    @JsonProperty(PARAM_UPDATED)
    public long updated;
    @JsonProperty(PARAM_MONTHLY)
    public Double monthly;
    @JsonProperty(PARAM_TRADES_PER_MONTH)
    public int tradesPerMonth;
    @JsonProperty(PARAM_PROFIT_FACTOR)
    public Double profitFactor;

    @JsonProperty(PARAM_DAILY)
    public Double daily;
    @JsonProperty(PARAM_AVG_TRADE_TIME)
    public String avgTradeTime;
    @JsonProperty(PARAM_DESCRIPTION)
    public String description;


    @JsonProperty(PARAM_EXPECTANCY_PIPS)
    public Double expectancyPips;

    @JsonProperty(PARAM_WON)
    public int won;
    @JsonProperty(PARAM_LOTS)
    public double lots;

    /**
     * Stays 0 when the hd key is absent.
     */
    @JsonProperty(PARAM_HIGHEST_DATE)
    public long highestDate = 0;
    @JsonProperty(PARAM_PLATFORM_NAME)
    public String platformName;
    @JsonProperty(PARAM_SERVER_NAME)
    public String serverName;


    /**
     * Jackson needs this no-argument constructor.
     */
    public SignalAccountObjectStats() {}

    /**
     * Call this after deserialization and again whenever currency changes.
     */
    public void init()
    {
        currencyStr = Utils.getCurrency(currency);
    }

}//SignalAccountObjectStats
