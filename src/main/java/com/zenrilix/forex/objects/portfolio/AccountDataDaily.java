/*
 * Holds one day of account figures read from JSON, each field bound to a short key defined in the
 * constants.
 */
package com.zenrilix.forex.objects.portfolio;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown keys are skipped, so a payload with more fields than are mapped here still deserializes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountDataDaily {
	private static final String	PARAM_DATE		= "d";
	private static final String	PARAM_GROWTH	= "g";
	private static final String	PARAM_DRAWDOWN	= "dr";
	private static final String	PARAM_LOTS		= "l";
	private static final String	PARAM_BALANCE	= "b";
	private static final String	PARAM_PROFIT	= "p";
	private static final String	PARAM_YIELD		= "y";

	/**
	 * date is a long, while every other figure is a double.
	 */
	@JsonProperty(PARAM_DATE)
	public long					date;
	@JsonProperty(PARAM_GROWTH)
	public double				growth;
	@JsonProperty(PARAM_DRAWDOWN)
	public double				drawdown;
	@JsonProperty(PARAM_LOTS)
	public double				lots;
	@JsonProperty(PARAM_BALANCE)
	public double				balance;
	@JsonProperty(PARAM_PROFIT)
	public double				profit;
	@JsonProperty(PARAM_YIELD)
	public double				yield;
}
