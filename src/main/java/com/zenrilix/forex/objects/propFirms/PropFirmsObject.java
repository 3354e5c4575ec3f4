/*
 * Holds one prop firm record read by Jackson 1.x. Each public field is bound to the JSON key in
 * its PARAM_ constant, unknown keys are ignored, and absent keys leave Java defaults (0, false or
 * null). The logo arrives only through setLogoUrl, which URL-decodes the relative path and
 * prefixes Config.URL_SERVER_STATIC, so after deserialization logoUrl holds the prefixed form.
 */
package com.zenrilix.forex.objects.propFirms;

import com.zenrilix.forex.definitions.Config;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PropFirmsObject implements Serializable
{
    /**
     * These are the wire key names; renaming a value here changes which JSON key fills the field.
     */
    private static final String PARAM_ID = "id";
    private static final String PARAM_NAME = "name";
    private static final String PARAM_BROKER = "broker";
    private static final String PARAM_COUNTRY = "country";
    private static final String PARAM_DESCRIPTION = "description";
    private static final String PARAM_WEBSITE = "website";
    private static final String PARAM_COPY_TRADING = "copyTrading";
    private static final String PARAM_EA_ALLOWED = "eaAllowed";
    private static final String PARAM_PAYOUT_FREQUENCY = "payoutFrequency";
    private static final String PARAM_REFUND_FEE = "refundFee";
    private static final String PARAM_SCALING = "scaling";
    private static final String PARAM_SUPPORT_HOURS = "supportHours";
    private static final String PARAM_REFUND_FEE_REMARK = "refundFeeRemark";
    private static final String PARAM_ESTABLISHMENT = "establishmentYear";
    private static final String PARAM_AVG_RATING = "overallAvgRating";
    private static final String PARAM_COUPON_CODE = "couponCode";
    private static final String PARAM_COUPON_DISCOUNT = "couponDiscount";
    private static final String PARAM_PROPERTIES = "properties";
    private static final String PARAM_POSTS = "postsCount";
    private static final String PARAM_LOGO = "logoUrl";

    @JsonProperty(PARAM_ID)
    public int id;
    @JsonProperty(PARAM_NAME)
    public String name;
    @JsonProperty(PARAM_BROKER)
    public String broker;
    @JsonProperty(PARAM_COUNTRY)
    public String country;
    @JsonProperty(PARAM_DESCRIPTION)
    public String description;
    @JsonProperty(PARAM_WEBSITE)
    public String website;
    @JsonProperty(PARAM_COPY_TRADING)
    public boolean copyTrading;
    @JsonProperty(PARAM_EA_ALLOWED)
    public boolean eaAllowed;
    @JsonProperty(PARAM_PAYOUT_FREQUENCY)
    public String payoutFrequency;
    @JsonProperty(PARAM_REFUND_FEE)
    public boolean refundFee;
    @JsonProperty(PARAM_SCALING)
    public boolean scaling;
    @JsonProperty(PARAM_SUPPORT_HOURS)
    public String supportHours;
    @JsonProperty(PARAM_REFUND_FEE_REMARK)
    public String refundFeeRemark;
    @JsonProperty(PARAM_ESTABLISHMENT)
    public int establishmentYear;
    @JsonProperty(PARAM_AVG_RATING)
    public double overallAvgRating;
    /**
     * Holds nested PropertyObject entries; it is null, not empty, when the key is absent.
     */
    @JsonProperty(PARAM_PROPERTIES)
    public List<PropertyObject> properties;
    @JsonProperty(PARAM_POSTS)
    public int postsCount;
    @JsonProperty(PARAM_COUPON_CODE)
    public String couponCode;
    @JsonProperty(PARAM_COUPON_DISCOUNT)
    public double couponDiscount;

    /**
     * The field itself has no annotation; setLogoUrl fills it.
     */
    public String logoUrl;

    /**
     * Decodes before prefixing: a value of "img%20a.png" is stored as the static prefix followed
     * by "img a.png". If decoding throws UnsupportedEncodingException, the raw value is prefixed
     * instead.
     */
    @JsonProperty(PARAM_LOGO)
    public void setLogoUrl(String l)
    {
        try
        {
            String l_ = URLDecoder.decode(l, "UTF-8");
            logoUrl = Config.URL_SERVER_STATIC + l_;
        }
        catch (UnsupportedEncodingException ex)
        {
            logoUrl = Config.URL_SERVER_STATIC + l;
        }
    }

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the fields.
     */
    public PropFirmsObject(){}

}
