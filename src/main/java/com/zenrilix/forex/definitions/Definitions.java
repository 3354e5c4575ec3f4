/*
 * Holds the app's shared constants and lookup tables: numeric codes for trade types, platforms,
 * periods and messages, bundle or intent key strings, time units, and static maps that other
 * classes read directly. Tables that need no Android context are filled once at class load by the
 * two static blocks. initStaticMaps(Resources) must be called later to replace the English
 * translation defaults, build the color spans in ColorsDef and fill the volatility, calendar,
 * currency and portfolio-event tables. init(List) fills countryIsoToSymbol from calendar symbols
 * and sets initial. Every table is a mutable static, so a change made by any caller is seen by all
 * others.
 */
package com.zenrilix.forex.definitions;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.LangObject;
import com.zenrilix.forex.objects.calendar.CalendarSymbolObject;
import com.zenrilix.forex.objects.portfolio.PortfolioEventInfoObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Definitions {

	/**
	 * Set to true only by init, and only when it receives or fetches at least one calendar symbol.
	 * It is public and not final, so other code can also reset it.
	 */
	public static boolean initial = false;
	public static final int NUMBER_THOUSAND = 1000;
	/**
	 * Both this and NOT_INITIALIZED_DOUBLE are 999, so a test against one of them also matches a
	 * value meant as the other.
	 */
	public static final double PRIVATE_VALUE = 999;
	/**
	 * Integer sentinel for values not yet set. It is negative, so it cannot collide with the
	 * non-negative codes and indexes defined in this class.
	 */
	public static final int NOT_INITIALIZED = -1;
	public final static double NOT_INITIALIZED_DOUBLE = 999;
	
	/**
	 * Byte codes 0 to 2. The numbers do not follow the name order: micro is 1 and mini is 2.
	 */
	public final static byte LOT_TYPE_STANDART_ACCOUNT = 0;
	public final static byte LOT_TYPE_MICRO_ACCOUNT = 1;
	public final static byte LOT_TYPE_MINI_ACCOUNT = 2;
	
	/**
	 * MT4 and OANDA transaction codes share one number space, but some values repeat. TYPE_BOXES
	 * (5) equals SELL_STOP_MT4, and TYPE_BOX (19) equals BOXES_OANDA_SELL. A switch that uses both
	 * names of a pair as case labels will not compile, and a stored number alone cannot tell the
	 * two apart.
	 */
	public final static int TYPE_MT4_SELL = 1;
	public final static int TYPE_MT4_BUY  = 0;
	public final static int SELL_LIMIT_MT4 = 3;
	public final static int BUY_LIMIT_MT4 = 2;
	public final static int BUY_STOP_MT4 = 4;
	public final static int SELL_STOP_MT4 = 5;
	public final static int TYPE_MT4_FUNDS = 6;
	public final static int TYPE_MT4_PRIZE = 7;
	public final static int TYPE_MT4_CANCELLED = 8;
	public final static int DELETED_MT4 = 9;
	public final static int EXPIRED_MT4 = 10;
	public final static int CANCELLED_OANDA = 11;
	/**
	 * The codes run 0 to 11 and then continue at 16. No constant in this group uses 12 to 15.
	 */
	public final static int INTEREST_MT4 = 16;
	public static final int BOX_PAYOUT_OANDA = 17;
	public static final int TYPE_BOXES = 5;
	public static final int BOXES_OANDA_BUY = 18;
	public static final int BOXES_OANDA_SELL = 19;
	public static final int TYPE_BOX = 19;
	
	public static final String PARAM_FRAGMENT_ID = "fragmentId";
	
	public static final String PARAM_PLATFORM = "platform";
	public static final String PARAM_REQUEST_CODE = "requestCode";
	
	public static final String PARAM_TYPE = "type";

	public static final String PARAM_POSITION = "position";
	public static final String PARAM_INVITATION = "invitation";
	public static final String PARAM_TAB = "tab";
	public static final String PARAM_WIDGET = "widget";
	
	/**
	 * Platform ids. PLATFORM_ALL is 0, and each concrete platform takes a distinct value from 1 to
	 * 8.
	 */
	public static final int PLATFORM_ALL = 0;
	public static final int PLATFORM_OANDA = 1;
	public static final int PLATFORM_METATRADER_4 = 2;
	public static final int PLATFORM_FX_TRADING_STATION = 3;
	public static final int PLATFORM_OANDA_OAUTH = 4;
	public static final int PLATFORM_METATRADER_5 = 5;
	public static final int PLATFORM_C_TRADER = 6;
	public static final int PLATFORM_DUKASCOPY = 7;
	public static final int PLATFORM_XCFD = 8;
	
	public final static int THEME_LIGHT = 0;
	public final static int THEME_DARK = 1;

	public static String ZENRILIX_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.zenrilix.forex";
	
	/**
	 * These five constants are in seconds, while SECOND to YEAR below are in milliseconds. For
	 * example, HOUR_IN_SECONDS is 3600 but HOUR is 3,600,000, so mixing the two groups is off by a
	 * factor of 1000.
	 */
	public static final int MINUTE_IN_SECONDS = 60;
	public static final int HOUR_IN_SECONDS   = 3600;
	public static final int DAY_IN_SECONDS	  = 86400;
	public static final int WEEK_IN_SECONDS	  = 604800;
	public static final long SECOND = 1000;
	public static final long MINUTE = SECOND * 60;
	public static final long HOUR 	= MINUTE * 60;
	public static final long DAY 	= HOUR * 24;
	/**
	 * YEAR is 365 × 86,400,000 = 31,536,000,000 ms. That exceeds the int maximum of 2,147,483,647,
	 * which is why this chain is long. Copying it into an int would overflow.
	 */
	public static final long YEAR 	= DAY * 365;
		
	public final static String DEFAULT_SYMBOL = "USD";
	public final static String DEFAULT_SYMBOL_PAIR = "EURUSD";
	public final static String DEFAULT_SYMBOL_PAIRS = "EURUSD,EURUSD,GBPJPY";

	/**
	 * A separate set of generic transaction codes. TYPE_BUY_ORDER_OANDA (2) and
	 * TYPE_SELL_ORDER_OANDA (3) reuse the numbers of TYPE_DEPOSIT and TYPE_CANCELLED, so a value
	 * is only meaningful together with the code group it came from.
	 */
	public final static int TYPE_SELL = 1;
	
	public final static int TYPE_BUY = 0;
	public final static int TYPE_DEPOSIT = 2;
	public final static int TYPE_CANCELLED = 3;
	public final static int TYPE_WITHDRAWAL = 4;
	public final static int TYPE_INTEREST = 5;
	public final static int TYPE_OANDA_INTRESET = 9;
	public final static int TYPE_OANDA_FUNDS = 10;
	public final static int TYPE_BUY_ORDER_OANDA = 2;
	public final static int TYPE_SELL_ORDER_OANDA = 3;
	public final static int TYPE_OANDA_BUY = 0;
	public final static int TYPE_OANDA_SELL = 1;
	
	public final static int ACCOUNT_OWNER = 0;
	public final static int ACCOUNT_WATCH = 1;
	
	public final static String PARAM_ACCOUNT_NAME = "accountName";
	public final static String PARAM_ACCOUNT_OBJECT = "accountObject";
	/**
	 * Holds the same key string as PARAM_ACCOUNT_NAME. Writing both into one Bundle or Intent
	 * leaves only the value written last.
	 */
	public final static String PARAM_ACCOUNT_OID = "accountName";
	public final static String PARAM_ACCOUNT_PUBLIC = "accountPublic";
	public final static String PARAM_GAIN = "gain";
	public final static String PARAM_LONG_PERCENT = "longPercent";
	public final static String PARAM_SHORT_PERCENT = "shortPercent";
	public final static String PARAM_BALANCE_PUBLIC = "balancePublic";
	public final static String PARAM_PIPS = "pips";
	public final static String PARAM_DRAWDOWN = "drawdown";
	public final static String PARAM_PRICE = "price";
	public final static String PARAM_CURRENCY = "currency";
	
	public static final String PARAM_HAS_NOTIFICATIONS = "hasNotifications";
	
	public static final String PARAM_OBJECT = "obj";
	public static final String PARAM_OID = "oid";
	public static final String PARAM_URL = "url";
	public static final String PARAM_SYMBOL_OID = "symbolOid";
	public static final String PARAM_SYMBOL_NAME = "symbolName";
	public static final String PARAM_RESULT = "result";
	public static final String PARAM_SUMMARY = "summary";
	public static final String PARAM_PERIOD = "period";
	public static final String PARAM_BODY = "body";
	public static final String PARAM_SYSTEM_LINK = "systemLink";
	public static final String PARAM_TRADES = "trades";
	
	public static final String PARAM_PASS = "pass";
	public static final String PARAM_CHANGED = "changed";
	public static final String PARAM_NEW_ADDED = "newAdded";
	
	public static final String PARAM_START_FRAGMENT = "startFragment";
	public static final int ARABIC_LANGUAGE = 3;
	public static final byte GROUP_SERVER_PENDING_APPROVAL = 0;
	public static final byte GROUP_BROKER_PENDING_APPROVAL = 1;
	public static final byte GROUP_ACCOUNT_APPROVED = 2;
	
	public static final String PARAM_NOTIFICATION_CANCELLED = "notification_cancelled";

	public static final String PARAM_NOTIFICATION_OBJECT = "notificationObject";
	/**
	 * Same key string as PARAM_TYPE, so both constants address one extra in a Bundle.
	 */
	public static final String PARAM_NOTIFICATION_TYPE = "type";
	public static final String PARAM_QUERIES = "queries";
	public static final String SEARCH_SIGNAL_OBJECT = "searchSignalObject";
	
	//NEWS PARAMS
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_NEWS_TIME_AGO = "time_ago";
	public static final String PARAM_NEWS_PROVIDER = "provider";
	public static final String PARAM_NEWS_IMAGE = "image";

	public static final int ADD_NOTIFICATION_ACTION = 0;
	public static final int REMOVE_NOTIFICATION_ACTION = 1;
	/**
	 * Result code 100 sits outside the 0 and 1 action codes above, so the two can be told apart
	 * when they arrive through the same callback.
	 */
	public static final int PARAM_NOTIFICATION_TYPE_RESULT = 100;
	
	public static final int GOOGLE_SIGN_IN_CANCELLED_BY_USER = 12501;
	public static final int GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS = 12502;
	public static final int GOOGLE_SIGN_IN_FAILED = 12500;
	
	/**
	 * This field is not final. The static block reads it once, at class load, as both key and
	 * value of the first marketUpdateTimeframe entry, so changing it later does not change that
	 * entry.
	 */
	public static int PARAM_MARKET_UPDATE_REALTIME = 0;
	
	//Translations
	public static String TRANSLATION_DONE = "Done";
	/**
	 * initStaticMaps does not reassign this field, so it keeps its English text when the other
	 * translations are replaced by localized strings.
	 */
	public static String TRANSLATION_DAY = "Day";
	public static String TRANSLATION_SEC_AGO = "Seconds Ago";
	public static String TRANSLATION_MIN_AGO = "Min Ago";
	public static String TRANSLATION_HOUR_AGO = "Hour Ago";
	public static String TRANSLATION_HOURS_AGO = "Hours Ago";
	public static String TRANSLATION_DAYS_AGO = "Days Ago";
	public static String TRANSLATION_DAY_AGO = "Day Ago";
	public static String TRANSLATION_BETTER_EXPECTED = "Better than expected";
	public static String TRANSLATION_WORSE_EXPECTED = "Worse than expected";
	public static String TRANSLATION_AS_EXPECTED = "As expected";
	public static String TRANSLATION_HOUR_SHORT = "h";
	public static String TRANSLATION_DAYS_SHORT = "d";
	public static String TRANSLATION_MINUTE_SHORT = "m";
	
	public final static int TIMEFRAME_DEFAULT = 30;

	//Market Outlook Params
	public final static int OUTLOOK_TYPE_PERCENTAGE = 0;
	public final static int OUTLOOK_TYPE_VOLUME = 1;
	public final static int OUTLOOK_TYPE_POSITIONS = 2;
	public final static int OUTLOOK_CHART_TYPE_LOTS = 0;
	public final static int OUTLOOK_CHART_TYPE_POSITIONS = 1;
	public final static int OUTLOOK_CHART_SHORT_DATASET = 0;
	public final static int OUTLOOK_CHART_LONG_DATASET = 1;
	public final static int OUTLOOK_ACTION_TYPE_LONG = 0;
	public final static int OUTLOOK_ACTION_TYPE_SHORT = 1;
	public final static int OUTLOOK_DETAILS_CHART_OBJECT_TYPE = 0;
	public final static int OUTLOOK_DETAILS_LAST_OUTLOOK_OBJECT = 1;
	public final static String OUTLOOK_DETAILS_CHART_HISTORY_OBJECTS = "h";
	public final static String OUTLOOK_DETAILS_LAST_DATA_OBJECT = "o";
	
	public static final int PARAM_ACTUAL_UPDATE = 1;
	public static final int PARAM_REGULAR_UPDATE = 2;
	
	public static final String PARAM_SQL_VERSION = "sqlVersion";
	
	/**
	 * A Hashtable, so get(null) throws NullPointerException instead of returning null. Keys 0 to 4
	 * are filled by the static block, and any other key returns null.
	 */
	public final static Map<Integer, Integer> marketUpdateTimeframe = new Hashtable<Integer, Integer>();  

	public final static Map<Integer, Integer> chartThemes = new Hashtable<Integer, Integer>();
	
	/**
	 * Keyed by timeframe index 1 to 9, the same numbers as the TECHNICAL_ANALYSIS_TAME_FRAME
	 * constants. For example, 6 gives "H4".
	 */
	public final static SparseArray<String> timeframesStr = new SparseArray<String>();
	/**
	 * Keyed by the timeframe length in minutes rather than by index. For example, 240 gives "H4".
	 * Any length not listed, such as 120, returns null.
	 */
	public final static SparseArray<String> timeframesMinutesToStr = new SparseArray<String>();
	/**
	 * Maps timeframe index to minutes, linking the two tables above. timeframesStr.get(i) equals
	 * timeframesMinutesToStr.get(marketUnits.get(i)) for every index from 1 to 9.
	 */
	public final static SparseIntArray		 marketUnits  = new SparseIntArray();
	
	public final static int HOUR_TYPE 	= 2;
	public final static int MINUTE_TYPE = 1;
	public final static int DAY_TYPE 	= 3;
	
	public final static int PERIOD_YESTERDAY = 0;
	public final static int PERIOD_TODAY = 1;
	public final static int PERIOD_LAST_WEEK = 2;
	public final static int PERIOD_THIS_WEEK = 3;
	public final static int PERIOD_LAST_MONTH = 4;
	public final static int PERIOD_THIS_MONTH = 5;
	public final static int PERIOD_LAST_YEAR = 6;
	public final static int PERIOD_THIS_YEAR = 7;
	public final static int PERIOD_TOMORROW = 8;
	public final static int PERIOD_NEXT_WEEK = 9;
	public final static int PERIOD_TODAY_AND_TOMORROW = 11;
	
	public final static int MESSAGE_LOGIN_OK = 17;
	public final static int MESSAGE_LOGIN_ERROR = 18;
	public final static int MESSAGE_FILL_ALL_FIELDS = 13;
	public final static byte MESSAGE_ACCOUNT_ACTIVATED = 10;
	public final static byte MESSAGE_ACTIVATION_SENT_MOBILE = 115;
	public final static int MESSAGE_ACCOUNT_ALREADY_ACTIVATED = 11;
	public final static int MESSAGE_ACCOUNT_NOT_ACTIVATED = 21;
	public final static int MESSAGE_ACCOUNT_LOGIN_BLOCKED = 99;
	
	public final static byte TYPE_AD_BOTTOM = 0;
	public final static byte TYPE_AD_INTERSTITIAL = 1;
	
	public final static int PARAM_RINGTONE_REQUEST_CODE = 999;

	public final static int CHART_CANDLESTICK = 0;
	public final static int CHART_BAR 		  = 1;
	public final static int CHART_LINEAR 	  = 2;

	public static final byte TYPE_ADMOB = 1;
	public static final byte TYPE_ADMANAGER = 2;
	
	public static final String COOKIE_ANDROID_LOCALE = "locale";
	public static final int SIGNAL_START_SUPPORT_COPY_SIGNALS_FROM_FX_APPLICATION_VERSION = 104;
	public static final String SIGNAL_START_COPY_MASTER_ACTION = "com.signalstart.forex.COPY_MASTER";
	public static final String TEST_PROMOTION_TOPIC = "test_promotions_fx";

	public static final int GOOGLE_SIGN_IN = 1;
	
	public static final String OPEN_SCREEN = "openScreen";

	/**
	 * Each entry maps an id to itself, so the map acts as a set of allowed screen ids: 0 and 3 to
	 * 7. get on any other id returns null.
	 */
	public static final Map<Integer, Integer> SCREENS = new HashMap<Integer, Integer>();

	public static final String COOKIE_ANDROID_ZENRILIX_APP_VERSION = "androidZenrilixAppVersion";

	public static final String DATE_FORMAT_ORDERS = "dd.MM.yy HH:mm";

	public final static int SOCIAL_TYPE_FACEBOOK = 1;
	public static final int MOBILE_SOCIAL_TYPE_GOOGLE = 3;
	
	/**
	 * Arrays.asList returns a fixed-size list, so add or remove throws
	 * UnsupportedOperationException. set is allowed, but it changes this single shared list for
	 * every reader. The 30 ids keep the order written here.
	 */
	public static final List<Integer> DEFAULT_MARKET_SYMBOLS = Arrays.asList(1, 2, 11, 3, 5, 7, 28, 29, 17, 4, 14, 10, 51, 25, 6, 8, 9, 107, 20, 24, 13, 12, 46, 27, 48, 47, 26, 103, 50, 49);
	
	// Must be created before the static block below fills it
	public static final Map<String, Integer> countries = new Hashtable<String, Integer>();

	static {
		// Java runs static initializers in text order. Every field this block fills is declared
		// above it. Fields declared further down, such as countryIsoToSymbol and currencyPriority,
		// are created only after the block runs, so they are filled by the public init methods
		// instead.
		chartThemes.put(THEME_LIGHT, R.raw.chart_theme_light);
		chartThemes.put(THEME_DARK,R.raw.chart_theme_dark);
		
		// Key and value are both PARAM_MARKET_UPDATE_REALTIME, which is 0 at this point. Entries 1
		// to 4 map setting indexes to increasing interval values.
		marketUpdateTimeframe.put(PARAM_MARKET_UPDATE_REALTIME, PARAM_MARKET_UPDATE_REALTIME);
		marketUpdateTimeframe.put(1, 10);
		marketUpdateTimeframe.put(2, 30);
		marketUpdateTimeframe.put(3, 60);
		marketUpdateTimeframe.put(4, 300);

		SCREENS.put(0, 0);
		SCREENS.put(3, 3);
		SCREENS.put(4, 4);
		SCREENS.put(5, 5);
		SCREENS.put(6, 6);
		SCREENS.put(7, 7);
		
		// These three calls only fill tables declared above the block and need no Resources, so
		// they can run at class load, unlike initStaticMaps.
		initCountries();
		initTimeframes();
		initMarketUnits();
	}
	
	/**
	 * SparseIntArray.append is cheapest when keys arrive in ascending order, as they do here. The
	 * values are minutes. For example, 7 maps to 1440, which is 24 × 60, and 8 maps to 10080,
	 * which is 7 × 1440.
	 */
	private static void initMarketUnits(){
			marketUnits.append(1, 1);
			marketUnits.append(2, 5);
			marketUnits.append(3, 15);
			marketUnits.append(4, 30);
			marketUnits.append(5, 60);
			marketUnits.append(6, 240);
			marketUnits.append(7, 1440);
			marketUnits.append(8, 10080);
			// 43200 is 30 × 1440, so the monthly index counts a month as 30 days.
			marketUnits.append(9, 43200);
	}
	
	/**
	 * Fills both string tables from the same nine labels. The first is keyed by index, the second
	 * by the minute counts that marketUnits gives for each index.
	 */
	private static void initTimeframes(){
		timeframesStr.put(1, "M1");
		timeframesStr.put(2, "M5");
		timeframesStr.put(3, "M15");
		timeframesStr.put(4, "M30");
		timeframesStr.put(5, "H1");
		timeframesStr.put(6, "H4");
		timeframesStr.put(7, "D1");
		timeframesStr.put(8, "W1");
		timeframesStr.put(9, "MN");
		
		timeframesMinutesToStr.put(1, "M1");
		timeframesMinutesToStr.put(5, "M5");
		timeframesMinutesToStr.put(15, "M15");
		timeframesMinutesToStr.put(30, "M30");
		timeframesMinutesToStr.put(60, "H1");
		timeframesMinutesToStr.put(240, "H4");
		timeframesMinutesToStr.put(1440, "D1");
		timeframesMinutesToStr.put(10080, "W1");
		timeframesMinutesToStr.put(43200, "MN");
	}
	
	/**
	 * Fills countryIsoToSymbol from the given calendar symbols. When the list is empty, it first
	 * loads symbols through HttpJSONParser and stores each one in the database. A null argument
	 * throws at symbols.size(). Entries with a repeated country code overwrite earlier ones, so
	 * the last symbol in the list wins.
	 */
	public static void init(List<CalendarSymbolObject> symbols){
		int size = symbols.size();
		// When the list is empty, the symbols are loaded and saved here, so a later call can
		// receive them from the database and pass a non-empty list.
		if(size == 0){
			DatabaseHandler dbHandler = DatabaseHandler.getInstance();
			// The parameter is reassigned, and size is recomputed from the fetched list, so the
			// loop below walks the fetched symbols rather than the empty input.
			symbols = HttpJSONParser.getSymbolCalendar();
			size = symbols.size();
			
			for(int i = 0; i < size; i++){
				dbHandler.addCalendarSymbol(symbols.get(i));
			}
		}
		
		// Runs for both paths. The entries added here stay in the map, and later calls add to them
		// without clearing, so old codes are kept.
		for(int i = 0; i < size; i++){
			CalendarSymbolObject symbolObject = symbols.get(i);
			countryIsoToSymbol.put(symbolObject.getCountryCode(), symbolObject.getSymbol());
		}
		// If the fetch also returns no symbols, initial keeps its previous value instead of being
		// set false.
		if(size > 0) initial = true;
	}
	
	/**
	 * Indexes 1 to 9 that match the keys of timeframesStr and marketUnits. For example,
	 * TECHNICAL_ANALYSIS_TAME_FRAME_H_4 is 6, which maps to "H4" and to 240 minutes.
	 */
	public final static int TECHNICAL_ANALYSIS_TAME_FRAME_M_1 = 1;
	public final static int TECHNICAL_ANALYSIS_TAME_FRAME_M_5 = 2;
	public final static int TECHNICAL_ANALYSIS_TAME_FRAME_M_15 = 3;
	public final static int TECHNICAL_ANALYSIS_TAME_FRAME_M_30 = 4;
	public final static int TECHNICAL_ANALYSIS_TAME_FRAME_H_1 = 5;
	public final static int TECHNICAL_ANALYSIS_TAME_FRAME_H_4 = 6;
	public final static int TECHNICAL_ANALYSIS_TAME_FRAME_D_1 = 7;
	public final static int TECHNICAL_ANALYSIS_TAME_FRAME_W_1 = 8;
	public final static int TECHNICAL_ANALYSIS_TAME_FRAME_MN = 9;
	
	public final static int AVG_TRADE_LENGTH = 25;
	
	/**
	 * Keys 0 to 3, from none to high, are filled by initStaticMaps. Until that call, every get
	 * returns null. Each key holds a single Drawable instance that all callers share.
	 */
	public static final SparseArray<Drawable> volatility = new SparseArray<Drawable>();
	/**
	 * Holds the resource ids for the same keys 0 to 3, so callers can load their own drawable
	 * instead of sharing the one in volatility.
	 */
	public static final SparseArray<Integer> volatilityToId = new SparseArray<Integer>();
	
	/**
	 * Impact level 0 to 3 maps to a list selector resource id. SparseIntArray.get returns 0 for an
	 * unknown level, and 0 is not a valid resource id.
	 */
	public static final SparseIntArray	calendarBackgrounds	= new SparseIntArray();
	/**
	 * Key 0 is the default black, 1 is the better color and 2 is the worse color. These match the
	 * better, worse and as-expected translation strings.
	 */
	public static final SparseIntArray	textColors			= new SparseIntArray();
	/**
	 * Country code maps to currency symbol, filled only by init. It is a HashMap, so a missing
	 * code returns null.
	 */
	public static final Map<String, String> countryIsoToSymbol = new HashMap<String, String>();
	
	public static final String STR_EVENTS = " Events";
	/**
	 * Two hyphen-separated lists joined by an underscore. The second list names eight currency
	 * codes.
	 */
	public static final String DEFAULT_CALENDAR_PARAMS = "3-2-1-0_AUD-EUR-GBP-CAD-CHF-JPY-NZD-USD";
	public static final String	SYMBOL_JPY			= "JPY";
	
	/**
	 * Indexes 0 to 33, filled by initPortfolioEvents. Each index identifies one event, because
	 * several indexes share the same label.
	 */
	public static final SparseArray<PortfolioEventInfoObject>	portfolioEventsArray	= new SparseArray<PortfolioEventInfoObject>();
	
	/**
	 * Public and called from the static block. Calling it again only re-puts the same ids, because
	 * Hashtable.put replaces the value for an existing key.
	 */
	public static void initCountries(){
		countries.put("ad", R.drawable.ad);
		countries.put("ae", R.drawable.ae);
		countries.put("af", R.drawable.af);
		countries.put("ag", R.drawable.ag);
		countries.put("ai", R.drawable.ai);
		countries.put("al", R.drawable.al);
		countries.put("am", R.drawable.am);
		countries.put("an", R.drawable.an);
		countries.put("ao", R.drawable.ao);
		countries.put("aq", R.drawable.aq);
		countries.put("ar", R.drawable.ar);
		countries.put("as", R.drawable.as);
		countries.put("at", R.drawable.at);
		countries.put("au", R.drawable.au);
		countries.put("aw", R.drawable.aw);
		countries.put("az", R.drawable.az);
		countries.put("ba", R.drawable.ba);
		countries.put("bb", R.drawable.bb);
		countries.put("bd", R.drawable.bd);
		countries.put("be", R.drawable.be);
		countries.put("bf", R.drawable.bf);
		countries.put("bg", R.drawable.bg);
		countries.put("bh", R.drawable.bh);
		countries.put("bi", R.drawable.bi);
		countries.put("bj", R.drawable.bj);
		countries.put("bm", R.drawable.bm);
		countries.put("bn", R.drawable.bn);
		countries.put("bo", R.drawable.bo);
		countries.put("br", R.drawable.br);
		countries.put("bs", R.drawable.bs);
		countries.put("bt", R.drawable.bt);
		countries.put("bw", R.drawable.bw);
		countries.put("by", R.drawable.by);
		countries.put("bz", R.drawable.bz);
		countries.put("ca", R.drawable.ca);
		countries.put("cd", R.drawable.cd);
		countries.put("cf", R.drawable.cf);
		countries.put("cg", R.drawable.cg);
		countries.put("ch", R.drawable.ch);
		countries.put("ci", R.drawable.ci);
		countries.put("ck", R.drawable.ck);
		countries.put("cl", R.drawable.cl);
		countries.put("cm", R.drawable.cm);
		countries.put("cn", R.drawable.cn);
		countries.put("co", R.drawable.co);
		countries.put("cr", R.drawable.cr);
		countries.put("cu", R.drawable.cu);
		countries.put("cv", R.drawable.cv);
		countries.put("cy", R.drawable.cy);
		countries.put("cz", R.drawable.cz);
		countries.put("de", R.drawable.de);
		countries.put("dj", R.drawable.dj);
		countries.put("dk", R.drawable.dk);
		countries.put("dm", R.drawable.dm);
		// The key is "do", but the resource is do_1, because do is a Java keyword and cannot be
		// used as a generated R field name.
		countries.put("do", R.drawable.do_1);
		countries.put("dz", R.drawable.dz);
		countries.put("ec", R.drawable.ec);
		countries.put("ee", R.drawable.ee);
		countries.put("eg", R.drawable.eg);
		countries.put("eh", R.drawable.eh);
		countries.put("er", R.drawable.er);
		countries.put("es", R.drawable.es);
		countries.put("et", R.drawable.et);
		countries.put("fi", R.drawable.fi);
		countries.put("fj", R.drawable.fj);
		countries.put("fm", R.drawable.fm);
		countries.put("fo", R.drawable.fo);
		countries.put("fr", R.drawable.fr);
		countries.put("ga", R.drawable.ga);
		countries.put("gb", R.drawable.gb);
		countries.put("gd", R.drawable.gd);
		countries.put("ge", R.drawable.ge);
		countries.put("gg", R.drawable.gg);
		countries.put("gh", R.drawable.gh);
		countries.put("gi", R.drawable.gi);
		countries.put("gl", R.drawable.gl);
		countries.put("gm", R.drawable.gm);
		countries.put("gn", R.drawable.gn);
		countries.put("gp", R.drawable.gp);
		countries.put("gq", R.drawable.gq);
		countries.put("gr", R.drawable.gr);
		countries.put("gt", R.drawable.gt);
		countries.put("gu", R.drawable.gu);
		countries.put("gw", R.drawable.gw);
		countries.put("gy", R.drawable.gy);
		countries.put("hk", R.drawable.hk);
		countries.put("hn", R.drawable.hn);
		countries.put("hr", R.drawable.hr);
		countries.put("ht", R.drawable.ht);
		countries.put("hu", R.drawable.hu);
		countries.put("id", R.drawable.id);
		countries.put("ie", R.drawable.ie);
		countries.put("il", R.drawable.il);
		countries.put("im", R.drawable.im);
		countries.put("in", R.drawable.in);
		countries.put("iq", R.drawable.iq);
		countries.put("ir", R.drawable.ir);
		countries.put("is", R.drawable.is);
		countries.put("it", R.drawable.it);
		countries.put("je", R.drawable.je);
		countries.put("jm", R.drawable.jm);
		countries.put("jo", R.drawable.jo);
		countries.put("jp", R.drawable.jp);
		countries.put("ke", R.drawable.ke);
		countries.put("kg", R.drawable.kg);
		countries.put("kh", R.drawable.kh);
		countries.put("ki", R.drawable.ki);
		countries.put("km", R.drawable.km);
		countries.put("kn", R.drawable.kn);
		countries.put("kp", R.drawable.kp);
		countries.put("kr", R.drawable.kr);
		countries.put("kw", R.drawable.kw);
		countries.put("ky", R.drawable.ky);
		countries.put("kz", R.drawable.kz);
		countries.put("la", R.drawable.la);
		countries.put("lb", R.drawable.lb);
		countries.put("lc", R.drawable.lc);
		countries.put("li", R.drawable.li);
		countries.put("lk", R.drawable.lk);
		countries.put("lr", R.drawable.lr);
		countries.put("ls", R.drawable.ls);
		countries.put("lt", R.drawable.lt);
		countries.put("lu", R.drawable.lu);
		countries.put("lv", R.drawable.lv);
		countries.put("ly", R.drawable.ly);
		countries.put("ma", R.drawable.ma);
		countries.put("mc", R.drawable.mc);
		countries.put("md", R.drawable.md);
		countries.put("me", R.drawable.me);
		countries.put("mg", R.drawable.mg);
		countries.put("mh", R.drawable.mh);
		countries.put("mk", R.drawable.mk);
		countries.put("ml", R.drawable.ml);
		countries.put("mm", R.drawable.mm);
		countries.put("mn", R.drawable.mn);
		countries.put("mo", R.drawable.mo);
		countries.put("mq", R.drawable.mq);
		countries.put("mr", R.drawable.mr);
		countries.put("ms", R.drawable.ms);
		countries.put("mt", R.drawable.mt);
		countries.put("mu", R.drawable.mu);
		countries.put("mv", R.drawable.mv);
		countries.put("mw", R.drawable.mw);
		countries.put("mx", R.drawable.mx);
		countries.put("my", R.drawable.my);
		countries.put("mz", R.drawable.mz);
		countries.put("na", R.drawable.na);
		countries.put("nc", R.drawable.nc);
		countries.put("ne", R.drawable.ne);
		countries.put("ng", R.drawable.ng);
		countries.put("ni", R.drawable.ni);
		countries.put("nl", R.drawable.nl);
		countries.put("no", R.drawable.no);
		countries.put("np", R.drawable.np);
		countries.put("nr", R.drawable.nr);
		countries.put("nz", R.drawable.nz);
		countries.put("om", R.drawable.om);
		countries.put("pa", R.drawable.pa);
		countries.put("pe", R.drawable.pe);
		countries.put("pf", R.drawable.pf);
		countries.put("pg", R.drawable.pg);
		countries.put("ph", R.drawable.ph);
		countries.put("pk", R.drawable.pk);
		countries.put("pl", R.drawable.pl);
		countries.put("pr", R.drawable.pr);
		countries.put("ps", R.drawable.ps);
		countries.put("pt", R.drawable.pt);
		countries.put("pw", R.drawable.pw);
		countries.put("py", R.drawable.py);
		countries.put("qa", R.drawable.qa);
		countries.put("re", R.drawable.re);
		countries.put("ro", R.drawable.ro);
		countries.put("rs", R.drawable.rs);
		countries.put("ru", R.drawable.ru);
		countries.put("rw", R.drawable.rw);
		countries.put("sa", R.drawable.sa);
		countries.put("sb", R.drawable.sb);
		countries.put("sc", R.drawable.sc);
		countries.put("sd", R.drawable.sd);
		countries.put("se", R.drawable.se);
		countries.put("sg", R.drawable.sg);
		countries.put("si", R.drawable.si);
		countries.put("sk", R.drawable.sk);
		countries.put("sl", R.drawable.sl);
		countries.put("sm", R.drawable.sm);
		countries.put("sn", R.drawable.sn);
		countries.put("so", R.drawable.so);
		countries.put("sr", R.drawable.sr);
		countries.put("st", R.drawable.st);
		countries.put("sv", R.drawable.sv);
		countries.put("sy", R.drawable.sy);
		countries.put("sz", R.drawable.sz);
		countries.put("tc", R.drawable.tc);
		countries.put("td", R.drawable.td);
		countries.put("tg", R.drawable.tg);
		countries.put("th", R.drawable.th);
		countries.put("tj", R.drawable.tj);
		countries.put("tl", R.drawable.tl);
		countries.put("tm", R.drawable.tm);
		countries.put("tn", R.drawable.tn);
		countries.put("to", R.drawable.to);
		countries.put("tr", R.drawable.tr);
		countries.put("tt", R.drawable.tt);
		countries.put("tv", R.drawable.tv);
		countries.put("tw", R.drawable.tw);
		countries.put("tz", R.drawable.tz);
		countries.put("ua", R.drawable.ua);
		countries.put("ug", R.drawable.ug);
		countries.put("us", R.drawable.us);
		countries.put("uy", R.drawable.uy);
		countries.put("uz", R.drawable.uz);
		countries.put("va", R.drawable.va);
		countries.put("vc", R.drawable.vc);
		countries.put("ve", R.drawable.ve);
		countries.put("vg", R.drawable.vg);
		countries.put("vi", R.drawable.vi);
		countries.put("vn", R.drawable.vn);
		countries.put("vu", R.drawable.vu);
		countries.put("ws", R.drawable.ws);
		countries.put("ye", R.drawable.ye);
		countries.put("za", R.drawable.za);
		countries.put("zm", R.drawable.zm);
		countries.put("zw", R.drawable.zw);
		// Besides the two-letter codes, three more keys are accepted: "emu", "uk" and "xk". Keys
		// are lowercase, so a lookup with "US" returns null.
		countries.put("emu", R.drawable.emu);
		countries.put("uk", R.drawable.uk);
		countries.put("xk", R.drawable.xk);
	}
	
	/**
	 * Must run after Resources are available and before any reader uses the tables it fills. Each
	 * call overwrites the previous values, so calling it again after a locale change refreshes the
	 * strings and colors.
	 */
	public static void initStaticMaps(final Resources resources){

		//Translations
		TRANSLATION_DONE = resources.getString(R.string.done);
		// Each assignment replaces an English default above with the localized string from the
		// current Resources.
		TRANSLATION_SEC_AGO = resources.getString(R.string.seconds_ago_1);
		TRANSLATION_MIN_AGO = resources.getString(R.string.min_ago_1);
		TRANSLATION_HOUR_AGO = resources.getString(R.string.hour_ago_1);
		TRANSLATION_HOURS_AGO = resources.getString(R.string.hour_ago_2);
		TRANSLATION_DAYS_AGO = resources.getString(R.string.days_ago_1);
		TRANSLATION_DAY_AGO = resources.getString(R.string.day_ago);
		TRANSLATION_BETTER_EXPECTED = resources.getString(R.string.better_than_expected);
		TRANSLATION_WORSE_EXPECTED  = resources.getString(R.string.worth_than_expected);
		TRANSLATION_AS_EXPECTED 	= resources.getString(R.string.as_aspected);
		TRANSLATION_HOUR_SHORT = resources.getString(R.string.hour_short);
		TRANSLATION_DAYS_SHORT = resources.getString(R.string.day_short);
		TRANSLATION_MINUTE_SHORT = resources.getString(R.string.min_short);
		
		// Spans and colors are stored in ColorsDef. Black is fixed, and the rest are read from
		// color resources.
		ColorsDef.COLOR_FOREGROUND_NEWS_TAG = new ForegroundColorSpan(resources.getColor(R.color.color_news_tags));
		ColorsDef.COLOR_FOREGROUND_BLACK	 = new ForegroundColorSpan(Color.BLACK);
		ColorsDef.COLOR_NEWS_READ_TEXT 		 = resources.getColor(R.color.color_news_read_text);
		ColorsDef.COLOR_PROGRESS_GREEN       = resources.getColor(R.color.color_range_bar_green);
		ColorsDef.COLOR_PROGRESS_RED         = resources.getColor(R.color.color_range_bar_red);
		ColorsDef.COLOR_MARKET_CHANGE_APPENDER_RED = resources.getColor(R.color.color_symbol_change_appender_red);
		ColorsDef.COLOR_MARKET_CHANGE_APPENDER_GREEN = resources.getColor(R.color.color_symbol_change_appender_green);
		
		// These two spans are built from the colors assigned just above. Moving them before those
		// lines would wrap the previous or default color value.
		ColorsDef.COLOR_FOREGROUND_CHANGE_APPENDER_RED =  new ForegroundColorSpan(ColorsDef.COLOR_MARKET_CHANGE_APPENDER_RED);
		ColorsDef.COLOR_FOREGROUND_CHANGE_APPENDER_GREEN =  new ForegroundColorSpan(ColorsDef.COLOR_MARKET_CHANGE_APPENDER_GREEN);
		
		// Each getDrawable call creates a drawable from the resource, so calling this method again
		// replaces every entry with a new instance.
		volatility.put(0, resources.getDrawable(R.drawable.volatility_none));
		volatility.put(1, resources.getDrawable(R.drawable.volatility_low));
		volatility.put(2, resources.getDrawable(R.drawable.volatility_medium));
		volatility.put(3, resources.getDrawable(R.drawable.volatility_high));
		
		volatilityToId.put(0, R.drawable.volatility_none);
		volatilityToId.put(1, R.drawable.volatility_low);
		volatilityToId.put(2, R.drawable.volatility_medium);
		volatilityToId.put(3, R.drawable.volatility_high);
		
		calendarBackgrounds.put(0, R.drawable.selector_list);
		calendarBackgrounds.put(1, R.drawable.selector_impact_low);
		calendarBackgrounds.put(2, R.drawable.selector_impact_medium);
		calendarBackgrounds.put(3, R.drawable.selector_impact_high);
		
		textColors.put(0, resources.getColor(R.color.black));
		textColors.put(1, resources.getColor(R.color.colorBetter));
		textColors.put(2, resources.getColor(R.color.colorWorse));
		
		// Only the numbers matter here, not the order of the put calls, because a HashMap keeps no
		// order. EUR 1000 ranks above GBP 900, which ranks above AUD 800, and JPY is lowest at
		// 300. Unlisted currencies return null, which throws if unboxed into an int.
		currencyPriority.put("RUB", 310);
		currencyPriority.put("MXN", 320);
		currencyPriority.put("LTL", 330);
		currencyPriority.put("HRK", 340);
		currencyPriority.put("SEK", 350);
		currencyPriority.put("ZAR", 360);
		currencyPriority.put("NOK", 380);
		currencyPriority.put("LVL", 390);
		currencyPriority.put("HUF", 400);
		currencyPriority.put("HKD", 410);
		currencyPriority.put("CCK", 420);
		currencyPriority.put("PLN", 430);
		currencyPriority.put("DKK", 440);
		currencyPriority.put("SGD", 450);
		currencyPriority.put("CHF", 460);
		currencyPriority.put("CNH", 470);
		currencyPriority.put("CAD", 500);
		currencyPriority.put("USD", 600);
		currencyPriority.put("NZD", 700);
		currencyPriority.put("JPY", 300);
		currencyPriority.put("AUD", 800);
		currencyPriority.put("GBP", 900);
		currencyPriority.put("EUR", 1000);
		
		
		// Several currencies share "$", so the symbol alone cannot identify the currency. CHF maps
		// to its own code, and any currency not listed returns null.
		currencySymbols.put("USD", "$");
		currencySymbols.put("CAD", "$"); 
		currencySymbols.put("EUR", "€");
	    currencySymbols.put("NZD", "$");
	    currencySymbols.put("CHF", "CHF");
	    currencySymbols.put("GBP", "£");
	    currencySymbols.put("SGD", "$");
	    currencySymbols.put("JPY", "¥");
	    currencySymbols.put("AUD", "$");

	    // Runs last, after the maps above, so one call to initStaticMaps also builds the portfolio
	    // events.
	    initPortfolioEvents(resources);
	}
	
	/**
	 * Declared after the first static block but filled only inside initStaticMaps, so both maps
	 * stay empty until that method runs.
	 */
	public static final Map<String, Integer> currencyPriority = new HashMap<String, Integer>();
	public static final Map<String, String> currencySymbols = new HashMap<String, String>();
	
	/**
	 * Keys are appended in ascending order from 0 to 33. Calling it again makes append fall back
	 * to replacing the existing keys, so entries are updated rather than duplicated. Each entry
	 * gets its label from resources plus five boolean flags.
	 */
	public static void initPortfolioEvents(final Resources resources){
		// Across all 34 entries, the first two flags are never both true. Whenever the first flag
		// is true, the last flag is also true. The third flag is true only at indexes 17 and 18.
		portfolioEventsArray.append(0, new PortfolioEventInfoObject(resources, R.string.portfolio_event_gain, "", false, true,  false, false, false));
		portfolioEventsArray.append(1, new PortfolioEventInfoObject(resources, R.string.portfolio_event_abs_gain, "", false, true,  false, false, false));
		portfolioEventsArray.append(2, new PortfolioEventInfoObject(resources, R.string.portfolio_event_daily, "", false, true,  false, false, false));
		portfolioEventsArray.append(3, new PortfolioEventInfoObject(resources, R.string.portfolio_event_monthly, "", false, true,  false, false, false));
		portfolioEventsArray.append(4, new PortfolioEventInfoObject(resources, R.string.portfolio_event_drawdown, "", false, true,  false, false, false));
		portfolioEventsArray.append(5, new PortfolioEventInfoObject(resources, R.string.portfolio_event_balance, "", true, false,  false, false, true));
		portfolioEventsArray.append(6, new PortfolioEventInfoObject(resources, R.string.portfolio_event_equity, "", false, true,  false, true, true));
		// Shares its label with index 6 but has different flags. The same pattern applies to 17
		// and 19, 18 and 20, and 30 and 31, so events must be looked up by index, not by label.
		portfolioEventsArray.append(7, new PortfolioEventInfoObject(resources, R.string.portfolio_event_equity, "", true, false,  false, true, true));
		portfolioEventsArray.append(8, new PortfolioEventInfoObject(resources, R.string.portfolio_event_profit, "", true, false,  false, false, true));
		portfolioEventsArray.append(9, new PortfolioEventInfoObject(resources, R.string.portfolio_event_interest, "", true, false,  false, true, true));
		portfolioEventsArray.append(10, new PortfolioEventInfoObject(resources, R.string.portfolio_event_deposits, "", true, false,  false, true, true));
		portfolioEventsArray.append(11, new PortfolioEventInfoObject(resources, R.string.portfolio_event_withdrawals, "", true, false,  false, true, true));
		portfolioEventsArray.append(12, new PortfolioEventInfoObject(resources, R.string.portfolio_event_tracking, "", false, false,  false, true, false));
		portfolioEventsArray.append(13, new PortfolioEventInfoObject(resources, R.string.portfolio_event_trades, "", false, false,  false, false, false));
		portfolioEventsArray.append(14, new PortfolioEventInfoObject(resources, R.string.portfolio_event_profitability_won, "", false, true,  false, true, false));
		portfolioEventsArray.append(15, new PortfolioEventInfoObject(resources, R.string.portfolio_event_profitability_lost, "", false, true,  false, true, false));
		portfolioEventsArray.append(16, new PortfolioEventInfoObject(resources, R.string.portfolio_event_pips, "", false, false,  false, true, false));
		portfolioEventsArray.append(17, new PortfolioEventInfoObject(resources, R.string.portfolio_event_average_win, "", false, false,  true, true, false));
		portfolioEventsArray.append(18, new PortfolioEventInfoObject(resources, R.string.portfolio_event_Average_loss, "", false, false,  true, false, false));
		portfolioEventsArray.append(19, new PortfolioEventInfoObject(resources, R.string.portfolio_event_average_win, "", true, false,  false, true, true));
		portfolioEventsArray.append(20, new PortfolioEventInfoObject(resources, R.string.portfolio_event_Average_loss, "", true, false,  false, false, true));
		portfolioEventsArray.append(21, new PortfolioEventInfoObject(resources, R.string.portfolio_event_lots, "", true, false,  false, true, true));
		portfolioEventsArray.append(22, new PortfolioEventInfoObject(resources, R.string.portfolio_event_commission, "", true, false,  false, false, true));
		portfolioEventsArray.append(23, new PortfolioEventInfoObject(resources, R.string.portfolio_event_longs_won, "", false, true,  false, true, false));
		portfolioEventsArray.append(24, new PortfolioEventInfoObject(resources, R.string.portfolio_event_short_won, "", false, true,  false, true, false));
		portfolioEventsArray.append(25, new PortfolioEventInfoObject(resources, R.string.portfolio_event_average_trade_length, "", false, false,  false, true, false));
		portfolioEventsArray.append(26, new PortfolioEventInfoObject(resources, R.string.portfolio_event_profit_factor, "", false, false,  false, true, false));
		portfolioEventsArray.append(27, new PortfolioEventInfoObject(resources, R.string.portfolio_event_standard_deviation, "", false, false,  false, true, true));
		portfolioEventsArray.append(28, new PortfolioEventInfoObject(resources, R.string.portfolio_event_zscore, "", false, false,  false, false, false));
		portfolioEventsArray.append(29, new PortfolioEventInfoObject(resources, R.string.portfolio_event_probability, "", false, true,  false, true, false));
		portfolioEventsArray.append(30, new PortfolioEventInfoObject(resources, R.string.portfolio_event_expectancy, "", false, true,  false, true, false));
		portfolioEventsArray.append(31, new PortfolioEventInfoObject(resources, R.string.portfolio_event_expectancy, "", true, false,  false, true, true));
		portfolioEventsArray.append(32, new PortfolioEventInfoObject(resources, R.string.portfolio_event_ahpr, "", false, true,  false, false, false));
		portfolioEventsArray.append(33, new PortfolioEventInfoObject(resources, R.string.portfolio_event_ghpr, "", false, true,  false, false, false));
	}
	
	/**
	 * The LinkedHashMap keeps insertion order, so iterating it lists English first and Indonesian
	 * last. Keys are display names, and each value pairs a Locale or language code with a number.
	 */
	public static final LinkedHashMap<String, LangObject> appLanguages;
	/**
	 * This is an Integer object, not a compile-time constant, so it must stay declared above the
	 * static block below. If placed after it, it would still be null when intValue() runs, and
	 * class loading would fail with a NullPointerException.
	 */
	public static final Integer DEFAULT_CALENDAR_LANG_EN = 0;
	
	static {
		// The double-brace form creates an anonymous LinkedHashMap subclass and fills it in its
		// instance initializer. It runs in a static context, so it keeps no outer instance.
		appLanguages = new LinkedHashMap<String, LangObject>() {{
			put("English", new LangObject(Locale.ENGLISH, DEFAULT_CALENDAR_LANG_EN.intValue()));
			put("Russian", new LangObject(new Locale("ru"), 2));
			// The number 3 here is the same value as ARABIC_LANGUAGE. The numbers used skip 1 and
			// 5.
			put("Arabic", new LangObject(new Locale("ar"), 3));
			put("Chinese", new LangObject("zh", 4));
			put("Hungarian", new LangObject(new Locale("hu"), 6));
			put("French", new LangObject(Locale.FRENCH, 7));
			put("German", new LangObject(Locale.GERMAN, 8));
			put("Portuguese", new LangObject("pt", 9));
			put("Italian", new LangObject("it", 10));
			put("Japanese", new LangObject("ja", 11));
			put("Spanish", new LangObject("es", 12));
			put("Polish", new LangObject("pl", 13));
			put("Vietnamese", new LangObject("vi", 14));
			put("Turkish", new LangObject("tr", 15));
			put("Korean", new LangObject("ko", 16));
			put("Indonesian", new LangObject("id", 17));
		}};
	}
	
	/**
	 * Stored as strings, "3" for the default and "0" when logged in. Both are ids present in
	 * SCREENS, so they must be parsed to int before lookup.
	 */
	public static final String DEFAULT_OPEN_SCREEN = String.valueOf(3);
	public static final String DEFAULT_OPEN_SCREEN_LOGGED_IN = String.valueOf(0);
}
