package com.zenrilix.forex.objects.outlook;

import org.codehaus.jackson.annotate.JsonProperty;

/** Class representing single currency symbol outlook information. */
public class OutlookSymbolObject {

	/** Unique identifier of the currency symbol. */
	@JsonProperty(PARAM_OID)
	public int oid;
	private static final String	PARAM_OID		= "o";

	/** Holds the name of the currency symbol. */
	@JsonProperty(PARAM_SYMBOL_NAME)
	public String symbol;
	private static final String	PARAM_SYMBOL_NAME	= "s";

	/** Number of decimals representing pricing for this symbol. */
	@JsonProperty(PARAM_DECIMALS)
	public int decimals;
	private static final String	PARAM_DECIMALS		= "d";

	// order for settings
	/** Holds the order for this currency symbol. For example if we have 4 symbols, we put those in this order: EURUSD,GBPUSD,USDCHF and CADJPY. In
	 * settings edit screen we change the order of this list. We do swapping using this order number. */
	public int order;

	/** Order number for the outlook. For internal use only. Holds the order of outlook symbols for the outlook view. */
	public int outlookOrder = -1;

	/** Used for the settings edit symbols view. This will hold the information if the symbol is chosen in the list of all symbols. */
	public boolean activated = false;

	{
		// Runs before any constructor body, so the three-argument constructor still overrides
		// order.
		order = -1;
		outlookOrder = -1;
	}

	public OutlookSymbolObject() {
	}

	/**
	 * Sets oid, order and activated; symbol and decimals keep their defaults until assigned.
	 */
	public OutlookSymbolObject(int oid, int order, boolean activated) {
		this.oid = oid;
		this.order = order;
		this.activated = activated;
	}
}
