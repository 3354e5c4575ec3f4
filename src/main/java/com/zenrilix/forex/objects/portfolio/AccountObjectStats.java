package com.zenrilix.forex.objects.portfolio;

import com.zenrilix.forex.utils.Utils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown keys are skipped. Values missing from the JSON stay 0, except fields that have their own
 * initializer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountObjectStats {

	private static final String	PARAM_GAIN			= "g";
	private static final String	PARAM_ABS_GAIN		= "ag";
	private static final String	PARAM_EQUITY_PERCENT = "ep";
	private static final String	PARAM_TRACKING		= "t";
	private static final String	PARAM_TRADES		= "tr";
	private static final String	PARAM_UPDATED		= "u";
	private static final String	PARAM_HIGHEST		= "h";
	private static final String	PARAM_HIGHEST_DATE	= "hd";
	private static final String	PARAM_BALANCE		= "b";
	private static final String	PARAM_EQUITY		= "e";
	private static final String	PARAM_DRAWDOWN		= "dw";
	private static final String	PARAM_PROFIT		= "p";
	private static final String	PARAM_PIPS			= "pi";
	private static final String	PARAM_LOTS			= "lo";
	private static final String	PARAM_WITHDRAWALS	= "w";
	private static final String	PARAM_DEPOSIT		= "dt";
	private static final String	PARAM_DAILY			= "d";
	private static final String	PARAM_MONTHLY		= "m";
	private static final String	PARAM_INTEREST		= "i";
	private static final String	PARAM_CURRENCY		= "cy";
	private static final String	PARAM_LIVE			= "li";

	/** Holds the latest account gain in the percentage format. */
	@JsonProperty(PARAM_GAIN)
	public double				gain;
	/** Holds the absolute gain in the account currency format. */
	@JsonProperty(PARAM_ABS_GAIN)
	public double				absGain;
	/** Gain calculated from the equity and growth of the account. Not from the statement deposit and withdrawls. */
	@JsonProperty(PARAM_EQUITY_PERCENT)
	public double				equityPercent;
	/** Shows the number of days the account is tracked for. */
	@JsonProperty(PARAM_TRACKING)
	public int					tracking;
	/** Shows the number of trades done on that account. */
	@JsonProperty(PARAM_TRADES)
	public int					trades;
	/** P. Shows the date when this account was updated timestamp. */
	@JsonProperty(PARAM_UPDATED)
	public long					updated;
	/** P. If the account statistics is private, shows the highest value of the account. */
	@JsonProperty(PARAM_HIGHEST)
	public double				highest;
	/** P. If the account statistics is private, shows the highest date of the account. */
	@JsonProperty(PARAM_HIGHEST_DATE)
	public long					highestDate	= 0;
	/** P. If the statistics is private, shows the balance for the account. */
	@JsonProperty(PARAM_BALANCE)
	public double				balance;
	/** P. If the statistics is private, shows the equity for the account. The difference between this and the balance is the open trading P/L. */
	@JsonProperty(PARAM_EQUITY)
	public double				equity;
	/** P. If the statistics is private, shows the drawdown for the account. */
	@JsonProperty(PARAM_DRAWDOWN)
	public double				drawdown;
	/** P. If the statistics is private, shows the profit for the account. */
	@JsonProperty(PARAM_PROFIT)
	public double				profit;
	/** P. If the statistics is private, shows the pips for the account. */
	@JsonProperty(PARAM_PIPS)
	public double				pips;
	/** P. If the statistics is private, shows the lots for the account. */
	@JsonProperty(PARAM_LOTS)
	public double				lots;
	/** P. If the statistics is private, shows the withdrawals for the account. */
	@JsonProperty(PARAM_WITHDRAWALS)
	public double				withdrawals;
	/** P. If the statistics is private, shows the deposits for the account. */
	@JsonProperty(PARAM_DEPOSIT)
	public double				deposit;
	/** P. If the statistics is private, shows the daily interest for the account. */
	@JsonProperty(PARAM_DAILY)
	public double				daily;
	/** P. If the statistics is private, shows the monthly interest for the account. */
	@JsonProperty(PARAM_MONTHLY)
	public double				monthly;
	/** P. If the statistics is private, shows the interest for the account. */
	@JsonProperty(PARAM_INTEREST)
	public double				interest;
	/** Showing the currency for the account. */
	@JsonProperty(PARAM_CURRENCY)
	public String				currency;
	/**
	 * Has no JSON key; it is filled only by init.
	 */
	public String				currencyStr;
	/** If the account is live (true) or demo (false). */
	@JsonProperty(PARAM_LIVE)
	public boolean				isLive;

	public void init() {
		// Call after parsing so that currencyStr follows currency.
		currencyStr = Utils.getCurrency(currency);
	}

	/** If the statistics for the account are private or not. */
	public boolean isBalancePrivate() {
		// Exact double comparison with the 999 marker. Any other value, even 999.01, counts as not
		// private.
		return balance == 999;
	}

	/** If the statistics for the account are private or not. */
	public boolean isLotsPrivate() {
		// The same exact marker check, applied to lots.
		return lots == 999;
	}
}
