/*
 * Jackson mapping for one signal entry whose JSON uses the one-letter keys "d", "m" and "a" for
 * the daily growth list, the monthly gain and the nested account object. Unknown keys are ignored
 * instead of failing the parse.
 */
package com.zenrilix.forex.objects.signals;

import com.zenrilix.forex.objects.signalPortfolio.SignalAccountObject;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SignalsObject {

    public static final String PARAM_DAILY_GROWTH = "d";
    public static final String PARAM_MONTHLY_GAIN = "m";
    public static final String PARAM_ACCOUNT_OBJECT = "a";

    @JsonProperty(PARAM_DAILY_GROWTH)
    public List<Double> dailyGrowth;
    @JsonProperty(PARAM_MONTHLY_GAIN)
    public Double monthlyGain;
    @JsonProperty(PARAM_ACCOUNT_OBJECT)
    public SignalAccountObject signalAccountObject;
}
