/*
 * Fetches the app's remote data with HTTP GET and turns the JSON replies, plus one XML reply, into
 * model objects, lists and sparse arrays. Most fetches build a URL and get a request from
 * getHttpRequest, which registers it in a shared URL-keyed map and returns null when offline. They
 * then read the body through getJson, which caches non-empty bodies by URL and serves the cached
 * text when there is no request. Array replies are streamed with a Jackson parser: one token for
 * the opening bracket, then one bound object per loop pass until the next token is no longer an
 * object start. Failures are caught and logged, and callers see them as an error on the passed
 * HttpStatus, a null result or a partly filled collection. init should run before getCalendar,
 * since it sets the minute offset that getCalendar sends.
 */
package com.zenrilix.forex.utils;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.cache.CacheManagerLocal;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.fragments.signals.SignalsResultObject;
import com.zenrilix.forex.http.HttpRequest;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.ConfigSettings;
import com.zenrilix.forex.objects.calendar.CalendarEventHistoryObject;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.objects.calendar.CalendarSymbolObject;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.objects.market.PatternObject;
import com.zenrilix.forex.objects.market.QuoteObject;
import com.zenrilix.forex.objects.news.NewsObject;
import com.zenrilix.forex.objects.news.NewsTagObject;
import com.zenrilix.forex.objects.outlook.LastOutlookObject;
import com.zenrilix.forex.objects.outlook.OutlookDetailsChartObject;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.objects.portfolio.AccountDataDaily;
import com.zenrilix.forex.objects.portfolio.AccountNotificationObject;
import com.zenrilix.forex.objects.portfolio.AccountObject;
import com.zenrilix.forex.objects.portfolio.AccountObjectStats;
import com.zenrilix.forex.objects.portfolio.OrderObject;
import com.zenrilix.forex.objects.propFirms.PropFirmsObject;
import com.zenrilix.forex.objects.rebates.RebateAccountObject;
import com.zenrilix.forex.objects.signalPortfolio.OrdersDataObject;
import com.zenrilix.forex.objects.signalPortfolio.SignalAccountObjectStats;
import com.zenrilix.forex.objects.signalPortfolio.SignalOrderObject;
import com.zenrilix.forex.objects.signals.SearchSignalObject;
import com.zenrilix.forex.objects.topBrokers.TopBrokerObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * All members are static and share one requests map, so fetches from different threads register
 * into, and are closed from, the same map.
 */
public class HttpJSONParser {
    /**
     * Value handed to authorization() on requests built with withSignalsAuth true; the
     * signal-server fetches below ask for it.
     */
    private static String SIGNALS_AUTH = "YOUR_SIGNALS_AUTH_TOKEN";

    private static final String TAG = HttpJSONParser.class.getName();

    /**
     * Requests in flight, keyed by their URL or, for the account calls, by a fixed name.
     * getHttpRequest adds entries, close(String) disconnects and removes one, and closeAll empties
     * the map; being concurrent, it can be cleared from one thread while another thread is still
     * fetching.
     */
    private static Map<String, HttpRequest> requests = new ConcurrentHashMap<String, HttpRequest>();

    /**
     * Online with a usable server time, it recomputes UserProperties.minuteTimeDiff, stores it
     * under "server_timeframe" and saves the popup and rating settings. Otherwise it reloads the
     * last stored difference, with 0 when none was ever stored.
     */
    public static void init(DatabaseHandler db) {
        if (Utils.isOnline()) {
            ConfigSettings conf = getServerConfig();
            // getServerConfig returns a settings object even when its request fails, and a
            // serverTime of -1 is taken as no usable answer, so the stored offset is used instead.
            if (conf.serverTime != -1) {
                Calendar cal = Calendar.getInstance();
                // Device offset from UTC in milliseconds, daylight saving included; a zone one
                // hour east of UTC under daylight saving gives 3,600,000 + 3,600,000 = 7,200,000.
                UserProperties.userOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
                Date serverTime = new Date(conf.serverTime - UserProperties.userOffset);
                // Device time minus adjusted server time, in whole epoch minutes. With userOffset
                // 7,200,000, conf.serverTime 60,600,000 and the device at 54,000,000 ms (900 min),
                // the server Date is 53,400,000 ms (890 min), so minuteTimeDiff is 10.
                UserProperties.minuteTimeDiff = (int) (cal.getTime().getTime() / 60000) - (int) (serverTime.getTime() / 60000);
                // Persisted so that later offline starts and failed config fetches fall back to
                // this last computed difference.
                db.updateConfig(new ConfigObject("server_timeframe", String.valueOf(UserProperties.minuteTimeDiff)));
                Utils.saveProperties("showFullScreenPopup", conf.showFullScreenPopup);
                Utils.saveProperties("showFullScreenPopupEveryXPages", conf.showFullScreenEveryXPages);
                Utils.saveProperties("showRateEveryXDays", conf.showRateEveryXDays);
                ZenrilixApplication zenrilixApp = ZenrilixApplication.getInstance();
                zenrilixApp.setShowFullScreenPoupup(conf.showFullScreenPopup);
                zenrilixApp.setShowFullScreenPoupupEveryXPages(conf.showFullScreenEveryXPages);
                // Wrapped so that a failure in these setters is dropped while the offset and
                // properties saved above stay in place.
                try {
                    zenrilixApp.setSponsoredBrokerOid(conf.sponsoredBrokerOid);
                    zenrilixApp.setSocialLoginActivated(conf.socialLoginActivated);
                } catch (Exception e) {
                }
            } else {
                UserProperties.minuteTimeDiff = db.getConfigAsInt("server_timeframe", 0);
            }
        } else {
            UserProperties.minuteTimeDiff = db.getConfigAsInt("server_timeframe", 0);
        }
    }

