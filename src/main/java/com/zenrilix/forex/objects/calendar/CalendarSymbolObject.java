package com.zenrilix.forex.objects.calendar;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** Class representing single calendar symbol (currency) and the country it belongs to. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalendarSymbolObject {

	private int oid;
	private String symbol;
	/** Shows if the symbol is chosen in the calendar filter. */
	private boolean activated;
	private String countryCode;

	public CalendarSymbolObject() {
	}

	public CalendarSymbolObject(int oid, String symbol, boolean activated, String countryCode) {
		this.oid = oid;
		this.symbol = symbol;
		this.activated = activated;
		this.countryCode = countryCode;
	}

	public int getOid() {
		return oid;
	}

	public void setOid(int oid) {
		this.oid = oid;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
