package com.zenrilix.forex.objects.outlook;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.codehaus.jackson.annotate.JsonProperty;

/** Class representing outlook volume information. */
public class LastOutlookObject implements Parcelable, Comparable<LastOutlookObject> {

	// order for settings
	/** Holds the order number for the currency. */
	public int				orderNumber;

	/** Unique identifier of the currency symbol. */
	@JsonProperty(PARAM_SYMBOL)
	public int				symbolOid;
	/**
	 * A compile-time constant, so the annotation above may use it before its declaration.
	 */
	private static final String	PARAM_SYMBOL			= "s";

	/** Holds total sum of all short volumes for all brokers. */
	@JsonProperty(PARAM_SHORT_SUM)
	public BigDecimal		shortSum;
	private static final String	PARAM_SHORT_SUM			= "ss";

	/** Holds total sum of all long volumes for all brokers. */
	@JsonProperty(PARAM_LONG_SUM)
	public BigDecimal		longSum;
	private static final String	PARAM_LONG_SUM			= "ls";

	/** Holds total sum of traders for all brokers. */
	@JsonProperty(PARAM_UNIQUE_TRADERS)
	public Integer			uniqueTraders;
	private static final String	PARAM_UNIQUE_TRADERS	= "ut";

	/** Holds total sum of long positions for all brokers. */
	@JsonProperty(PARAM_LONG_POSITIONS)
	public Integer			longPositions;
	private static final String	PARAM_LONG_POSITIONS	= "lp";

	/** Holds total sum of short positions for all brokers. */
	@JsonProperty(PARAM_SHORT_POSITIONS)
	public Integer			shortPositions;
	private static final String	PARAM_SHORT_POSITIONS	= "sp";

	/** Holds total sum of short lots for all brokers. */
	@JsonProperty(PARAM_SHORT_LOTS)
	public BigDecimal		shortLots;
	private static final String	PARAM_SHORT_LOTS		= "sl";

	/** Holds total sum of long lots for all brokers. */
	@JsonProperty(PARAM_LONG_LOTS)
	public BigDecimal		longLots;
	private static final String	PARAM_LONG_LOTS			= "ll";

	/** Holds last rate. Latest rate from the broker. */
	@JsonProperty(PARAM_LAST_RATE)
	public double			lastRate;
	private static final String	PARAM_LAST_RATE			= "lr";

	/** Holds the name of the currency symbol. */
	public String			symbolName;

	{
		// These defaults stop unboxing and the averages from failing when the JSON omits these
		// keys. shortSum and longSum get no default and must be set before writeToParcel.
		uniqueTraders = 0;
		longPositions = 0;
		shortPositions = 0;
		shortLots = BigDecimal.ZERO;
		longLots = BigDecimal.ZERO;

		lastRate = 0;

		// -1 means no order has been assigned yet, so compareTo sorts these first.
		orderNumber = -1;
	}

	/**
	 * Android finds this field by the name CREATOR to rebuild the object.
	 */
	public static final Parcelable.Creator<?> CREATOR = new Parcelable.Creator<Object>() {

		public LastOutlookObject createFromParcel(Parcel p) {
			return new LastOutlookObject(p);
		}

		public LastOutlookObject[] newArray(int size) {
			return new LastOutlookObject[size];
		}
	};

	public LastOutlookObject() {
	}

	/**
	 * Reads must follow the exact order and types used in writeToParcel.
	 */
	public LastOutlookObject(Parcel in) {
		symbolOid = in.readInt();

		// Passing through a string keeps the BigDecimal scale, e.g. "1.50" comes back as 1.50.
		shortSum = new BigDecimal(in.readString());
		longSum = new BigDecimal(in.readString());
		uniqueTraders = in.readInt();
		longPositions = in.readInt();
		shortPositions = in.readInt();
		shortLots = new BigDecimal(in.readString());
		longLots = new BigDecimal(in.readString());

		lastRate = in.readDouble();

		symbolName = in.readString();
	}

	/** Takes the information from the other LastOutlookObject and puts it to this in order to update rows in the view.
	 * 
	 * @param last Last outlook object which we will use to update information on this object. */
	public void update(LastOutlookObject last) {
		// orderNumber and symbolName are not copied, so the row keeps its place and label.
		// BigDecimal is immutable, so both objects can share the references.
		symbolOid = last.symbolOid;

		shortSum = last.shortSum;
		longSum = last.longSum;
		uniqueTraders = last.uniqueTraders;
		longPositions = last.longPositions;
		shortPositions = last.shortPositions;
		shortLots = last.shortLots;
		longLots = last.longLots;

		lastRate = last.lastRate;
	}

	@Override
	public int compareTo(LastOutlookObject arg0) {
		// Sorts ascending by orderNumber. Explicit comparisons avoid the overflow that subtraction
		// could hit.
		return orderNumber < arg0.orderNumber ? -1 : orderNumber == arg0.orderNumber ? 0 : 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Writes object to parcel. */
	public void writeToParcel(Parcel dest, int flags) {
		// main properties
		dest.writeInt(symbolOid);

		dest.writeString(shortSum.toString());
		dest.writeString(longSum.toString());
		dest.writeInt(uniqueTraders);
		dest.writeInt(longPositions);
		dest.writeInt(shortPositions);
		dest.writeString(shortLots.toString());
		dest.writeString(longLots.toString());

		dest.writeDouble(lastRate);

		dest.writeString(symbolName);
	}

	/** Calculates average long price for every trade.
	 * 
	 * @return Rounded average long price to 4 decimals. */
	public BigDecimal getAvgLong() {
		if (longPositions != 0) {
			// Four places, half-up: a sum of 10 over 3 positions gives 3.3333.
			return longSum.divide(new BigDecimal(longPositions), 4, RoundingMode.HALF_UP);
		}
		// With no positions this returns zero instead of dividing by zero.
		return BigDecimal.ZERO;
	}

	/** Calculates average short price for every trade.
	 * 
	 * @return Rounded average short price to 4 decimals. */
	public BigDecimal getAvgShort() {
		if (shortPositions != 0) {
			return shortSum.divide(new BigDecimal(shortPositions), 4, RoundingMode.HALF_UP);
		}
		return BigDecimal.ZERO;
	}
}
