/*
 * Holds an account alert read from JSON: a target value with an above or below relation, plus
 * account details shown beside it. After the JSON is read, init fills currencyStr from currency.
 * toString(gain) builds a comma-separated line from the alert's fields and a gain passed in by the
 * caller.
 */
package com.zenrilix.forex.objects.portfolio;

import com.zenrilix.forex.utils.Utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountNotificationObject implements Serializable {

	/**
	 * Codes stored in relation.
	 */
	public static final int		RELATION_ABOVE				= 0;
	public static final int		RELATION_BELOW				= 1;

	private static final String	PARAM_OID					= "o";
	private static final String	PARAM_TYPE					= "ty";
	private static final String	PARAM_RELATION				= "r";
	private static final String	PARAM_TARGET				= "t";
	private static final String	PARAM_CURRENT_TARGET		= "ct";
	private static final String	PARAM_CURRENCY				= "c";
	private static final String	PARAM_ACCOUNT_PLATFORM		= "p";
	private static final String	PARAM_NOTIFICATION_NUMBER	= "nm";
	private static final String	PARAM_SYSTEM_LINK			= "sl";
	private static final String	PARAM_WATCHED				= "w";
	private static final String	PARAM_INVITATION			= "iv";
	private static final String	PARAM_ACCOUNT_PUBLIC		= "ap";
	private static final String	PARAM_ACCOUNT_NAME			= "an";
	private static final String	PARAM_BALANCE_PUBLIC		= "bp";
	private static final String	PARAM_ACCOUNT_OID			= "ao";

	@JsonProperty(PARAM_OID)
	public int					oid;
	@JsonProperty(PARAM_TYPE)
	public int					type;
	@JsonProperty(PARAM_RELATION)
	public int					relation;
	@JsonProperty(PARAM_TARGET)
	public double				target;
	@JsonProperty(PARAM_ACCOUNT_OID)
	public int					accountOid;
	@JsonProperty(PARAM_ACCOUNT_NAME)
	public String				accountName;

	@JsonProperty(PARAM_CURRENCY)
	public String				currency;
	/**
	 * Not read from JSON; stays null until init runs.
	 */
	public String				currencyStr;

	@JsonProperty(PARAM_ACCOUNT_PLATFORM)
	public int					platformOid;

	/** Shows the notification number in the created notification. If we didn't create the notification for this account, show -1. */
	@JsonProperty(PARAM_NOTIFICATION_NUMBER)
	public int					notificationNumber	= -1;

	/** System link for display on notification info. */
	public String				systemLink			= "";
	/**
	 * Jackson calls this setter for the sl key, so the stored link is URL-decoded; for example %2F
	 * becomes /.
	 */
	@JsonProperty(PARAM_SYSTEM_LINK)
	public void setUrl(String url) {
		try {
			// If the encoding exception is thrown, systemLink keeps its previous value, empty by
			// default.
			systemLink = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// ignore
		}
	}

	@JsonProperty(PARAM_WATCHED)
	public boolean accountWatched = false;
	@JsonProperty(PARAM_INVITATION)
	public String invitation = "";
	@JsonProperty(PARAM_ACCOUNT_PUBLIC)
	public boolean accountPublic;
	@JsonProperty(PARAM_BALANCE_PUBLIC)
	public boolean balancePublic = false;

	/**
	 * Call after deserialization, since currency is only set then.
	 */
	public void init() {
		currencyStr = Utils.getCurrency(currency);
	}

	/**
	 * For example, oid 5, type 1, relation 0, target 2.5 and gain 10 give 5,1,0,2.5,10.
	 */
	public String toString(int gain) {
		return oid + "," + type + "," + relation + "," + target + "," + gain;
	}
}
