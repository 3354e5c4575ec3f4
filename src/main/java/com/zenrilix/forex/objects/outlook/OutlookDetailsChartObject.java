package com.zenrilix.forex.objects.outlook;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown keys are skipped, so extra server fields don't break parsing of chart points.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OutlookDetailsChartObject {
	/** Holds the timestamp of the data. */
	@JsonProperty(PARAM_DATE)
	public long			date;
	private static final String	PARAM_DATE			= "d";

	/** Holds the long volume data. */
	@JsonProperty(PARAM_LONG_DATA)
	public double		longData;
	private static final String	PARAM_LONG_DATA		= "l";

	/** Holds the short volume data. */
	@JsonProperty(PARAM_SHORT_DATA)
	public double		shortData;
	private static final String	PARAM_SHORT_DATA	= "s";
}
