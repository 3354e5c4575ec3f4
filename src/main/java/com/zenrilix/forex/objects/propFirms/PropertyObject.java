/*
 * One entry of a prop firm's properties list, filled by Jackson 1.x from the keys oid, name and
 * type, with unknown keys ignored.
 */
package com.zenrilix.forex.objects.propFirms;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PropertyObject implements Serializable
{
    private static final String PARAM_OID = "oid";
    private static final String PARAM_NAME = "name";
    private static final String PARAM_TYPE = "type";

    @JsonProperty(PARAM_OID)
    public int oid;

    @JsonProperty(PARAM_NAME)
    public String name;

    @JsonProperty(PARAM_TYPE)
    public int type;

    /**
     * Jackson needs this no-argument constructor.
     */
    public PropertyObject()
    {

    }

}
