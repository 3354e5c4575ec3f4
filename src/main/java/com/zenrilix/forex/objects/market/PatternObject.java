/*
 * Jackson reads a pattern name from key "n" and passes the string under key "p" to setUrl, which
 * parses it into patternsMap and sets isNeutral.
 */
package com.zenrilix.forex.objects.market;

import java.util.Hashtable;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatternObject {

    @JsonProperty(PARAM_PATTERN_NAME)
    public String name;

    /**
     * Example: "3_1;7_0" gives {3→1, 7→0} and sets isNeutral because one type is 1. An entry that
     * fails to parse throws into the empty catch, so entries parsed before it stay and later ones
     * are dropped.
     */
    @JsonProperty(PARAM_PATTERN_TIMEFRAME)
    public void setUrl(String patterns) {
        try {
            String[] patternsStr = patterns.split(";");
            for (String patternStr : patternsStr) {
                String[] patternInfo = patternStr.split("_");
                int type = Integer.valueOf(patternInfo[1]);
                if (type== 1) isNeutral = true;
                patternsMap.put(Integer.valueOf(patternInfo[0]), type);
            }
        }catch (Exception e){}
    }

    public Map<Integer,Integer> patternsMap;
    public boolean isNeutral;

    public static final String PARAM_PATTERN_NAME = "n";
    public static final String PARAM_PATTERN_TIMEFRAME = "p";

    /**
     * The map is created here so setUrl has somewhere to put entries when Jackson calls it on an
     * instance built with this constructor.
     */
    public PatternObject(){
        patternsMap = new Hashtable<Integer, Integer>();
        isNeutral = false;
    }
}
