package com.zenrilix.forex.objects.news;

import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.utils.Utils;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Jackson maps the short JSON keys below. Tags and image go through setters so that their derived
 * fields are filled during parsing.
 */
public class NewsObject {

	private static final String	PARAM_OID			= "o";
	private static final String	PARAM_DATE			= "d";
	private static final String	PARAM_BODY			= "b";
	private static final String	PARAM_SUMMARY		= "s";
	private static final String	PARAM_TITLE			= "t";
	private static final String	PARAM_PROVIDER		= "p";
	private static final String	PARAM_URL			= "url";
	private static final String	PARAM_TAGS			= "ta";
	private static final String	PARAM_IMAGE			= "img";

	/** Unique identifier of the message. */
	@JsonProperty(PARAM_OID)
	public int					oid;
	/** Date of the news message. */
	@JsonProperty(PARAM_DATE)
	public long					date;
	/** Contains the body of the message. */
	@JsonProperty(PARAM_BODY)
	public String				body;
	/** Contains the summary of the message. */
	@JsonProperty(PARAM_SUMMARY)
	public String				summary;
	/** Contains the title of the message. */
	@JsonProperty(PARAM_TITLE)
	public String				title;
	/** Provider of the message. */
	@JsonProperty(PARAM_PROVIDER)
	public String				provider;
	/** URL of the image connected to this message. */
	public String				image;
	/** Shows all the tags connected to this news message in List object. */
	public List<String>			tags;
	/** Shows all the tags connected to this news message in String object. */
	public String				tagsForView;
	/** Holds the url to the external resource. */
	@JsonProperty(PARAM_URL)
	public String				url;

	@JsonProperty(PARAM_TAGS)
	public void setTags(String tags) {
		// Expects a non-null string. Every "/" is removed for display, so "a/,b/" is shown as
		// "a,b".
		tagsForView = tags.replace("/", "");
		// The list is split from the raw string, so its entries keep any "/".
		this.tags = Utils.stringStringToList(tags, ",", false);
	}

	@JsonProperty(PARAM_IMAGE)
	public void setImage(String image) {
		// Reads oid when this key is parsed, so "o" must come before "img" in the JSON or the path
		// holds 0.
		this.image = Config.URL_SERVER_STATIC + "/images/news/" + oid + "/" + image;
	}
}