    /**
     * Returns events in reply order and sets status OK or error. The exception is an empty filter,
     * which returns an empty list with no request and status untouched. With getRelation each
     * event's init gets the event read before it.
     */
    public static List<CalendarObject> getCalendar(HttpStatus status, DatabaseHandler db, int calPeriod, boolean getRelation, boolean nextEvents, String filter) {
        String url = null;
        List<CalendarObject> result = new ArrayList<CalendarObject>();
        JsonParser jp = null;
        HttpRequest r = null;

        try {
            // For the regular calendar the stored "calendar_filter" value replaces the filter
            // argument; only nextEvents calls use the argument as given.
            if (!nextEvents) {
                ConfigObject config = db.getConfig("calendar_filter");
                if (config != null)
                    filter = config.getConfigValue();
                // An empty filter leaves nothing to ask for, so the request is skipped entirely.
                if (TextUtils.isEmpty(filter))
                    return result;
            }

            // The limit is fixed at 3, and the random rand value keeps repeated calls with the
            // same arguments from producing identical URLs.
            url = Config.URL_SERVER + "/get-calendar.json?" + "calPeriod=" + calPeriod + "&" + "filter=" + filter
                    + "&minuteTimeDiff=" + UserProperties.minuteTimeDiff + "&nextEvents=" + nextEvents + "&limit=3&lang="
                    + ZenrilixApplication.getInstance().langId + "&rand=" + new Random().nextInt();
            Log.d(TAG, url);
            r = getHttpRequest(url);

            ObjectMapper mapper = new ObjectMapper();
            // Offline, r is null and getJson looks up cached text stored under this exact URL
            // instead of reading a body.
            jp = getJsonParser(r, mapper, url);
            // If no parser could be built, jp is null and this call throws, which ends in the
            // catch with an error status and an empty list.
            jp.nextToken(); // START_ARRAY
            CalendarObject co = null, tmp = null;

            CalendarReminderUtil calendarReminderUtil = CalendarReminderUtil.getInstance();
            // Read once and passed to every event's init; -1 when no database was given.
            long reminderTime = db != null ? db.getConfigAsLong("calendar_notification_remainder_time")
                    : -1;

            // readValue consumes the whole object, so the next token is either another object
            // start or the closing bracket that ends the loop; an empty array yields an empty
            // list.
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                tmp = mapper.readValue(jp, CalendarObject.class);
                if (getRelation) {
                    // Links each event to the previously read one, null for the first, and then
                    // makes it the previous one for the next pass; without getRelation, init is
                    // not called at all.
                    tmp.init(co, reminderTime, calendarReminderUtil);
                    co = tmp;
                }
                result.add(tmp);
            }
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getCalendar", e);
            status.setError();
        } finally {
            // getHttpRequest registered the request under url, so it is disconnected and also
            // removed from the map here; offline, r is null and nothing is removed.
            close(r);
            if (r != null)
                requests.remove(url);
            close(jp);
        }

