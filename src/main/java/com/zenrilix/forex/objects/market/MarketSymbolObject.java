package com.zenrilix.forex.objects.market;

import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** Class representing single market symbol. Same fields and JSON keys as the outlook symbol, plus the saved chart indicators. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketSymbolObject extends OutlookSymbolObject {

	/** Chart indicators saved for this symbol as JSON text (written by the chart view, stored in the database). */
	public String indicators;
}
