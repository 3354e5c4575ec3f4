/*
 * Models one economic calendar event: Jackson fills the JSON fields from short keys, and Gson sees
 * the @Expose fields. init must run after those fields are set, because it derives all display
 * state. It shifts the date by the user offset, marks past events and picks the next upcoming
 * event by looking at the item initialized before it. It also looks up the country symbol,
 * volatility icon and background, formats the value strings, colors the actual value against
 * consensus and can set the reminder flag. The value 999 means a missing actual, consensus or
 * previous.
 */
package com.zenrilix.forex.objects.calendar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.utils.CalendarReminderUtil;
import com.zenrilix.forex.utils.Utils;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CalendarObject implements Parcelable, Serializable {

	@JsonProperty(PARAM_OID)
	@Expose
	public int oid = 0;

	@JsonProperty(PARAM_NAME)
	@Expose
	public String name = "";

	@JsonProperty(PARAM_DATE)
	@Expose
	public long date = 0;

	@JsonProperty(PARAM_INTERNATIONAL_CODE)
	@Expose
	public String internationalCode = "";

	@JsonProperty(PARAM_HTML_DESCRIPTION)
	@Expose
	public String htmlDescription = "";

	@JsonProperty(PARAM_VOLATILITY)
	@Expose
	public int volatility = -1;

	@JsonProperty(PARAM_COUNTRY)
	@Expose
	public String country = "";

	@JsonProperty(PARAM_ACTUAL)
	@Expose
	public double actual = 999;

	@JsonProperty(PARAM_CONCENSUS)
	@Expose
	public double consensus = 999;

	@JsonProperty(PARAM_PREVIOUS)
	@Expose
	public double previous = 999;

	/**
	 * Sets the direction of the comparison in initActualColor: when true, an actual above
	 * consensus is better; when false, it is worse.
	 */
	@JsonProperty(PARAM_RELATION)
	@Expose
	public boolean relation = false;

	@JsonProperty(PARAM_UNIT)
	@Expose
	public String unit = "";

	@JsonProperty(PARAM_P_ACTUAL)
	@Expose
	public String potActual = "";

	@JsonProperty(PARAM_P_CONSENSUS)
	@Expose
	public String potConsensus = "";

	@JsonProperty(PARAM_P_PREVIOUS)
	@Expose
	public String potPrevious = "";

	@JsonProperty(PARAM_REFERENCE)
	@Expose
	public String reference = "";

	/**
	 * The fields below are set by init or by callers, not read from JSON; the transient ones are
	 * also left out of Java serialization.
	 */
	public transient Drawable volatilityDraw;
	public long dateWithTimeZone = 0;
	public boolean done = false;
	public boolean nextEvent = false;
	public long startDate = 0;
	public String condition = "";
	public int backgroundColor;
	public int actualColor = Color.BLACK;
	public String symbol = "";
	public int countryCode = -1;
	public transient CharSequence actualView = "";
	public transient CharSequence consensusView = "";
	public transient CharSequence previousView = "";
	public transient CharSequence headerView = "";
	public transient boolean chosen = false;
	public boolean alarmed=false;

	private static final String PARAM_OID = "o";
	private static final String PARAM_NAME = "n";
	private static final String PARAM_DATE = "d";
	private static final String PARAM_HTML_DESCRIPTION = "h";
	private static final String PARAM_VOLATILITY = "v";
	private static final String PARAM_COUNTRY = "co";
	private static final String PARAM_ACTUAL = "a";
	private static final String PARAM_CONCENSUS = "c";
	private static final String PARAM_PREVIOUS = "p";
	private static final String PARAM_RELATION = "r";
	private static final String PARAM_UNIT = "u";
	private static final String PARAM_INTERNATIONAL_CODE = "i";
	private static final String PARAM_P_ACTUAL = "ap";
	private static final String PARAM_P_CONSENSUS = "ac";
	private static final String PARAM_P_PREVIOUS = "apr";
	private static final String PARAM_REFERENCE = "ref";
	private static final long serialVersionUID = -187896175398562034L;

	public CalendarObject() {
	}

	/**
	 * Same as the full init with reminderOffset -1, which skips the reminder check, so no
	 * CalendarReminderUtil is needed.
	 */
	public void init(CalendarObject previous) {
		init(previous, -1, null);
	}

	/**
	 * previous must already be initialized, because its done, nextEvent and dateWithTimeZone are
	 * read here; pass null when there is no earlier item.
	 */
	public void init(CalendarObject previous, long reminderOffset, CalendarReminderUtil util) {
		// Example: date 10,000,000 with userOffset 3,600,000 gives dateWithTimeZone 6,400,000;
		// startDate is then the start of that day.
		dateWithTimeZone = (date - UserProperties.userOffset);
		nextEvent = false;
		startDate = Utils.startOfDay(dateWithTimeZone);

		long now = System.currentTimeMillis();
		// done is only ever set here, never cleared, so calling init again cannot turn a past
		// event back into a pending one.
		if (now > dateWithTimeZone) {
			done = true;
		}

		// nextEvent is true for the first pending event after a finished one. It is also true for
		// a pending event whose time equals that of a previous nextEvent, so all events sharing
		// the first upcoming time are marked.
		if (previous != null) {
			if (previous.done && !done) {
				nextEvent = true;
			} else if (!done && previous.nextEvent) {
				if (previous.dateWithTimeZone == dateWithTimeZone) {
					nextEvent = true;
				}
			}
		}

		symbol = Definitions.countryIsoToSymbol.get(internationalCode);
		volatilityDraw = Definitions.volatility.get(volatility);

		// countryCode stays -1 unless the lowercased code is a key of Definitions.countries.
		if (Definitions.countries.containsKey(internationalCode.toLowerCase())) {
			countryCode = Definitions.countries.get(internationalCode.toLowerCase());
		}

		// Only the marked next event gets the volatility-specific background; every other event
		// uses the list selector drawable.
		if (nextEvent) {
			backgroundColor = Definitions.calendarBackgrounds.get(volatility);
		} else {
			backgroundColor = R.drawable.selector_list;
		}
		//make valid views
		initView();

		initActualColor();

		// Runs only for a non-negative offset, and then util is required. Because of the
		// short-circuit, the reminder map is consulted only for events far enough ahead.
		if (reminderOffset > -1) {
			alarmed = checkIfEventAlarmed(this, reminderOffset) && util.getCalendarReminders().containsKey(oid);
		}
	}

	/**
	 * Example: actual 2.5 and consensus 2.0 give "worse" in red when relation is false, and
	 * "better" in green when it is true. Equal values give "as expected" and leave actualColor as
	 * it was (black by default). If either value is 999, nothing changes.
	 */
	public void initActualColor() {
		if (actual != 999 && consensus != 999) {
			if (actual > consensus) {
				if (!relation) {
					condition = Definitions.TRANSLATION_WORSE_EXPECTED;
					actualColor = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_RED;
				} else {
					condition = Definitions.TRANSLATION_BETTER_EXPECTED;
					actualColor = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_GREEN;
				}
			} else if (actual < consensus) {
				if (relation) {
					condition = Definitions.TRANSLATION_WORSE_EXPECTED;
					actualColor = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_RED;
				} else {
					condition = Definitions.TRANSLATION_BETTER_EXPECTED;
					actualColor = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_GREEN;
				}
			} else {
				condition = Definitions.TRANSLATION_AS_EXPECTED;
			}
		}
	}

	/**
	 * A view is overwritten only for a value that is present; missing values keep their previous
	 * text, "" by default, which isInitial checks.
	 */
	public void initView() {
		if (actual != 999) {
			actualView = getParamView(unit, actual, potActual);
		}
		if (consensus != 999) {
			consensusView = getParamView(unit, consensus, potConsensus);
		}
		if (previous != 999) {
			previousView = getParamView(unit, previous, potPrevious);
		}
	}

	/**
	 * A "%" unit goes after the number and any other unit goes before it; the minus sign always
	 * comes first. Example: -1.5 with unit "$" and pot "K" gives "-$1.5K", and 0.3 with "%" and
	 * empty pot gives "0.3%". The result then passes through Utils.keepEnglish.
	 */
	public String getParamView(String unit, double value, String pot) {
		String view;
		if (!TextUtils.isEmpty(unit) && unit.equals("%")) {
			if (value >= 0) {
				view = TextUtils.concat(String.valueOf(value), pot, unit).toString();
			} else {
				view = TextUtils.concat("-", String.valueOf(Math.abs(value)), pot, unit).toString();
			}
		} else {
			if (value >= 0) {
				view = TextUtils.concat(unit, String.valueOf(value), pot).toString();
			} else {
				view = TextUtils.concat("-", unit, String.valueOf(Math.abs(value)), pot).toString();
			}
		}
		return Utils.keepEnglish(view);
	}

	/**
	 * The order must match the Parcel constructor. relation is written as the string "true" or
	 * "false" and read back with Boolean.parseBoolean.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(oid);
		dest.writeString(name);
		dest.writeString(htmlDescription);
		dest.writeLong(date);
		dest.writeDouble(actual);
		dest.writeDouble(consensus);
		dest.writeDouble(previous);
		dest.writeInt(volatility);
		dest.writeString(internationalCode);
		dest.writeString(String.valueOf(relation));
		dest.writeString(unit);
		dest.writeString(condition);
		dest.writeInt(actualColor);
		dest.writeString(country);
		dest.writeLong(dateWithTimeZone);
		dest.writeString(potActual);
		dest.writeString(potConsensus);
		dest.writeString(potPrevious);
		dest.writeString(reference);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public CalendarObject createFromParcel(Parcel in) {
			return new CalendarObject(in);
		}

		public CalendarObject[] newArray(int size) {
			return new CalendarObject[size];
		}
	};

	/**
	 * Restores the parceled fields, including condition, actualColor and dateWithTimeZone. done,
	 * nextEvent, symbol, backgroundColor, the views and the drawable keep their defaults until
	 * init runs again.
	 */
	public CalendarObject(Parcel in) {
		oid = in.readInt();
		name = in.readString();
		htmlDescription = in.readString();
		date = in.readLong();
		actual = in.readDouble();
		consensus = in.readDouble();
		previous = in.readDouble();
		volatility = in.readInt();
		internationalCode = in.readString();
		relation = Boolean.parseBoolean(in.readString());
		unit = in.readString();
		condition = in.readString();
		actualColor = in.readInt();
		country = in.readString();
		dateWithTimeZone = in.readLong();
		potActual = in.readString();
		potConsensus = in.readString();
		potPrevious = in.readString();
		reference = in.readString();
	}

	/**
	 * True only when all three formatted views are non-empty, which after initView means actual,
	 * consensus and previous all differed from 999.
	 */
	public boolean isInitial() {
		return !TextUtils.isEmpty(actualView) && !TextUtils.isEmpty(consensusView) && !TextUtils.isEmpty(previousView);
	}

	/**
	 * Example: with reminderOffset 900,000 and current time T, a pending event counts only if its
	 * local time is after T + 900,000.
	 */
	public static boolean checkIfEventAlarmed(CalendarObject event, long reminderOffset) {
		return !event.done && event.dateWithTimeZone > System.currentTimeMillis() + reminderOffset;
    }

    public void setName(String name) {
        this.name = name;
    }
}
