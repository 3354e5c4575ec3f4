/*
 * Jackson-bound reply that pairs int-keyed orders, stored in a SparseArray under key o, with a
 * boolean under key us.
 */
package com.zenrilix.forex.objects.signalPortfolio;

import android.util.SparseArray;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class OrdersDataObject
{

    private static final String PARAM_ORDERS = "o";
    private static final String PARAM_USER_SUBSCRIBED_TO_MASTER = "us";

    @JsonProperty(PARAM_USER_SUBSCRIBED_TO_MASTER)
    public boolean userSubscribedToMaster = false;

    /**
     * Starts empty rather than null, so an absent o key still leaves a usable collection.
     */
    @JsonProperty(PARAM_ORDERS)
    public SparseArray<SignalOrderObject> orders = new SparseArray<SignalOrderObject>();

}//OrdersDataObject
