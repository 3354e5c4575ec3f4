/*
 * Reads a long-lived HTTP response from the streaming server and cuts it into messages for a
 * Handler. startStreaming opens a GET carrying the userId, and on status 200 posts the channel
 * subscription through subscribeStreaming. It then discards everything up to END_OF_JUNK and
 * splits the remaining text at DELIMITER, sending each batch of complete items as message 0.
 * stop() closes the same request and stream the loop reads from. in and post are volatile so that
 * stop() sees the current ones. The stopped flag is false only while the read loop runs.
 */
package com.zenrilix.forex.streaming;

import android.os.Handler;
import android.util.Log;

import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Main Class for Streaming Utils
 */
public class StreamingUtils {
	public static final String TAG = Utils.class.getName();

	public static final String END_OF_JUNK = "<!-- EOD -->";

	public static final String DELIMITER = "<@>";

	public static final String START_OF_DELIMITER = "<";

	private String url;

	private String urlSubscribe;

	private volatile InputStream in = null;
	private volatile HttpGet post = null;

	private Handler handler;

    private volatile boolean stopped = true;

	/**
	 * Main constructor method
	 *
	 * @param url          Service URL
	 * @param urlSubscribe URL to subscribe
	 * @param handler      Handler instance
	 */
	public StreamingUtils(String url, String urlSubscribe, Handler handler) {
		this.url = url;
		this.handler = handler;
		this.urlSubscribe = urlSubscribe;
	}

	/**
	 * Start streaming connection
	 *
	 * @param subscriptionURL channels to subscribe to
	 */
	public void startStreaming(String subscriptionURL) {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			post = new HttpGet(url + "?userId=" + Utils.getProperties("userId", ""));

			// read the response
			HttpResponse httpResponse = httpClient.execute(post);

			in = httpResponse.getEntity().getContent();

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				subscribeStreaming(subscriptionURL);
				StringBuilder sb = new StringBuilder();
				StringBuilder sb2 = new StringBuilder();

				byte[] bytes = new byte[1024];
				int n;
				ArrayList<String> stringList = new ArrayList<String>();
				boolean streaming = false;
				String junk = "";
                // Set only after a 200 status and the subscription call, so a failed connection
                // never reports itself as running.
                stopped = false;
				// The loop ends when read returns 0 or -1, or throws once the stream is closed.
				while ((n = in.read(bytes, 0, bytes.length)) > 0) {
					String line = new String(bytes, 0, n);

					// skip everything up to the end-of-junk marker
					if (!streaming) {
						// junk holds the last END_OF_JUNK.length() - 1 characters (11) of the
						// previous chunk. This lets a marker that is split across two reads still
						// be found.
						line = junk + line;
						if (line.contains(END_OF_JUNK)) {
							String[] streamParts = line.split(END_OF_JUNK);
							if (streamParts.length > 0) {
								streaming = true;
								// Only the text after the marker is kept as the first streamed
								// data. With no part after it, the marker ended the chunk and
								// nothing is carried over.
								if (streamParts.length > 1) {
									line = streamParts[1];
								} else {
									line = "";
								}
							} else {
								continue;
							}
						} else {
							junk = line.substring(Math.max(0, line.length() - END_OF_JUNK.length() + 1));
							continue;
						}
					}

					sb.append(line);

					// The delimiter is three characters, hence marker + 3. For sb "a<@>b<@>c", sb2
					// receives "a<@>b<@>" and sb keeps only "c", the incomplete item, which waits
					// for the next chunk.
					int marker = sb.lastIndexOf(DELIMITER.trim());

					if (marker > -1) {
						sb2.append(sb.substring(0, marker + 3));
					}

					marker = sb.lastIndexOf(DELIMITER.trim());
					if (marker > -1 && sb.length() >= marker + 3) {
						String incompleteString = sb.substring(marker + 3, sb.length());
						sb.setLength(0);
						sb.append(incompleteString);
					}

					bytes = new byte[1024];

					int m = sb2.lastIndexOf(DELIMITER);

					// For sb2 "a<@>b<@>", val is "a<@>b", which splits into "a" and "b". Deleting
					// through the delimiter empties sb2, and indexOf then returns -1.
					while (m != -1) {
						String val = sb2.substring(0, m);

						String[] valS = val.split(DELIMITER);
						Collections.addAll(stringList, valS);

						if (sb2.length() >= m + 3) {
							sb2 = sb2.delete(0, m + 3);
						}

						m = sb2.indexOf(DELIMITER);
					}

					// A message is sent for every chunk once streaming has begun, even when no
					// item completed. The list is cloned so that clearing it here does not empty
					// the list the handler receives.
					handler.sendMessage(handler.obtainMessage(0, stringList.clone()));
					stringList.clear();

				}
			}

		} catch (Exception e) {
			Log.d(TAG, "startStreaming", e);
		} finally {
			// Runs on success, error or external stop, so the stopped flag always returns to true.
			IOUtils.close(post);
			IOUtils.close(in);
            stopped = true;
		}
	}

	/**
	 * Posts the form fields userId and newChannelsArray to urlSubscribe. The response is not read,
	 * and any failure is only logged. The client's connection manager is shut down in every case.
	 */
	public void subscribeStreaming(String subscriptionURL) {

		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(urlSubscribe);
		httpclient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.NETSCAPE);

		try {
			// add parameters
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("userId", Utils.getProperties("userId", "")));
			nameValuePairs.add(new BasicNameValuePair("newChannelsArray", subscriptionURL));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			httpclient.execute(httppost);

		} catch (Exception e) {
			Log.d("subscribeStreaming", "error", e);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Does not touch the stopped flag itself; the finally block of startStreaming sets it once the
	 * loop exits.
	 */
	public void stop() {
		IOUtils.close(post);
		IOUtils.close(in);
	}

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
