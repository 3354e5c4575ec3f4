package com.zenrilix.forex.objects.news;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** Class representing single news tag. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsTagObject {

	/** Unique identifier of the tag. */
	public int		oid;
	/** Name of the tag. */
	public String	name;
	/** Shows if the tag is visible in the view. */
	public boolean	activated	= true;
}
