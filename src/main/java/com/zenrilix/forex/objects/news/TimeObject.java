package com.zenrilix.forex.objects.news;

/**
 * time is an int, so a timestamp must fit in 32 bits.
 */
public class TimeObject {

	/** Holds the time of the message in timestamp representation. */
	public int		time;
	/** Holds the string representation of the time. */
	public String	text;
}
