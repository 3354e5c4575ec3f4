/*
 * Sends the app's user, device and notification settings to the server and handles login, logout
 * and rate fetching. Most network calls build a form-encoded POST with the Apache HttpClient
 * configured by getHttpParams, treat only HTTP 200 as success, and shut the client down in
 * finally. userLogin and getRates use HttpsURLConnection instead and report through an HttpStatus
 * object. Every network call blocks its thread except updateSettings, which runs its POST in an
 * AsyncTask, so the others belong off the main thread.
 */
package com.zenrilix.forex.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.market.MarketNotificationObject;
import com.zenrilix.forex.objects.outlook.OutlookNotificationObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelpUtil {

    private final static String TAG = HttpHelpUtil.class.getName();
    /**
     * PARAM_USER_ID and PARAM_REG_ID serve both as POST field names and as keys passed to
     * Utils.getProperties.
     */
    private static final String PARAM_REG_ID = "regId";
    private static final String PARAM_USER_ID = "userId";
    private static final String PARAM_FX_SESSION = "sessionId";

    /**
     * Posts the full registration: stored user and registration ids, calendar filters, market
     * notifications, app version, device info, language, terms acceptance and store type. Returns
     * true only on HTTP 200; a null notification list or any network error returns false.
     */
    public static boolean sendRegPostData(final Context context, final String calFilters, final List<MarketNotificationObject> marketNotificationObjs) {
        boolean success = false;

        HttpClient httpclient = new DefaultHttpClient(getHttpParams());
        HttpPost httpPost = new HttpPost(Config.URL_REGISTER_USER);
        try {

            List<NameValuePair> postParams = new ArrayList<>(8);
            postParams.add(new BasicNameValuePair(PARAM_USER_ID, Utils.getProperties(PARAM_USER_ID, "")));
            postParams.add(new BasicNameValuePair(PARAM_REG_ID, Utils.getProperties(PARAM_REG_ID, "")));
            postParams.add(new BasicNameValuePair("calendarFilter", calFilters));
            postParams.add(new BasicNameValuePair("marketNotifications", marketNotificationToString(marketNotificationObjs)));
            postParams.add(new BasicNameValuePair("version", String.valueOf(Utils.getAppVersion(context))));
            postParams.add(new BasicNameValuePair("device", Utils.applicationInfo()));
            postParams.add(new BasicNameValuePair("lang", String.valueOf(ZenrilixApplication.getInstance().langId)));
            postParams.add(new BasicNameValuePair("agreedToTerms", String.valueOf(Utils.getProperties("acceptToTerms", false))));

            // storeType is 1 only when HMS is present and GMS is absent; a device that has both
            // reports 0.
            if (MainActivity.isHmsAvailable(context) && !MainActivity.isGmsAvailable(context)) {
                postParams.add(new BasicNameValuePair("storeType", "1"));
            } else {
                postParams.add(new BasicNameValuePair("storeType", "0"));
            }

            httpPost.setEntity(new UrlEncodedFormEntity(postParams));
            HttpResponse response = httpclient.execute(httpPost);
            success = response.getStatusLine().getStatusCode() == 200;
        } catch (Exception ex) {
            Log.d(TAG, "error send registration", ex);
        } finally {
            // Shutting down the connection manager releases the connection whether or not execute
            // succeeded, and the client is not reused.
            httpclient.getConnectionManager().shutdown();
        }

        return success;
    }
    
    /**
     * Unlike sendRegPostData, this reads the user id from UserProperties.USER_ID rather than from
     * the stored property.
     */
    public static boolean updateUserRegId() {
        boolean success = false;

        HttpClient httpclient = new DefaultHttpClient(getHttpParams());
        try {
            HttpPost httpPost = new HttpPost(Config.URL_UPDATE_USER_REG_ID);
            List<NameValuePair> postParams = new ArrayList<>(2);
            postParams.add(new BasicNameValuePair(PARAM_USER_ID, UserProperties.USER_ID));
            postParams.add(new BasicNameValuePair(PARAM_REG_ID, Utils.getProperties(PARAM_REG_ID, "")));

            httpPost.setEntity(new UrlEncodedFormEntity(postParams));
            HttpResponse response = httpclient.execute(httpPost);
            success = response.getStatusLine().getStatusCode() == 200;
        } catch (Exception ex) {
            Log.d(TAG, "error send registration", ex);
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return success;
    }

    /**
     * Posts the trimmed, URL-encoded email and password with the user id. When the response can be
     * read, it saves the email and hands the body to status. Any exception ends in setError,
     * including an HTTP error status that makes getInputStream throw or a null email or password.
     */
    public static void userLogin(final HttpStatus status, final String email, final String password) {
        HttpsURLConnection urlConnection = null;
        try {
            // The cast requires Config.URL_LOGIN to be an https URL; otherwise the
            // ClassCastException leads to setError.
            urlConnection = (HttpsURLConnection) new URL(Config.URL_LOGIN).openConnection();
            String body = "loginEmail=" + Uri.encode(email.trim())
                    + "&loginPassword=" + Uri.encode(password.trim())
                    + "&userId=" + Uri.encode(UserProperties.USER_ID);
            // setFixedLengthStreamingMode needs the exact UTF-8 byte count, not the string length;
            // for example, "é" is one char but two bytes.
            byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            urlConnection.setFixedLengthStreamingMode(bodyBytes.length);
            OutputStream out = urlConnection.getOutputStream();
            try {
                out.write(bodyBytes);
                out.flush();
            } finally {
                out.close();
            }

            InputStream in = urlConnection.getInputStream();
            StringBuilder response = new StringBuilder();
            // Lines are joined without their line breaks, and the reader decodes with the platform
            // default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            } finally {
                reader.close();
            }
            // The email is saved only after the response has been read, so a failed login leaves
            // the stored email unchanged.
            Utils.saveUserEmail(email.trim());
            status.setResponse(response.toString());
            status.setOK();
        } catch (Exception ex) {
            status.setError();
            Log.d(TAG, "error send registration", ex);
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
    }

    /**
     * Sends the user id and session id, and removes the saved email only when the server answers
     * 200.
     */
    public static boolean logout() {
        boolean success = false;

        HttpClient httpclient = new DefaultHttpClient(getHttpParams());
        try {
            HttpPost httpPost = new HttpPost(Config.URL_LOGOUT);
            List<NameValuePair> postParams = new ArrayList<>(2);
            postParams.add(new BasicNameValuePair(PARAM_USER_ID, UserProperties.USER_ID));
            postParams.add(new BasicNameValuePair(PARAM_FX_SESSION, UserProperties.FX_SESSION));

            httpPost.setEntity(new UrlEncodedFormEntity(postParams));
            HttpResponse response = httpclient.execute(httpPost);
            success = response.getStatusLine().getStatusCode() == 200;
            if (success)
                Utils.removeUserEmail();
        } catch (Exception ex) {
            Log.d(TAG, "error send registration", ex);
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return success;
    }

    /**
     * Fire-and-forget: the response status is ignored and errors are only logged. Every argument
     * is optional, and a null list or an empty filter string leaves its field out of the POST.
     */
    public static void updateSettings(final String calFilters, final List<MarketNotificationObject> marketNotificationObjs, final List<OutlookNotificationObject> outlookNotificationObjs) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                HttpClient httpclient = new DefaultHttpClient(HttpHelpUtil.getHttpParams());
                HttpPost httpPost = new HttpPost(Config.URL_UPDATE_SETTINGS);
                try {

                    List<NameValuePair> postParams = new ArrayList<>(2);
                    postParams.add(new BasicNameValuePair(PARAM_USER_ID, UserProperties.USER_ID));

                    if (!TextUtils.isEmpty(calFilters))
                        postParams.add(new BasicNameValuePair("calendarFilter", calFilters));
                    if (marketNotificationObjs != null)
                        postParams.add(new BasicNameValuePair("marketNotifications", marketNotificationToString(marketNotificationObjs)));
                    if (outlookNotificationObjs != null)
                        postParams.add(new BasicNameValuePair("outlookNotifications", outlookNotificationToString(outlookNotificationObjs)));

                    httpPost.setEntity(new UrlEncodedFormEntity(postParams));
                    httpclient.execute(httpPost);
                } catch (Exception ex) {
                    Log.d(TAG, "error send registration", ex);
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Allows 10000 ms both to connect and to wait for data, so a stalled server makes each of
     * those phases fail after about ten seconds.
     */
    public static HttpParams getHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        return params;
    }

    /**
     * Reports the result both through status and as the return value. On 200 it calls setOK;
     * otherwise, including after an exception, it calls setError, so exactly one of them runs.
     */
    public static boolean updatePortfolioNotifications(final HttpStatus status, final int accountOid, final String notifications, final String deletedNotificationOids) {
        boolean success = false;

        HttpClient httpclient = new DefaultHttpClient(getHttpParams());
        try {
            HttpPost httpPost = new HttpPost(Config.URL_UPDATE_ACCOUNT_NOTIFICATIONS);
            List<NameValuePair> postParams = new ArrayList<>(4);
            postParams.add(new BasicNameValuePair(PARAM_FX_SESSION, UserProperties.FX_SESSION));
            postParams.add(new BasicNameValuePair("accountOid", String.valueOf(accountOid)));
            postParams.add(new BasicNameValuePair("notifications", notifications));
            postParams.add(new BasicNameValuePair("deleteNotificationsOids", deletedNotificationOids));
            postParams.add(new BasicNameValuePair(PARAM_USER_ID, UserProperties.USER_ID));

            httpPost.setEntity(new UrlEncodedFormEntity(postParams));
            HttpResponse response = httpclient.execute(httpPost);
            success = response.getStatusLine().getStatusCode() == 200;
            if (success)
                status.setOK();
        } catch (Exception ex) {

            Log.d(TAG, "error send registration", ex);
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        if (!success)
            status.setError();

        return success;
    }

    /**
     * Appends each object's toString followed by a semicolon; for example, items A and B give
     * "A;B;". An empty list gives an empty string, and a null list throws NullPointerException.
     */
    public static String marketNotificationToString(List<MarketNotificationObject> marketNotificationObjs) {
        StringBuilder marketNotificationsStr = new StringBuilder();
        for (int i = 0, length = marketNotificationObjs.size(); i < length; i++) {
            marketNotificationsStr.append(marketNotificationObjs.get(i)).append(";");
        }

        return marketNotificationsStr.toString();
    }

    /**
     * Uses the same format as marketNotificationToString, with every element followed by ";".
     */
    public static String outlookNotificationToString(List<OutlookNotificationObject> outlookNotificationObjs) {
        StringBuilder outlookStr = new StringBuilder();
        for (int i = 0, length = outlookNotificationObjs.size(); i < length; i++) {
            outlookStr.append(outlookNotificationObjs.get(i)).append(";");
        }

        return outlookStr.toString();
    }

    /**
     * A plain GET of the rates JSON. The whole body goes to status as one string with line breaks
     * removed, and any failure, including an HTTP error status, calls setError.
     */
    public static void getRates(final HttpStatus status) {
        try {
            HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(Config.URL_SERVER + "/mobile/get-rates.json").openConnection();
            InputStream in = urlConnection.getInputStream();
            StringBuilder response = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            status.setResponse(response.toString());
            status.setOK();
        } catch (Exception ex) {
            status.setError();
            Log.d(TAG, "error get rates", ex);
        }
    }

}
