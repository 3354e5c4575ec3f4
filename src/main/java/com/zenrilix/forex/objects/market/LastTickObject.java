package com.zenrilix.forex.objects.market;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/** Class representing the last quote of one market symbol. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastTickObject implements Serializable, Comparable<LastTickObject> {

	private static final long serialVersionUID = 1L;

	// order for settings
	/** Holds the order number for the symbol. */
	public int orderNumber = -1;

	/** Unique identifier of the currency symbol. */
	@JsonProperty(PARAM_SYMBOL)
	public int symbolOid;
	private static final String PARAM_SYMBOL = "s";

	@JsonProperty(PARAM_OPEN)
	public double open;
	private static final String PARAM_OPEN = "o";

	@JsonProperty(PARAM_CLOSE)
	public double close;
	private static final String PARAM_CLOSE = "c";

	@JsonProperty(PARAM_HIGH)
	public double highPrice;
	private static final String PARAM_HIGH = "h";

	@JsonProperty(PARAM_LOW)
	public double lowPrice;
	private static final String PARAM_LOW = "l";

	@JsonProperty(PARAM_CHANGE_PIPS)
	public double changePips;
	private static final String PARAM_CHANGE_PIPS = "pi";

	@JsonProperty(PARAM_CHANGE_PERCENT)
	public double changePercent;
	private static final String PARAM_CHANGE_PERCENT = "pe";

	/** Previous close, kept to colour the price by its direction. 0 means no earlier tick. */
	public double lastPrice;

	/** Time the row showing this tick was last redrawn. */
	public long lastUpdateTime;

	/** Holds the name of the currency symbol. */
	public String symbolName;

	/** Takes the prices of the other tick; the previous close becomes lastPrice. Order and name are kept. */
	public void update(LastTickObject last) {
		lastPrice = close;
		open = last.open;
		close = last.close;
		highPrice = last.highPrice;
		lowPrice = last.lowPrice;
		changePips = last.changePips;
		changePercent = last.changePercent;
	}

	@Override
	public int compareTo(LastTickObject arg0) {
		return orderNumber < arg0.orderNumber ? -1 : orderNumber == arg0.orderNumber ? 0 : 1;
	}
}