        return result;
    }

    /**
     * Fetches the calendar symbol list directly rather than through getHttpRequest. The request is
     * not put in the requests map, gets no timeouts set here and is attempted even offline. On
     * failure it logs and returns the symbols read so far; there is no status argument.
     */
    public static List<CalendarSymbolObject> getSymbolCalendar() {
        HttpRequest r = null;
        JsonParser jp = null;
        Reader input = null;
        List<CalendarSymbolObject> result = new ArrayList<CalendarSymbolObject>();
        try {
            r = HttpRequest.get(Config.URL_CALENDAR_SYMBOLS);

            r.acceptGzipEncoding().uncompress(true);

            ObjectMapper mapper = new ObjectMapper();
            // The url passed is null, so getJson is given no key for its cache.
            jp = getJsonParser(r, mapper, null);

            jp.nextToken(); // START_ARRAY
            CalendarSymbolObject tmp;

            while (jp.nextToken() == JsonToken.START_OBJECT) {
                tmp = mapper.readValue(jp, CalendarSymbolObject.class);
                result.add(tmp);
            }
        } catch (Exception e) {
            Log.e(TAG, "getSymbolCalendar", e);
        } finally {
            close(input);
            close(r);
            close(jp);
        }

        return result;
    }

    /**
     * Returns a ConfigSettings in every case. Fields are filled top to bottom, so a failure
     * partway leaves the later ones as the new object started. Sponsor values and the test topic
     * list are saved to properties as soon as they are read.
     */
    public static ConfigSettings getServerConfig() {
        String url = Config.URL_SERVER_CONFIG;
        ConfigSettings result = new ConfigSettings();

        try {
            HttpRequest request = HttpRequest.get(url);
            // Registered under its real URL so that close(url) in the finally block, or closeAll
            // from elsewhere, can disconnect it.
            requests.put(url, request);
            request.acceptGzipEncoding().uncompress(true);
            String json = request.body();

            JSONObject json_data = new JSONObject(json);
            // sponsorByRegion may arrive either as a nested JSON object or as a string holding
            // JSON; both branches read the same three optional keys: url, name and
            // sponsoredBrokerOid.
            if (json_data.has("sponsorByRegion")) {
                Object sponsorByRegion = json_data.get("sponsorByRegion");
                if (sponsorByRegion instanceof String) {
                    JSONObject sponsor;
                    // A malformed sponsor string loses only the sponsor values; the rest of the
                    // config is still read.
                    try {
                        sponsor = new JSONObject((String) sponsorByRegion);
                        if (sponsor.has("url")) {
                            result.sponsorUrl = sponsor.getString("url");
                            Utils.saveProperties("sponsoredUrl", result.sponsorUrl);
                        }
                        if (sponsor.has("name")) {
                            result.sponsorName = sponsor.getString("name");
                            Utils.saveProperties("sponsoredName", result.sponsorName);
                        }
                        if (sponsor.has("sponsoredBrokerOid")) {
                            result.sponsoredBrokerOid = sponsor.getInt("sponsoredBrokerOid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (sponsorByRegion instanceof JSONObject) {
                    JSONObject sponsor = (JSONObject) sponsorByRegion;
                    if (sponsor.has("url")) {
                        result.sponsorUrl = sponsor.getString("url");
                        Utils.saveProperties("sponsoredUrl", result.sponsorUrl);
                    }
                    if (sponsor.has("name")) {
                        result.sponsorName = sponsor.getString("name");
                        Utils.saveProperties("sponsoredName", result.sponsorName);
                    }
                    if (sponsor.has("sponsoredBrokerOid")) {
                        result.sponsoredBrokerOid = sponsor.getInt("sponsoredBrokerOid");
                    }
                }
            }

            // The list may be a JSON array or a string such as "[a, b,,c]". The string is stripped
            // of brackets to "a, b,,c", split on commas, trimmed and cleared of empties, giving
            // {a, b, c}; duplicates collapse in the set.
            if (json_data.has("testNotificationList")) {
                Set<String> notificationList = new HashSet<String>();
                Object list = json_data.get("testNotificationList");
                if (list instanceof JSONArray) {
                    JSONArray testNotificationList = (JSONArray) list;
                    for (int i = 0; i < testNotificationList.length(); ++i) {
                        notificationList.add(testNotificationList.getString(i));
                    }
                } else if (list instanceof String) {
                    String clearedStr = ((String) list).replaceAll("\\[|\\]", "");
                    String[] lista = clearedStr.split(",");
                    for (String l : lista) {
                        String myL = l.trim();
                        if (!myL.isEmpty()) {
                            notificationList.add(myL);
                        }
                    }
                }
                // Saving and subscribing happen only when the key is present, so a reply without
                // it leaves any earlier saved list as it was.
                Utils.saveProperties("testNotificationList", notificationList);
                Utils.subscribeToTestNotificationTopic();
            }

            // getLong and getBoolean throw when their key is missing or of the wrong type, which
            // skips every field set after that point.
            result.serverTime = json_data.getLong("serverTime");
            result.showFullScreenPopup = json_data.getBoolean("showFullScreenPopup");
            // The popup page interval and the rating interval come from app-level config strings
            // with fallbacks "20" and "30", not from the server reply; a non-numeric value throws
            // NumberFormatException into the catch.
            result.showFullScreenEveryXPages = Integer.parseInt(ZenrilixApplication.getFirebaseConfigString(
                    "AD_UNIT_REQUEST_POPUP_CLICKS", "20"));
            result.socialLoginActivated = ZenrilixApplication.getFirebaseConfigBoolean(
                    "social_login_activated", true);
            result.showRateEveryXDays = Integer.parseInt(ZenrilixApplication.getFirebaseConfigString(
                    "show_rate_every_X_days",
                    "30"));
        } catch (Exception e) {
            Log.e(TAG, "getServerConfig", e);
        } finally {
            // Closes the request that was registered under this url at the start of the method.
            close(url);
        }

        return result;
    }

    /**
     * Returns the server's JSON reply, or null when the request or the parse fails. token, userId
     * and the optional newUsername are URL-encoded, and registerType is sent as a plain number.
     */
    public static JSONObject registerSocial(String token, int registerType, String newUsername) {
        HttpRequest r = null;
        try {
            String url = Config.URL_SERVER + "/registerSocial.json?type=" + registerType + "&token=" + Utils.encodeUrl(token) + "&userId="
                    + Utils.encodeUrl(UserProperties.USER_ID) + "&ismobile=true";

            if (newUsername != null) {
                url += ("&newUsername=" + Utils.encodeUrl(newUsername));
            }

            r = HttpRequest.get(url);
            // Registered under a fixed key instead of the full URL, so the finally block can close
            // it without rebuilding the URL; this key must match the one used there.
            requests.put(Config.URL_SERVER + "registerSocial.xml", r);
            r.acceptGzipEncoding().uncompress(true);
            String jsonStr = r.body();

            JSONObject json_data = new JSONObject(jsonStr);
            return json_data;
        } catch (Exception e) {
            Log.e(TAG, "registerSocial", e);
            return null;
        } finally {
            close(Config.URL_SERVER + "registerSocial.xml");
        }
    }

    /**
     * Sends the sign-up fields, URL-encoded, with the current user id and returns the parsed
     * reply, or null on any failure. Like the other account calls it uses HttpRequest.get
     * directly, so it has no cache fallback and no timeouts set here.
     */
    public static JSONObject register(String username, String email, String password) {
        HttpRequest r = null;
        try {
            String url = Config.URL_SERVER + "/mobile/register.json?usernamer=" + Utils.encodeUrl(username) + "&emailr="
                    + Utils.encodeUrl(email) + "&passwordr=" + Utils.encodeUrl(password) + "&userId="
                    + Utils.encodeUrl(UserProperties.USER_ID);
            r = HttpRequest.get(url);
            requests.put(Config.URL_SERVER + "register.xml", r);
            r.acceptGzipEncoding().uncompress(true);
            String jsonStr = r.body();

            JSONObject json_data = new JSONObject(jsonStr);
            return json_data;
        } catch (Exception e) {
            Log.e(TAG, "register", e);
            return null;
        } finally {
            close(Config.URL_SERVER + "register.xml");
        }
    }

    /**
     * Sends the activation code with the current user id and returns the reply object, or null on
     * failure.
     */
    public static JSONObject activate(String code) {
        HttpRequest r = null;
        try {
            String url = Config.URL_SERVER + "/mobile/activate.json?userId=" + Utils.encodeUrl(UserProperties.USER_ID)
                    + "&code=" + Utils.encodeUrl(code);
            r = HttpRequest.get(url);
            requests.put(Config.URL_SERVER + "activate.xml", r);
            r.acceptGzipEncoding().uncompress(true);
            String jsonStr = r.body();

            JSONObject json_data = new JSONObject(jsonStr);
            return json_data;
        } catch (Exception e) {
            Log.e(TAG, "register", e);
            return null;
        } finally {
            close(Config.URL_SERVER + "activate.xml");
        }
    }

    /**
     * Returns the parsed reply to the captcha check, or null when the request or JSON parse fails.
     */
    public static JSONObject verifyCaptcha(String captchaText) {
        HttpRequest r = null;
        try {
            String url = Config.URL_SERVER + "/verifyCaptcha.json?captchaText=" + Utils.encodeUrl(captchaText);

            r = HttpRequest.get(url);
            requests.put(Config.URL_SERVER + "verifyCaptcha.xml", r);
            r.acceptGzipEncoding().uncompress(true);
            String xml = r.body();
            JSONObject json_data = new JSONObject(xml);

            return json_data;
        } catch (Exception e) {
            Log.e(TAG, "verifyCaptcha", e);
            return null;
        } finally {
            close(Config.URL_SERVER + "verifyCaptcha.xml");
        }
    }

    /**
     * Requests a password reset for the email and returns the server's message text. It returns
     * "Error" when the request or XML parse fails, including when the first node has no "message"
     * attribute.
     */
    public static String resetPassword(String email) {
        HttpRequest r = null;
        try {
            // rand makes each reset URL different from the previous one.
            String url = Config.URL_SERVER + "/forgot.xml?email=" + Utils.encodeUrl(email) + "&rand=" + new Random().nextInt();
            r = HttpRequest.get(url);
            requests.put(Config.URL_SERVER + "forgot.xml", r);
            r.acceptGzipEncoding().uncompress(true);
            String xml = r.body();
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));

            // Reads the "message" attribute of the document's first child node; for a reply of <r
            // message="Sent"/> this gives "Sent".
            return String.valueOf(doc.getChildNodes().item(0).getAttributes().getNamedItem("message").getNodeValue());
        } catch (Exception e) {
            Log.e(TAG, "resetPassword", e);
            return "Error";
        } finally {
            close(Config.URL_SERVER + "forgot.xml");
        }
    }

    /**
     * Returns the history entries for one event oid in reply order, or an empty or partial list
     * when something fails; there is no status argument.
     */
    public static List<CalendarEventHistoryObject> getCalendarHistory(int oid) {
        String url = Config.URL_SERVER + "/get-calendar-history.json?oid=" + oid;
        Log.d(TAG, url);
        List<CalendarEventHistoryObject> result = new ArrayList<CalendarEventHistoryObject>();
        JsonParser jp = null;
        try {
            HttpRequest es = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(es, mapper, url);

            jp.nextToken(); // START_ARRAY

            while (jp.nextToken() == JsonToken.START_OBJECT) {
                result.add(mapper.readValue(jp, CalendarEventHistoryObject.class));
            }

            new TypeToken<List<CalendarEventHistoryObject>>() {
            }.getType();

        } catch (Exception e) {
            Log.e(TAG, "getCalendar", e);
        } finally {
            close(url);
            close(jp);
        }

        return result;
    }

    /**
     * Market symbols and calculator symbols share one parser and differ only in URL.
     */
    public static SparseArray<MarketSymbolObject> getMarketSymbols() {
        String url = Config.URL_SERVER + "/get-market-symbols.json";
        return getSymbols(url);
    }

    public static SparseArray<MarketSymbolObject> getCalculatorsSymbols() {
        String url = Config.URL_SERVER + "/get-calculators-symbols.json";
        return getSymbols(url);
    }

    /**
     * Keys each symbol by its oid, so a repeated oid replaces the earlier entry.
     * SparseArray.append is cheapest when oids arrive in ascending order but still files them
     * correctly in any order. On failure, the symbols read so far are returned.
     */
    private static SparseArray<MarketSymbolObject> getSymbols(String url) {
        Log.d(TAG, url);
        SparseArray<MarketSymbolObject> result = new SparseArray<MarketSymbolObject>();
        JsonParser jp = null;
        try {
            HttpRequest es = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(es, mapper, url);
            jp.nextToken(); // START_ARRAY
            MarketSymbolObject mso;
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                mso = mapper.readValue(jp, MarketSymbolObject.class);
                result.append(mso.oid, mso);
            }
        } catch (Exception e) {
            Log.e(TAG, "getSymbols", e);
        } finally {
            close(url);
            close(jp);
        }
        return result;
    }

    /**
     * Passes skipOrders as false, so order numbers are copied onto the ticks.
     */
    public static List<LastTickObject> getSymbolPrice(HttpStatus status,
                                                      SparseArray<MarketSymbolObject> instruments, int timeframe) {
        return getSymbolPrice(status, instruments, timeframe, false);
    }

    /**
     * Keeps only ticks whose symbol oid is present and activated in instruments, sets each one's
     * symbolName and, unless skipOrders, copies the symbol's order into orderNumber. A tick for
     * oid 7 with no entry 7, or with an inactive entry, is dropped.
     */
    public static List<LastTickObject> getSymbolPrice(HttpStatus status,
                                                      SparseArray<MarketSymbolObject> instruments, int timeframe, boolean skipOrders) {
        String url = Config.URL_SERVER + "/get-last-quotes.json?timeframe=" + timeframe;
        Log.d(TAG, url);
        List<LastTickObject> result = new ArrayList<LastTickObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            MarketSymbolObject mso;
            LastTickObject lto;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                lto = mapper.readValue(jp, LastTickObject.class);
                mso = instruments.get(lto.symbolOid);
                if (mso != null && mso.activated) {
                    lto.symbolName = mso.symbol;
                    result.add(lto);

                    // The tick is already in the list, but the list holds the same object, so
                    // setting orderNumber afterwards still shows in the result.
                    if (!skipOrders) {
                        mso = instruments.get(lto.symbolOid);
                        if (mso != null)
                            lto.orderNumber = mso.order;
                    }
                }
            }
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getCalendar", e);
            status.setError();
        } finally {
            close(url);
            close(jp);
        }

        return result;
    }

    /**
     * Same quotes as getSymbolPrice, keyed by symbol name. The activated flag is not checked and
     * skipOrders is not read, and if two ticks share a symbol name the later one is kept.
     */
    public static Map<String, LastTickObject> getSymbolPriceAsMap(HttpStatus status,
                                                                  SparseArray<MarketSymbolObject> instruments, int timeframe, boolean skipOrders) {
        String url = Config.URL_SERVER + "/get-last-quotes.json?timeframe=" + timeframe;
        Log.d(TAG, url);
        Map<String, LastTickObject> result = new HashMap<String, LastTickObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            MarketSymbolObject mso;
            LastTickObject lto;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                lto = mapper.readValue(jp, LastTickObject.class);
                mso = instruments.get(lto.symbolOid);
                if (mso != null) {
                    lto.symbolName = mso.symbol;
                    result.put(lto.symbolName, lto);
                }
            }
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getCalendar", e);
            status.setError();
        } finally {
            close(url);
            close(jp);
        }

        return result;
    }

    /**
     * Stores news under consecutive keys starting at i, so a caller can pass the count it already
     * holds and merge pages; for example, i = 20 with 10 items gives keys 20 to 29. filter is
     * URL-encoded, while rows is added as is.
     */
    public static SparseArray<NewsObject> getMobileNews(HttpStatus status, Integer rows, int i, String filter) {
        String url = Config.URL_SERVER + "/forex-news-mobile.json?rows=" + rows + "&filter=" + Utils.encodeUrl(filter);
        Log.d(TAG, url);

        SparseArray<NewsObject> result = new SparseArray<NewsObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            jp.nextToken(); // START_ARRAY

            while (jp.nextToken() == JsonToken.START_OBJECT) {
                result.put(i, mapper.readValue(jp, NewsObject.class));
                i++;
            }
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getNews", e);
            status.setError();
        } finally {
            close(url);
            close(jp);
        }

        return result;
    }

    /**
     * Reads the tags straight from the response stream. The request is made even offline, is not
     * put in the requests map, and its body is not cached, unlike the fetches that go through
     * getJson. On failure the tags read so far are returned.
     */
    public static List<NewsTagObject> getNewsTags() {
        String url = Config.URL_SERVER + "/load-market-news-tags.json";
        Log.d(TAG, url);

        List<NewsTagObject> result = new ArrayList<NewsTagObject>();
        InputStreamReader input = null;
        try {
            HttpRequest es = HttpRequest.get(url);
            es.acceptGzipEncoding().uncompress(true);
            input = es.reader();
            ObjectMapper mapper = new ObjectMapper();
            JsonParser jp = mapper.getJsonFactory().createJsonParser(input);
            jp.nextToken(); // START_ARRAY

            while (jp.nextToken() == JsonToken.START_OBJECT) {
                result.add(mapper.readValue(jp, NewsTagObject.class));
            }
        } catch (Exception e) {
            Log.e(TAG, "getSymbols", e);
        } finally {
            close(input);
            close(url);
        }

        return result;
    }

    /**
     * Returns the bound and initialised stats object, or null with an error status on any failure,
     * including an offline call with nothing cached for this URL.
     */
    public static AccountObjectStats getAccountStats(HttpStatus status, int accountOid, String invitation) {
        String url = Config.URL_SERVER + "/mobile/getAccountStats.json?sessionId=" + UserProperties.FX_SESSION + "&accountOid="
                + accountOid + "&invitation=" + invitation;
        Log.d(TAG, url);
        AccountObjectStats result = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            JsonParser jp = getJsonParser(r, mapper, url);
            // The reply is a single JSON object, bound whole rather than streamed item by item.
            result = mapper.readValue(jp, AccountObjectStats.class);
            result.init();
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getAccountStats", e);
            status.setError();
            return null;
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * Same flow as getAccountStats for one account's data: the whole reply is bound, init is run,
     * and the method returns null with an error status on failure.
     */
    public static AccountObject getAccount(HttpStatus status, int accountOid) {
        String url = Config.URL_SERVER + "/mobile/get-account-data.json?sessionId=" + UserProperties.FX_SESSION
                + "&accountOid=" + accountOid;
        Log.d(TAG, url);
        AccountObject result = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            JsonParser jp = getJsonParser(r, mapper, url);
            result = mapper.readValue(jp, AccountObject.class);
            result.init();
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getAccount", e);
            status.setError();
            return null;
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * portfolioOid -1 asks for all of the user's accounts, watched ones included; any other value
     * asks for the accounts of that portfolio. Accounts are keyed 0, 1, 2 and so on, in reply
     * order.
     */
    public static SparseArray<AccountObject> getAccounts(HttpStatus status, int portfolioOid) {
        String url;
        if (portfolioOid == -1) {
            url = Config.URL_SERVER + "/mobile/getAccounts.json?sessionId=" + UserProperties.FX_SESSION + "&withWatchAccounts=true";
        } else {
            url = Config.URL_SERVER + "/mobile/getAccountsByPortfolio.json?sessionId=" + UserProperties.FX_SESSION + "&portfolioOid="
                    + portfolioOid;
        }
        Log.d(TAG, url);
        SparseArray<AccountObject> result = new SparseArray<AccountObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            AccountObject ao = null;
            int index = 0;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                ao = mapper.readValue(jp, AccountObject.class);
                // The account is added before init runs, so if init throws, it stays in the
                // returned array while the status becomes error.
                result.append(index, ao);
                ao.init();
                index++;
            }
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getAccounts", e);
            status.setError();
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * Uses the main server and the user's session.
     */
    public static SparseArray<AccountDataDaily> getDataDaily(int accountOid, String invitation) {
        return getDataDaily(accountOid, invitation, true);
    }

    /**
     * With useMainServer false it targets the signal server, sends an empty sessionId and adds the
     * signal auth header; with true it uses the main server and the session, without the header.
     * Entries are keyed 0, 1, 2 and so on, and no status is reported.
     */
    public static SparseArray<AccountDataDaily> getDataDaily(int accountOid, String invitation, boolean useMainServer) {
        String url = (useMainServer ? Config.URL_SERVER : Config.URL_SIGNAL_START_URL_SERVER) + "/mobile/getDataDaily.json?sessionId="
                + (useMainServer ? UserProperties.FX_SESSION : "") + "&accountOid=" + accountOid + "&invitation=" + invitation;
        Log.d(TAG, url);
        SparseArray<AccountDataDaily> result = new SparseArray<AccountDataDaily>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url, !useMainServer);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            AccountDataDaily ao = null;
            int index = 0;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                ao = mapper.readValue(jp, AccountDataDaily.class);
                result.append(index, ao);
                index++;
            }
        } catch (Exception e) {
            Log.e(TAG, "getAccounts", e);
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * type selects the list: 0 for history, 1 for open trades, 2 for open orders. Keys start at
     * index and rise by one per order so that later pages continue the numbering; for example,
     * page 2 with index 20 fills keys from 20 upward. Each order's init gets resources and
     * profitCurr.
     */
    public static SparseArray<OrderObject> getAccountOrders(HttpStatus status, Resources resources, int type, int profitCurr,
                                                            int accountOid, int page, int index, String invitation) {
        String url = "";
        // An unknown type leaves url as the empty string.
        switch (type) {
            case 0:
                url = Config.URL_SERVER + "/mobile/getAccountHistory.json?sessionId=" + UserProperties.FX_SESSION + "&accountOid="
                        + accountOid + "&pageNumber=" + page + "&invitation=" + invitation;
                break;
            case 1:
                url = Config.URL_SERVER + "/mobile/getAccountOpenTrades.json?sessionId=" + UserProperties.FX_SESSION + "&accountOid="
                        + accountOid + "&pageNumber=" + page + "&invitation=" + invitation;
                break;
            case 2:
                url = Config.URL_SERVER + "/mobile/getAccountOpenOrders.json?sessionId=" + UserProperties.FX_SESSION + "&accountOid="
                        + accountOid + "&pageNumber=" + page + "&invitation=" + invitation;
                break;
        }

        Log.d(TAG, url);

        SparseArray<OrderObject> result = new SparseArray<OrderObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            OrderObject oo;
            jp.nextToken(); // START_ARRAY

            while (jp.nextToken() == JsonToken.START_OBJECT) {
                oo = mapper.readValue(jp, OrderObject.class);
                oo.init(resources, profitCurr);
                result.append(index, oo);
                index++;
            }
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getSymbols", e);
            status.setError();
        } finally {
            close(url);
            close(jp);
        }

        return result;
    }

    /**
     * Uses 15-second connect and read timeouts and adds no auth header.
     */
    public static HttpRequest getHttpRequest(String url) {
        return getHttpRequest(url, 15000);
    }

    public static HttpRequest getHttpRequest(String url, Boolean withSignalsAuth) {
        return getHttpRequest(url, 15000, withSignalsAuth);
    }

    /**
     * Returns null when offline; callers pass that on to getJson, which then reads the cache.
     * Online, the request is registered under url, replacing any earlier entry for the same URL,
     * given both timeouts and asked to accept gzip with transparent decompression.
     */
    public static HttpRequest getHttpRequest(String url, int timeout, Boolean withSignalsAuth) {
        HttpRequest r = null;
        if (Utils.isOnline()) {
            r = HttpRequest.get(url);
            requests.put(url, r);
            r.connectTimeout(timeout);
            r.readTimeout(timeout);
            r.acceptGzipEncoding().uncompress(true);
            if (withSignalsAuth) {
                // Sets the Authorization header to SIGNALS_AUTH on this same request.
                r = r.authorization(SIGNALS_AUTH);
            }
        }

        return r;
    }

    public static HttpRequest getHttpRequest(String url, int timeout) {
        return getHttpRequest(url, timeout, false);
    }

    /**
     * Disconnects and forgets the request registered under url; a url with no entry yields null,
     * which close(HttpRequest) ignores.
     */
    public static void close(String url) {
        close(requests.get(url));
        requests.remove(url);
    }

    /**
     * Disconnects every registered request, which aborts reads running on other threads, and then
     * empties the map. The concurrent map's iterator tolerates entries being added or removed
     * during the loop.
     */
    public static void closeAll() {
        Iterator<HttpRequest> iterator = requests.values().iterator();
        while (iterator.hasNext()) close(iterator.next());
        requests.clear();
    }

    /**
     * Buffers the whole reply as text, or the cached text when offline, before building the
     * parser. Any failure, including having no text at all, is logged and returns null; the
     * caller's first nextToken or readValue then throws into its own catch.
     */
    public static JsonParser getJsonParser(HttpRequest r, ObjectMapper mapper, String url) {
        JsonParser jp = null;
        try {
            String jsonStr = getJson(r, url);
            jp = mapper.getJsonFactory().createJsonParser(jsonStr);
        } catch (Exception e) {
            Log.e(TAG, "getJsonParser", e);
        }
        return jp;
    }

    /**
     * A null reader throws inside the try and is ignored like any other close error.
     */
    public static void close(Reader input) {
        try {
            input.close();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Errors are swallowed so that cleanup in finally blocks cannot throw and hide the result
     * already built.
     */
    public static void close(HttpRequest r) {
        if (r != null)
            try {
                r.getConnection().disconnect();
            } catch (Exception e) {
            }
    }

    public static void close(JsonParser jp) {
        if (jp != null)
            try {
                jp.close();
            } catch (Exception e) {
            }
    }

    /**
     * With symbolOid null the URL ends at "?" and asks for every outlook. Like getSymbolPrice, it
     * keeps only known and activated instruments and sets symbolName and orderNumber on each.
     */
    public static List<LastOutlookObject> getOutlookPrice(HttpStatus status,
                                                          SparseArray<OutlookSymbolObject> instruments, Integer symbolOid) {
        StringBuilder urlBuilder = new StringBuilder(Config.URL_SERVER + "/get-last-outlook.json?");
        if (symbolOid != null) {
            urlBuilder.append("symbolOid=").append(symbolOid);
        }

        String url = urlBuilder.toString();
        Log.d(TAG, url);
        List<LastOutlookObject> result = new ArrayList<LastOutlookObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            OutlookSymbolObject mso;
            LastOutlookObject lto;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                lto = mapper.readValue(jp, LastOutlookObject.class);
                mso = instruments.get(lto.symbolOid);
                if (mso != null && mso.activated) {
                    lto.symbolName = mso.symbol;
                    result.add(lto);
                    lto.orderNumber = mso.order;
                }
            }
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getOutlookPrice", e);
            status.setError();
        } finally {
            close(url);
            close(jp);
        }

        return result;
    }

    /**
     * Streams the chart points for one symbol. priceFilter is sent as type, together with the
     * session; there is no status, and failures return the points read so far.
     */
    public static List<OutlookDetailsChartObject> getOutlookDetailsChartHistory(int symbolOid, int timeframe, int priceFilter) {
        StringBuilder urlBuilder = new StringBuilder(Config.URL_SERVER + "/get-outlook-details-chart-history.json?");
        urlBuilder.append("symbolOid=").append(symbolOid).append("&timeFrame=").append(timeframe)
                .append("&type=").append(priceFilter)
                .append("&sessionId=").append(UserProperties.FX_SESSION);

        String url = urlBuilder.toString();
        Log.d(TAG, url);
        List<OutlookDetailsChartObject> result = new ArrayList<OutlookDetailsChartObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                result.add(mapper.readValue(jp, OutlookDetailsChartObject.class));
            }
        } catch (Exception e) {
            Log.e(TAG, "getOutlookDetailsChartHistory", e);
        } finally {
            close(url);
            close(jp);
        }

        return result;
    }

    /**
     * Asks for chart points since time, sent as startDate, and for the latest outlook. The list
     * goes under key 0 and the outlook under key 1, each only when present. For example, a reply
     * with three "h" points and no "o" gives only key 0, and a failed request gives an empty
     * array.
     */
    public static SparseArray<Object> getOutlookDetailsChartUpdate(SparseArray<OutlookSymbolObject> instruments,
                                                                   int symbolOid, int timeframe,
                                                                   int priceFilter, long time) {
        StringBuilder urlBuilder = new StringBuilder(Config.URL_SERVER + "/get-outlook-details-update.json?");
        urlBuilder.append("symbolOid=").append(symbolOid).append("&timeFrame=").append(timeframe)
                .append("&type=").append(priceFilter).append("&startDate=").append(time)
                .append("&sessionId=").append(UserProperties.FX_SESSION);

        String url = urlBuilder.toString();
        Log.d(TAG, url);

        List<OutlookDetailsChartObject> lstValues = new ArrayList<OutlookDetailsChartObject>();
        LastOutlookObject result = null;
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            jp.nextToken(); // START_OBJECT
            // The whole object is read as a tree so its fields can be handled by name in any
            // order; field names other than "o" and "h" are skipped.
            JsonNode tree = jp.readValueAsTree();
            Iterator<Map.Entry<String, JsonNode>> fields = tree.getFields();
            String fieldName;
            JsonNode fieldValue;
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> entry = fields.next();
                fieldName = entry.getKey();
                fieldValue = entry.getValue();
                if (fieldName.equals("o")) {
                    // "o" holds the outlook as a string of JSON text, so getTextValue returns that
                    // text and it is bound in a second parse. symbolName is set only for a known,
                    // activated instrument, but the outlook is kept either way.
                    result = mapper.readValue(fieldValue.getTextValue(), LastOutlookObject.class);

                    OutlookSymbolObject mso = instruments.get(result.symbolOid);
                    if (mso != null && mso.activated) {
                        result.symbolName = mso.symbol;
                    }
                } else if (fieldName.equals("h")) {
                    // "h" is an array; each element is bound from its own tree node.
                    Iterator<JsonNode> elements = fieldValue.getElements();
                    while (elements.hasNext()) {
                        lstValues.add(mapper.readValue(elements.next(), OutlookDetailsChartObject.class));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getOutlookDetailsChartHistory", e);
        } finally {
            close(url);
            close(jp);
        }

        // Built after the finally block, so whatever was read before a failure is still returned.
        SparseArray<Object> result1 = new SparseArray<Object>();
        if (lstValues.size() > 0)
            result1.put(0, lstValues);
        if (result != null)
            result1.put(1, result);

        return result1;
    }

    /**
     * Keys notifications by their own oid, so a repeated oid keeps the later one.
     */
    public static SparseArray<AccountNotificationObject> getAccountNotifications(HttpStatus status, int accountOid) {
        String url = Config.URL_SERVER + "/mobile/getAccountNotifications.json?sessionId=" + UserProperties.FX_SESSION + "&accountOid=" + accountOid;
        Log.d(TAG, url);
        SparseArray<AccountNotificationObject> result = new SparseArray<AccountNotificationObject>();
        JsonParser jp = null;

        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            AccountNotificationObject ao = null;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                ao = mapper.readValue(jp, AccountNotificationObject.class);
                result.append(ao.oid, ao);
            }
            status.setOK();
        } catch (Exception e) {
            status.setError();
            Log.e(TAG, "getAccounts", e);
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * withChange defaults to false.
     */
    public static LongSparseArray<QuoteObject> getQuotes(HttpStatus status, String symbol, int timeframe, int points) {
        return getQuotes(status, symbol, timeframe, points, false);
    }

    /**
     * Keys quotes by their time; ascending times are the cheap case for append, and a repeated
     * time replaces the earlier quote. Each quote gets init(true) before it is stored.
     */
    public static LongSparseArray<QuoteObject> getQuotes(HttpStatus status, String symbol, int timeframe, int points, boolean withChange) {
        String url = Config.URL_SERVER + "/mobile/getQuotes.json?symbol=" + symbol + "&timeframe=" + timeframe + "&points=" + points + "&withChange=" + withChange;
        Log.d(TAG, url);
        LongSparseArray<QuoteObject> result = new LongSparseArray<QuoteObject>();
        JsonParser jp = null;

        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            QuoteObject qo = null;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                qo = mapper.readValue(jp, QuoteObject.class);
                qo.init(true);
                result.append(qo.time, qo);
            }
            status.setOK();
        } catch (Exception e) {
            status.setError();
            Log.e(TAG, "getAccounts", e);
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * Patterns for one symbol, keyed 0, 1, 2 and so on, in reply order.
     */
    public static SparseArray<PatternObject> getPatterns(HttpStatus status, int symbolOid) {
        String url = Config.URL_SERVER + "/mobile/patterns.json?symbolOid=" + symbolOid;
        Log.d(TAG, url);
        SparseArray<PatternObject> result = new SparseArray<PatternObject>();
        JsonParser jp = null;

        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            PatternObject ao = null;
            int index = 0;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                ao = mapper.readValue(jp, PatternObject.class);
                result.append(index, ao);
                index++;
            }
            status.setOK();
        } catch (Exception e) {
            status.setError();
            Log.e(TAG, "getAccounts", e);
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * query is appended as a raw query string, so it must already be encoded and joined with '&'.
     * The list is nested: the reply's "content" object holds "propFirms", which is read as text
     * and parsed again as an array, while the full body is still cached under url by getJson.
     */
    public static SparseArray<PropFirmsObject> getPropFirms(HttpStatus status, String query) {
        String url = Config.URL_SERVER + "/mobile/get-promoted-prop-firms.json?" + query;
        Log.d(TAG, url);
        SparseArray<PropFirmsObject> result = new SparseArray<PropFirmsObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            String jsonStr = getJson(r, url);
            JSONObject json = new JSONObject(jsonStr);
            String propFirmsArray = json.getJSONObject("content").getString("propFirms");
            jp = mapper.getJsonFactory().createJsonParser(propFirmsArray);
            PropFirmsObject ao = null;
            int index = 0;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                ao = mapper.readValue(jp, PropFirmsObject.class);
                result.put(index, ao);
                index++;
            }
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getPropFirms", e);
            status.setError();
        } finally {
            close(url);
            close(jp);
        }

        return result;
    }

    /**
     * Also updates the application's sponsored broker from "sponsorBrokerManageOid", which becomes
     * 0 when missing or non-numeric. That happens before the broker array is read, so it changes
     * even if the array then fails. Brokers come from "brokerManageArray", read as text, parsed
     * again and keyed 0, 1, 2 and so on.
     */
    public static SparseArray<TopBrokerObject> getTopBrokers(HttpStatus status, String query) {
        String url = Config.URL_SERVER + "/mobile/get-promoted-brokers.json?" + query;
        Log.d(TAG, url);
        SparseArray<TopBrokerObject> result = new SparseArray<TopBrokerObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            String jsonStr = getJson(r, url);
            JSONObject json = new JSONObject(jsonStr);
            ZenrilixApplication zenrilixApp = ZenrilixApplication.getInstance();
            int sponsorBrokerOid = 0;
            try {
                sponsorBrokerOid = Integer.parseInt(json.getString("sponsorBrokerManageOid"));
            } catch (Exception e) {
            }
            zenrilixApp.setSponsoredBrokerOid(sponsorBrokerOid);
            String brokerManageArray = json.getString("brokerManageArray");
            jp = mapper.getJsonFactory().createJsonParser(brokerManageArray);
            TopBrokerObject ao = null;
            int index = 0;
            jp.nextToken(); // START_ARRAY
            while (jp.nextToken() == JsonToken.START_OBJECT) {
                ao = mapper.readValue(jp, TopBrokerObject.class);
                result.put(index, ao);
                index++;
            }
            result.size();
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getTopBrokers", e);
            status.setError();
        } finally {
            close(url);
            close(jp);
        }

        return result;
    }

    /**
     * The filter's getDataAsString output is appended directly after the page number, with no
     * separator added here. The reply is bound whole to SignalsResultObject, using the signal auth
     * header; the method returns null with an error status on failure.
     */
    public static SignalsResultObject getSignals(HttpStatus status, Integer page, SearchSignalObject filter) {
        StringBuilder urlBuilder = new StringBuilder(Config.URL_SIGNAL_START_URL_SERVER + "/mobile/get-signals.json?page=");
        urlBuilder.append(page);
        if (filter != null)
            urlBuilder.append(filter.getDataAsString());

        String url = urlBuilder.toString();
        Log.d(TAG, url);
        SignalsResultObject result = null;
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url, true);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            result = mapper.readValue(jp, SignalsResultObject.class);
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getSignals", e);
            status.setError();
            return null;
        } finally {
            close(url);
        }

        return result;
    }

    public static JsonNode submitRequest(HttpStatus status, String servicePath, String requestContent) {
        return submitRequest(status, servicePath, requestContent, true);
    }

    /**
     * Both parts are concatenated raw, so servicePath must end where a parameter can start and
     * requestContent should begin with "&"; ".../save.json?" with "&a=1" gives
     * ".../save.json?sessionId=S&a=1". withSession false sends an empty sessionId. It uses a
     * 120-second timeout and returns the reply tree, or null on failure.
     */
    public static JsonNode submitRequest(HttpStatus status, String servicePath, String requestContent, boolean withSession) {
        String url = servicePath + "sessionId=" + (withSession ? UserProperties.FX_SESSION : "") + requestContent;
        Log.d(TAG, url);
        JsonNode result = null;
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url, 120000);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);
            result = mapper.readTree(jp);
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "submitRequest", e);
            status.setError();
            return null;
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * Signal-server counterpart of getAccountStats: no session, the signal auth header added, and
     * init run on the bound result.
     */
    public static SignalAccountObjectStats getSignalAccountStats(HttpStatus status, int accountOid, String invitation) {
        String url = Config.URL_SIGNAL_START_URL_SERVER + "/mobile/getAccountStats.json?accountOid=" + accountOid + "&invitation="
                + invitation;
        Log.d(TAG, url);
        SignalAccountObjectStats result = null;
        try {
            HttpRequest r = getHttpRequest(url, true);
            ObjectMapper mapper = new ObjectMapper();
            JsonParser jp = getJsonParser(r, mapper, url);
            result = mapper.readValue(jp, SignalAccountObjectStats.class);
            result.init();
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getSignalAccountStats", e);
            status.setError();
            return null;
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * Uses the same type mapping and key numbering as getAccountOrders, against the signal server
     * with the auth header. The reply is an object whose "o" holds the orders array and whose "us"
     * tells whether the user is subscribed to the master.
     */
    public static OrdersDataObject getSignalAccountOrders(HttpStatus status, Resources resources, int type,
                                                          int profitCurr, int accountOid, int page, int index, String invitation) {
        String url = "";
        switch (type) {
            case 0:
                url = Config.URL_SIGNAL_START_URL_SERVER + "/mobile/getAccountHistory.json?accountOid=" + accountOid + "&pageNumber=" + page + "&invitation=" + invitation;
                break;
            case 1:
                url = Config.URL_SIGNAL_START_URL_SERVER + "/mobile/getAccountOpenTrades.json?accountOid=" + accountOid + "&pageNumber=" + page + "&invitation=" + invitation;
                break;
            case 2:
                url = Config.URL_SIGNAL_START_URL_SERVER + "/mobile/getAccountOpenOrders.json?accountOid=" + accountOid + "&pageNumber=" + page + "&invitation=" + invitation;
                break;
        }

        Log.d(TAG, url);

        OrdersDataObject orders = new OrdersDataObject();

        SparseArray<SignalOrderObject> result = new SparseArray<SignalOrderObject>();
        JsonParser jp = null;
        try {
            HttpRequest r = getHttpRequest(url, true);
            ObjectMapper mapper = new ObjectMapper();
            jp = getJsonParser(r, mapper, url);

            // The whole reply is read as a tree so that both fields can be picked out.
            JsonNode jsonNode = mapper.readTree(jp);
            ArrayNode ordersArrayNode = (ArrayNode) jsonNode.get("o");
            JsonNode subscribedNode = jsonNode.get("us");
            // A missing "us" or "o" throws on the next access, and an "o" that is not an array
            // fails the cast; either way the holder comes back as created at the top, with an
            // error status.
            boolean userSubscribedToMaster = subscribedNode.asBoolean(false);

            SignalOrderObject oo;

            // iterate through all orders
            for (JsonNode orderJson : ordersArrayNode) {
                oo = mapper.readValue(orderJson, SignalOrderObject.class);
                oo.init(resources, profitCurr);
                result.append(index, oo);
                index++;
            }

            // Assigned only after every order is read, so a failure partway leaves the holder
            // without the partial list.
            orders.orders = result;
            orders.userSubscribedToMaster = userSubscribedToMaster;

            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getSignalAccountOrders", e);
            status.setError();
        } finally {
            close(url);
            close(jp);
        }

        return orders;
    }

    /**
     * Rebate accounts arrive as an array of positional arrays. The row [12345, 10.5, 8.0, "B",
     * 2.0, 1] gives accountId 12345, totalNetBalance 10.5, availableBalance 8.0, broker "B",
     * totalBonus 2.0 and isInGroup true. A row that is too short throws into the catch, keeping
     * the rows read before it.
     */
    public static List<RebateAccountObject> getRebates(HttpStatus status) {
        String url = Config.URL_SERVER + "/mobile/getRebatesAccountsFromPaybackfxWebsite.json?sessionId=" + UserProperties.FX_SESSION;
        Log.d(TAG, url);
        List<RebateAccountObject> result = new ArrayList<RebateAccountObject>();

        try {
            HttpRequest r = getHttpRequest(url);
            ObjectMapper mapper = new ObjectMapper();
            JsonParser jp = getJsonParser(r, mapper, url);
            JsonNode tree = mapper.readTree(jp);
            ArrayNode tree1 = (ArrayNode) tree;
            for (int f = 0; f < tree1.size(); f++) {
                RebateAccountObject ro = new RebateAccountObject();
                ro.accountId = tree1.get(f).get(0).getLongValue();
                ro.totalNetBalance = tree1.get(f).get(1).getDoubleValue();
                ro.availableBalance = tree1.get(f).get(2).getDoubleValue();
                ro.broker = tree1.get(f).get(3).getTextValue();
                ro.totalBonus = tree1.get(f).get(4).getDoubleValue();
                // Compares the node's JSON text: the number 1 renders as "1" and gives true, while
                // a string "1" renders with quotes and gives false.
                ro.isInGroup = "1".equals(tree1.get(f).get(5).toString());
                result.add(ro);
            }
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "getSignals", e);
            status.setError();
        } finally {
            close(url);
        }

        return result;
    }

    /**
     * Returns the pip value reply as a JSONObject, or null on any failure. Offline, getHttpRequest
     * returns null and the next call throws into the catch, so no cached reply is used here.
     */
    public static JSONObject getPipValueBySymbolName(String symbolName, String currency) {
        new BigDecimal(0);
        String url = Config.URL_SERVER + "/tools/getPipValue.json?symbolName=" + symbolName + "&currency=" + currency;
        Log.d(TAG, url);
        try {
            HttpRequest r = getHttpRequest(url);
            requests.put(url, r);
            r.acceptGzipEncoding().uncompress(true);
            String jsonStr = r.body();

            JSONObject json_data = new JSONObject(jsonStr);
            return json_data;
        } catch (Exception e) {
            return null;
        } finally {
            close(url);
        }
    }


    /**
     * Texts for the given keys in the app language, from a JSON object of key to text. Goes
     * through the cache like the other GETs. Returns the texts found, empty on any failure.
     */
    public static Map<String, String> getTranslations(List<String> keys) {
        // All keys travel in one keys parameter, joined with commas and then URL-encoded, along
        // with the app language id.
        String url = Config.URL_SERVER + "/mobile/get-translations.json?keys=" + Utils.encodeUrl(TextUtils.join(",", keys))
                + "&lang=" + ZenrilixApplication.getInstance().langId;
        Log.d(TAG, url);
        Map<String, String> result = new HashMap<String, String>();
        try {
            HttpRequest r = getHttpRequest(url);
            JSONObject json = new JSONObject(getJson(r, url));
            Iterator<?> iterator = json.keys();
            // Each value is read with getString, and entries added before a failure stay in the
            // returned map.
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                result.put(key, json.getString(key));
            }
        } catch (Exception e) {
            Log.e(TAG, "getTranslations", e);
        } finally {
            close(url);
        }
        return result;
    }

    /**
     * Sends the logged-in user's answer to the payback questionnaire. The reply is not used.
     */
    public static void answerPaybackQuestionnaire(String answer) {
        String url = Config.URL_SERVER + "/mobile/answer-payback-questionnaire.json?sessionId=" + UserProperties.FX_SESSION
                + "&userId=" + Utils.encodeUrl(UserProperties.USER_ID) + "&answer=" + Utils.encodeUrl(answer);
        Log.d(TAG, url);
        try {
            HttpRequest r = getHttpRequest(url);
            // Reading the body waits for the server's reply. Offline, r is null and this call
            // throws into the catch, where it is only logged.
            r.body();
        } catch (Exception e) {
            Log.e(TAG, "answerPaybackQuestionnaire", e);
        } finally {
            close(url);
        }
    }

    /**
     * Calls the broker tracking redirect for brokerOid with a 120-second timeout, and the reply is
     * read and then discarded. query is not part of the URL; it is only the key under which
     * getJson caches the body. status becomes OK unless getHttpRequest throws, because
     * getJsonParser catches its own failures.
     */
    public static void updateBrokerStats(HttpStatus status, String query, int brokerOid) {
        String url = Config.URL_SERVER
                + "/link-track-redirect.html?type=brokerMngOpenMobile&oid="
                + brokerOid;
        Log.d(TAG, url);
        try {
            HttpRequest r = getHttpRequest(url, 120000);
            ObjectMapper mapper = new ObjectMapper();
            getJsonParser(r, mapper, query);
            status.setOK();
        } catch (Exception e) {
            Log.e(TAG, "submitRequest", e);
            status.setError();
        } finally {
            close(url);
        }
    }

    /**
     * Returns the live body, or the text cached under url when r is null, which is the offline
     * case. Only non-empty bodies are cached, so an empty reply does not overwrite an earlier
     * cached one.
     */
    public static String getJson(HttpRequest r, String url) {
        String jsonStr = null;
        if (r != null) {
            jsonStr = IOUtils.toText(r.reader());
            if (!TextUtils.isEmpty(jsonStr))
                CacheManagerLocal.insert(url, jsonStr);
        } else
            jsonStr = CacheManagerLocal.getValue(url);
        return jsonStr;
    }
}
