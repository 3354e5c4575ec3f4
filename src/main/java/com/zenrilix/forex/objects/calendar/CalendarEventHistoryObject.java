/*
 * Holds one past reading of a calendar event (time, actual, previous and consensus values), filled
 * by Jackson from one-letter JSON keys and passed between Android components as a Parcel. The
 * Parcel constructor and writeToParcel must keep the same field order, since a Parcel has no keys
 * and the order is the only thing tying values to fields.
 */
package com.zenrilix.forex.objects.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CalendarEventHistoryObject implements Parcelable {
	
	/**
	 * The JSON keys are the one-letter constants declared below; the class annotation makes
	 * Jackson skip any other keys instead of failing.
	 */
	@JsonProperty(PARAM_OID)
	private Integer oid;
	
	@JsonProperty(PARAM_DATE)
	private long date;
	
	@JsonProperty(PARAM_ACTUAL)
	private Double actual;
	
	@JsonProperty(PARAM_PREVIOUS)
	private Double previous;

	@JsonProperty(PARAM_CONCENSUS)
	private Double concensus;
	
	private static final String PARAM_OID = "o";
	private static final String PARAM_DATE = "d";
	private static final String PARAM_ACTUAL = "a";
	private static final String PARAM_PREVIOUS = "p";
	private static final String PARAM_CONCENSUS = "r";

	public CalendarEventHistoryObject() {
	}

	/**
	 * Reads oid, date, actual, previous and consensus in the order writeToParcel writes them;
	 * changing one order without the other shifts every later value into the wrong field.
	 */
	public CalendarEventHistoryObject(Parcel in) {
		oid = in.readInt();
		date = in.readLong();
		actual = in.readDouble();
		previous = in.readDouble();
		concensus = in.readDouble();
	}
	
	public double getPrevious() {
		return previous;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(oid);
		dest.writeLong(date);
		dest.writeDouble(actual);
		dest.writeDouble(previous);
		dest.writeDouble(concensus);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this static CREATOR by name to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public CalendarEventHistoryObject createFromParcel(Parcel in) {
			return new CalendarEventHistoryObject(in);
		}

		public CalendarEventHistoryObject[] newArray(int size) {
			return new CalendarEventHistoryObject[size];
		}
	};

	public Double getActual() {
		return actual;
	}

	public Double getConcensus() {
		return concensus;
	}

	public long getDate() {
		return date;
	}

	public Integer getOid() {
		return oid;
	}

	public void setActual(Double actual) {
		this.actual = actual;
	}

	public void setConcensus(Double concensus) {
		this.concensus = concensus;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setOid(Integer oid) {
		this.oid = oid;
	}

	public void setPrevious(Double previous) {
		this.previous = previous;
	}

}
