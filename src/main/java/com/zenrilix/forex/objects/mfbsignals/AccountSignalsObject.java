/*
 * Holds one account's signal record as public fields, serializable and bound from JSON by Jackson.
 */
package com.zenrilix.forex.objects.mfbsignals;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extra JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountSignalsObject implements Serializable {

    public long accountOid;
    public String accountName;
    public long ticketNumber;
    public String symbol;
    public double price;
    public long accountNumber;
}
