/*
 * Describes one signal account, filled by Jackson 1.x from short JSON keys, with unknown keys
 * ignored. Identity rests on oid alone: equals and hashCode read only that field, so two objects
 * with equal oid match in sets and maps whatever their other fields hold. currencyStr is derived
 * rather than bound; init sets it eagerly through Utils.getCurrency, and getCurrencyStr fills it
 * on demand when it lacks text. setUrl URL-decodes systemLink, update overwrites price, visibility
 * and FIFO state, and setNotification turns a boolean into notificationNumber.
 */
package com.zenrilix.forex.objects.signalPortfolio;

import com.zenrilix.forex.utils.Utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Timestamp;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SignalAccountObject implements Serializable
{
    /**
     * Short wire keys; the public ones can be read from other classes, the private ones only here.
     */
    public static final String PARAM_CALCULATION_STATUS = "cs";
    public static final String PARAM_ACCOUNT_HAVE_ACTIVE_PROFILE = "ahp";
    private static final String PARAM_ACCOUNT_ID = "ai";
    private static final String PARAM_OID = "o";
    private static final String PARAM_NAME = "n";
    private static final String PARAM_CURRENCY = "cy";
    public static final String PARAM_IS_MASTER = "i";
    public static final String PARAM_IS_DEMO = "d";
    public static final String PARAM_ACTIVE = "a";
    private static final String PARAM_PIPS = "pi";
    private static final String PARAM_GAIN_DAILY = "gd";
    private static final String PARAM_GAIN_TOTAL = "gt";
    public static final String PARAM_DRAWDOWN = "dr";
    public static final String PARAM_FIFO = "f";
    public static final String PARAM_TRADES = "t";
    public static final String PARAM_PRICE = "pr";
    public static final String PARAM_PRICE_OID = "po";
    public static final String PARAM_PAYMENT_END_DATE = "pe";
    private static final String PARAM_PLATFORM_TYPE = "pt";
    public static final String PARAM_LOT_TYPE = "lt";
    private static final String PARAM_BALANCE = "b";
    public static final String PARAM_SLAVE_MIN_BALANCE  = "sm";
    public static  final String PARAM_UID = "u";
    private static final String PARAM_PROFIT = "p";
    private static final String PARAM_GROUP = "g";
    private static final String PARAM_WATCHED = "w";
    public static final String PARAM_STATUS = "st";

    public static final String PARAM_RANK = "ra";
    public static final String PARAM_MT4_SERVER_NAME = "sn";

    private static final String PARAM_GROUP_NAME = "gn";
    private static final String PARAM_GROUP_SIZE = "gs";
    private static final String PARAM_SYSTEM = "sy";
    private static final String PARAM_ACCOUNT_PUBLIC = "ap";
    private static final String PARAM_SYSTEM_LINK = "sl";
    public static final String PARAM_BALANCE_PUBLIC = "bp";
    private static final String PARAM_NOTIFICATION_NUMBER = "nm";

    private static final String PARAM_INVITATION = "iv";


    @JsonProperty(PARAM_ACCOUNT_HAVE_ACTIVE_PROFILE)
    public boolean accountHaveActiveProfile;

    @JsonProperty(PARAM_PAYMENT_END_DATE)
    public Timestamp paymentEndDate;

    @JsonProperty(PARAM_ACCOUNT_ID)
    public long accountId;
    @JsonProperty(PARAM_OID)
    public int oid;
    @JsonProperty(PARAM_NAME)
    public String name;
    @JsonProperty(PARAM_CURRENCY)
    public String currency;
    /**
     * Not bound to JSON; init and getCurrencyStr fill it.
     */
    public String currencyStr;

    @JsonProperty(PARAM_IS_MASTER)
    public boolean master;
    @JsonProperty(PARAM_IS_DEMO)
    public boolean demo;
    @JsonProperty(PARAM_ACTIVE)
    public boolean active;
    @JsonProperty(PARAM_DRAWDOWN)
    public double drawdown;
    @JsonProperty(PARAM_GAIN_DAILY)
    public double gainDaily;
    @JsonProperty(PARAM_GAIN_TOTAL)
    public double gainTotal;
    @JsonProperty(PARAM_FIFO)
    public boolean isFifo;
    @JsonProperty(PARAM_TRADES)
    public int trades;

    @JsonProperty(PARAM_PRICE_OID)
    public int priceOid;
    /**
     * Boxed, so a missing or null value stays null instead of reading as 0, and unboxing it while
     * null throws NullPointerException.
     */
    @JsonProperty(PARAM_PRICE)
    public Double price;
    @JsonProperty(PARAM_PLATFORM_TYPE)
    public int platformType;
    @JsonProperty(PARAM_LOT_TYPE)
    public byte lotType;
    @JsonProperty(PARAM_BALANCE)
    public Double balance;
    @JsonProperty(PARAM_SLAVE_MIN_BALANCE)
    public Double slaveMinBalance;
    @JsonProperty(PARAM_UID)
    public int uid;
    /**
     * Stays -1 when the g key is absent.
     */
    @JsonProperty(PARAM_GROUP)
    public int group = -1;

    @JsonProperty(PARAM_STATUS)
    public int status;

    @JsonProperty(PARAM_RANK)
    public int rank;
    @JsonProperty(PARAM_MT4_SERVER_NAME)
    public String mt4ServerName;

    /**
     * These defaults give empty strings and false when keys are absent, but an explicit JSON null
     * still sets a String field to null.
     */
    @JsonProperty(PARAM_GROUP_NAME)
    public String groupName = "";
    @JsonProperty(PARAM_GROUP_SIZE)
    public String groupSize = "";
    @JsonProperty(PARAM_SYSTEM)
    public boolean system = false;
    @JsonProperty(PARAM_ACCOUNT_PUBLIC)
    public boolean accountPublic = false;
    @JsonProperty(PARAM_SYSTEM_LINK)
    public String systemLink = "";
    /**
     * Stays -1 until the nm key or setNotification sets it; setNotification only ever writes 1 or
     * 0.
     */
    @JsonProperty(PARAM_NOTIFICATION_NUMBER)
    public int notificationNumber = -1;

    @JsonProperty(PARAM_WATCHED)
    public boolean accountWatched = false;
    @JsonProperty(PARAM_INVITATION)
    public String invitation = "";
    @JsonProperty(PARAM_BALANCE_PUBLIC)
    public boolean balancePublic = false;

    /**
     * Jackson needs this no-argument constructor.
     */
    public SignalAccountObject() {}

    /**
     * Eager form of the lookup that getCurrencyStr does lazily; run it again if currency changes,
     * because getCurrencyStr keeps any cached text.
     */
    public void init()
    {
        currencyStr = Utils.getCurrency(currency);
    }

    /**
     * Shares key sl with systemLink and stores the URL-decoded text, so "a%2Fb" becomes "a/b". If
     * decoding throws UnsupportedEncodingException, systemLink keeps its previous value, which is
     * "" by default.
     */
    @JsonProperty(PARAM_SYSTEM_LINK)
    public void setUrl(String l)
    {
        try
        {
            systemLink = URLDecoder.decode(l,"UTF-8");
        } catch (UnsupportedEncodingException ex)
        {

        }
    }

    /**
     * price may be null, but accountPublic and fifo are unboxed into primitives, so passing null
     * for either throws NullPointerException.
     */
    public void update(Double newPrice,  Boolean accountPublic, Boolean fifo)
    {
        price = newPrice;
        this.accountPublic = accountPublic;
        this.isFifo = fifo;
    }

    /**
     * Computes and caches the string only when Utils.hasText rejects the cached one, so the first
     * call after deserialization does the lookup.
     */
    public String getCurrencyStr()
    {
        if( ! Utils.hasText(currencyStr) ) currencyStr = Utils.getCurrency(currency);
        return currencyStr;
    }

    @Override
    public int hashCode()
    {
        // Hashes the decimal text of oid, so oid 42 gives "42".hashCode(); it depends only on oid,
        // which keeps it consistent with equals.
        return String.valueOf(oid).hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        // Requires the exact class, so a subclass instance never equals this one; a null argument
        // throws NullPointerException from getClass.
        if (obj.getClass() != SignalAccountObject.class) return false;

        SignalAccountObject o = (SignalAccountObject) obj;
        return  oid == o.oid;
    }

    // oid 999 marks the private signals entry
    public boolean isSystemPrivate()
    {
        return (oid == 999);
    }

    /**
     * true becomes 1 and false becomes 0.
     */
    public void setNotification(boolean showNotification)
    {
        if (showNotification)
            notificationNumber = 1;
        else
            notificationNumber = 0;
    }
}//SignalAccountObject
