package com.zenrilix.forex.objects.topBrokers;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Class representing one promoted broker: the list row fields and the details shown by
 * BrokerDetailsActivity. The field names are the JSON keys; unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopBrokerObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Unique identifier of the promoted (managed) broker entry. */
	public int oid;
	/** Identifier of the broker itself, used for click tracking. */
	public int brokerOid;
	public String brokerName;
	public String brokerType;
	public String regulationType;
	public String imageUrl;
	public String url;
	public String mobileUrl;

	// details
	public String generalInformation;
	public String brokerStatus;
	public String regulation;
	public String country;
	public String address;
	public String phone;
	public String fax;
	public String email;
	public String internationalOffices;
	public String operationSinceYear;
	public String numberOfEmployees;
	public String languages;
	public String availability;
	public String accountCurrency;
	public String fwMethods;
	public String tradingPlatforms;
	public String tradingPlatformsTimezone;
	public String otherTradingInstruments;
	public String spread;
	public String decimals;
	public String moneyManagers;
	public String commission;
	public String commissionComment;
	public String minimumDeposit;
	public String minimumDepositComment;
	public String maximalLeverage;
	public String maximalLeverageComment;
	public String minimumLotSize;
	public String minimumLotSizeComment;
	public String maximumLotSize;
	public String maximumLotSizeComment;
	public boolean usClients;
	public boolean swapFreeAccounts;
	public boolean segregatedAccounts;
	public boolean interestOfMargin;
	public boolean managedAccounts;
	public boolean demoAccounts;
	public boolean mobileTrading;
	public boolean webBasedTrading;
	public boolean api;
	public boolean oco;
	public boolean tradingOverPhone;
	public boolean hedgingAllowed;
	public boolean trailingStops;
	public boolean oneClickTrading;
	public boolean bonuses;
	public boolean contests;
	public boolean scalpingAllowed;
}
