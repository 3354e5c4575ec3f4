/*
 * Holds one page of signal results as mapped by Jackson from short JSON keys: h is the
 * more-results flag, p the page number and ac the account list. Unknown keys are ignored, and
 * hasMoreResult defaults to false when h is absent.
 */
package com.zenrilix.forex.fragments.signals;

import com.zenrilix.forex.objects.signals.SignalsObject;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SignalsResultObject implements Serializable {

	public static final String PARAM_HAS_MORE_RESULTS = "h";
    public static final String PARAM_PAGE = "p";
    public static final String PARAM_ACCOUNTS = "ac";
    
    @JsonProperty(PARAM_HAS_MORE_RESULTS)
    public boolean hasMoreResult = false;
    
    @JsonProperty(PARAM_PAGE)
    public int page;
    
    @JsonProperty(PARAM_ACCOUNTS)
    public List<SignalsObject> signalsObjects;
}
