package com.zenrilix.forex.objects.portfolio;

import com.zenrilix.forex.utils.Utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown keys are skipped. PARAM_PREMIUM and PARAM_BALANCE_PUBLIC are public so that other code
 * can refer to those keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountObject implements Serializable {

	private static final String	PARAM_OID					= "o";
	private static final String	PARAM_NAME					= "n";
	private static final String	PARAM_GAIN_DAILY			= "gd";
	private static final String	PARAM_GAIN_TOTAL			= "gt";
	private static final String	PARAM_PLATFORM_TYPE			= "pt";
	private static final String	PARAM_GROUP					= "g";
	private static final String	PARAM_GROUP_NAME			= "gn";
	private static final String	PARAM_GROUP_SIZE			= "gs";
	private static final String	PARAM_SYSTEM				= "sy";
	private static final String	PARAM_CURRENCY				= "cy";
	public static final String	PARAM_PREMIUM				= "pa";
	private static final String	PARAM_SYSTEM_LINK			= "sl";
	private static final String	PARAM_NOTIFICATION_NUMBER	= "nm";
	private static final String	PARAM_WATCHED				= "w";
	private static final String	PARAM_INVITATION			= "iv";
	private static final String	PARAM_ACCOUNT_PUBLIC		= "ap";
	public static final String	PARAM_BALANCE_PUBLIC		= "bp";
	private static final String	PARAM_ACCOUNT_ID			= "ai";
	private static final String	PARAM_BALANCE				= "b";
	private static final String	PARAM_PIPS					= "pi";
	private static final String	PARAM_PROFIT				= "p";

	/** Unique identifier of the account. */
	@JsonProperty(PARAM_OID)
	public int					oid;
	/** P. Name of the account. */
	@JsonProperty(PARAM_NAME)
	public String				name;
	/** Daily gain for the specific account in currency. */
	@JsonProperty(PARAM_GAIN_DAILY)
	public double				gainDaily;
	/** Total gain for the specific account in currency. */
	@JsonProperty(PARAM_GAIN_TOTAL)
	public double				gainTotal;
	/** Specifies on what platform is the account running. */
	@JsonProperty(PARAM_PLATFORM_TYPE)
	public int					platformType;
	/** P. Specifies on what group is the account running. */
	@JsonProperty(PARAM_GROUP)
	public int					group				= -1;
	/** P. Specifies the name of the group on which is the account running. */
	@JsonProperty(PARAM_GROUP_NAME)
	public String				groupName			= "";
	/** Shows the group size on which is the account running. */
	@JsonProperty(PARAM_GROUP_SIZE)
	public String				groupSize			= "";
	/** P. System property reserved for systems and public accounts. */
	@JsonProperty(PARAM_SYSTEM)
	public boolean				system				= false;
	@JsonProperty(PARAM_ACCOUNT_PUBLIC)
	public boolean				accountPublic		= false;
	/** System link for display on notification info. */
	@JsonProperty(PARAM_SYSTEM_LINK)
	public String				systemLink			= "";
	/** Shows the notification number in the created notification. If we didn't create the notification for this account, show -1. */
	@JsonProperty(PARAM_NOTIFICATION_NUMBER)
	public int					notificationNumber	= -1;

	@JsonProperty(PARAM_SYSTEM_LINK)
	public void setUrl(String url) {
		try {
			// Percent escapes are decoded and "+" becomes a space. On failure the link keeps its
			// previous value, "" by default.
			systemLink = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// ignore
		}
	}

	/** Shows if the account is watched or not. */
	@JsonProperty(PARAM_WATCHED)
	public boolean accountWatched = false;
	/** If the account is not private, shows the invitation to join the account. */
	@JsonProperty(PARAM_INVITATION)
	public String invitation = "";
	/** If the account is not public, shows if we will be able to watch account balance. */
	@JsonProperty(PARAM_BALANCE_PUBLIC)
	public boolean balancePublic = false;
	/** Shows the currency of the account. */
	@JsonProperty(PARAM_CURRENCY)
	public String currency;
	/**
	 * Has no JSON key; it is filled only by init.
	 */
	public String currencyStr;

	@JsonProperty(PARAM_PREMIUM)
	public boolean accountPremium = false;

	public void init() {
		// Call after parsing so that currencyStr follows currency.
		currencyStr = Utils.getCurrency(currency);
	}

	public boolean isSystemPrivate() {
		// 999 is the same marker value checked by the isXxxPrivate methods of the stats and order
		// objects.
		return oid == 999;
	}

	/** Sets the new value to notification number.
	 * 
	 * @param notification True if the notification is enabled, false if it is disabled. */
	public void setNotification(boolean notification) {
		// Only 1 or 0 is set here. This method never restores the -1 "not created" value.
		if (notification) {
			notificationNumber = 1;
		} else {
			notificationNumber = 0;
		}
	}
}
