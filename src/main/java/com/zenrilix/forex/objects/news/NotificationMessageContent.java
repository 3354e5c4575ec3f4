package com.zenrilix.forex.objects.news;

/** Class responsible for holding information about the notification message. */
public class NotificationMessageContent {

	/** Unique identifier of the message. */
	public int		notificationId;
	/** Title of the message. */
	public String	title;
	/** Content of the message. */
	public String	content;

	/**
	 * Plain holder; the public fields can still be changed after construction.
	 */
	public NotificationMessageContent(int notificationId, String title, String content) {
		this.notificationId = notificationId;
		this.title = title;
		this.content = content;
	}
}
