/*
 * Keeps the app's settings, the calendar, market, outlook and calculator symbol lists, market and
 * outlook price alerts, read-news marks and news tags in one SQLite database behind a single
 * SQLiteOpenHelper. getInstance hands out one shared handler, and public methods open the database
 * lazily through getReadableDatabase or getWritableDatabase. onCreate and onUpgrade both run
 * createTablesIfNotExist, so a table added in a later version also appears on upgrade; onUpgrade
 * then appends the indicators column for stores older than version 55. Config values are stored as
 * text and parsed back by typed getters that fall back to a caller default. The list readers map
 * cursor rows by column position, so the column order in the CREATE statements must match those
 * reads.
 */
package com.zenrilix.forex.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.objects.ConfigObject;
import com.zenrilix.forex.objects.calendar.CalendarSymbolObject;
import com.zenrilix.forex.objects.market.MarketNotificationObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.objects.news.NewsTagObject;
import com.zenrilix.forex.objects.outlook.OutlookNotificationObject;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	public static final int DATABASE_VERSION = 59;

	// Database Name
	private static final String DATABASE_NAME = "zenrilix";

	// Symbols table name
	private static final String TABLE_CALENDAR_SYMBOLS = "calendar_symbols";
	static String TAG = "com.zenrilix.forex.sqllite.DatabaseHandler";
	// Symbols Table Columns names
	private static final String KEY_OID_SYMBOLS = "oid";
	private static final String KEY_SYMBOL_SYMBOLS = "symbol";
	private static final String KEY_COUNTRY_CODE_SYMBOLS = "countryCode";
	private static final String KEY_ACTIVATED_SYMBOLS = "activated";

	// Config table name
	private static final String TABLE_CONFIG = "config";

	// Config Table Columns names
	private static final String KEY_CONFIG_KEY = "name";
	private static final String KEY_CONFIG_VALUE = "value";

	// Market table name
	private static final String TABLE_MARKET_SYMBOLS = "market_symbols";
	private static final String TABLE_CALCULATOR_SYMBOLS = "calculator_symbols";
	// Market Table Columns names
	private static final String KEY_MARKET_SYMBOLS_OID = "oid";
	/**
	 * These column names serve both market_symbols and calculator_symbols, which share one layout.
	 * This lets one positional mapping fill MarketSymbolObject from either table.
	 */
	private static final String KEY_MARKET_SYMBOLS_NAME = "name";
	private static final String KEY_MARKET_SYMBOLS_ACTIVATED = "activated";
	private static final String KEY_MARKET_SYMBOLS_DECIMALS = "decimals";
	private static final String KEY_MARKET_SYMBOLS_INDICATORS = "indicators";
	private static final String KEY_MARKET_SYMBOLS_ORDER = "orderNumber";

	// Market Notification table name
	private static final String TABLE_MARKET_NOTIFICATION = "market_notification";

	// Market Notification Table Columns names
	private static final String KEY_MARKET_NOTIFICATION_ACTIVATED = "activated";
	private static final String KEY_MARKET_NOTIFICATION_PRICE = "price";
	private static final String KEY_MARKET_NOTIFICATION_TYPE = "type";
	private static final String KEY_MARKET_NOTIFICATION_SYMBOL_OID = "symbolOid";
	private static final String KEY_MARKET_NOTIFICATION_OID = "oid";

	// News Read table name
	private static final String TABLE_NEWS_READ = "news_read";

	// News Read Table Columns names
	private static final String KEY_NEWS_READ_OID = "oid";
	private static final String KEY_NEWS_READ_LAST_READ_TIME = "last_read_time";

	// News Tag table name
	private static final String TABLE_NEWS_TAGS = "news_tags";

	// News Tag Table Columns names
	private static final String KEY_NEWS_TAG_OID = "oid";
	private static final String KEY_NEWS_TAG_NAME = "name";
	private static final String KEY_NEWS_TAG_ACTIVATE = "activated";

	// Outlook table name
	private static final String TABLE_OUTLOOK_SYMBOLS = "outlook_symbols";

	// Outlook Table Columns names
	private static final String KEY_OUTLOOK_SYMBOLS_OID = "oid";
	private static final String KEY_OUTLOOK_SYMBOLS_NAME = "name";
	private static final String KEY_OUTLOOK_SYMBOLS_ACTIVATED = "activated";
	private static final String KEY_OUTLOOK_SYMBOLS_DECIMALS = "decimals";
	private static final String KEY_OUTLOOK_SYMBOLS_ORDER = "orderNumber";

	// Outlook Notification table name
	private static final String TABLE_OUTLOOK_NOTIFICATION = "outlook_notification";
	/**
	 * Outlook notification columns, in the order the readers expect them: oid 0, symbolOid 1,
	 * price 2, type 3, action 4, relation 5, activated 6.
	 */
	private static final String KEY_OUTLOOK_NOTIFICATION_OID = "oid";
	private static final String KEY_OUTLOOK_NOTIFICATION_SYMBOL_OID = "symbolOid";
	private static final String KEY_OUTLOOK_NOTIFICATION_PRICE = "price";
	private static final String KEY_OUTLOOK_NOTIFICATION_TYPE = "type";
	private static final String KEY_OUTLOOK_NOTIFICATION_ACTION = "action";
	private static final String KEY_OUTLOOK_NOTIFICATION_RELATION = "relation";
	private static final String KEY_OUTLOOK_NOTIFICATION_ACTIVATED = "activated";
	private Context con;

	/**
	 * Only records the name and version with SQLiteOpenHelper. No file is opened until the first
	 * getReadableDatabase or getWritableDatabase call, and onCreate or onUpgrade runs at that
	 * point.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.con = context;
	}

	/**
	 * Set on the first getInstance call and returned on every later call. The constructor is
	 * public, so code elsewhere can still build separate handlers.
	 */
	private static DatabaseHandler mInstance;

	/**
	 * Synchronized on the class so that two threads calling this for the first time cannot both
	 * build a handler. The instance is built from ZenrilixApplication.getContext().
	 */
	public synchronized static DatabaseHandler getInstance() {
		if (mInstance == null) {
			mInstance = new DatabaseHandler(ZenrilixApplication.getContext());
		}
		return mInstance;
	}

	/**
	 * Runs only when the database file does not exist yet. Delegating to createTablesIfNotExist
	 * keeps fresh installs and upgrades on the same schema definition.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTablesIfNotExist(db);
	}

	/**
	 * Executes any DDL statement and swallows SQLException, so a CREATE TABLE on a table that
	 * already exists counts as success. Within this class only dropConfigTable calls it.
	 */
	private void createTable(SQLiteDatabase db, String query) {
		try {
			Log.d(TAG, query);
			db.execSQL(query);
		} catch (SQLException e) {
			// do nothing table already exist
		}
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables are created before any ALTER runs, so tables introduced in later versions exist
		// on upgraded installs as well as fresh ones.
		createTablesIfNotExist(db);
		Log.d(TAG, oldVersion + "-" + newVersion);
		// Stores created before version 55 lack the indicators column. ALTER TABLE appends it as
		// the sixth column, index 5, which matches the positional reads in
		// getAllMarketSymbolsByUserOrder and getMarketSymbol. Example: an upgrade from 54 to 59
		// runs this once, and an upgrade from 56 to 59 skips it.
		if (oldVersion < 55) {
			String ALTER_TBL = "ALTER TABLE " + TABLE_MARKET_SYMBOLS + " ADD COLUMN "
					+ KEY_MARKET_SYMBOLS_INDICATORS + " TEXT";
			db.execSQL(ALTER_TBL);
			Log.i(TAG, "table " + TABLE_MARKET_SYMBOLS + " updated");
		}
	}

	/**
	 * Adding a symbol
	 */
	public void addCalendarSymbol(CalendarSymbolObject calendarSymbol) {
		// No oid is put, so SQLite assigns the INTEGER PRIMARY KEY as the next rowid.
		// ContentValues stores the Boolean as 1 or 0, which the readers test with 1 == getInt.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_SYMBOL_SYMBOLS, calendarSymbol.getSymbol());
		values.put(KEY_ACTIVATED_SYMBOLS, calendarSymbol.isActivated());
		values.put(KEY_COUNTRY_CODE_SYMBOLS, calendarSymbol.getCountryCode());

		// Inserting Row
		db.insert(TABLE_CALENDAR_SYMBOLS, null, values);
	}

	/**
	 * Create tables if they don't exist
	 */
	private void createTablesIfNotExist(SQLiteDatabase db) {
		// IF NOT EXISTS turns each statement into a no-op for a table that is already present, so
		// this can run on every upgrade. It never adds columns to an existing table; that is left
		// to the ALTER steps in onUpgrade.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CALENDAR_SYMBOLS
				+ " (" + KEY_OID_SYMBOLS + " INTEGER PRIMARY KEY,"
				+ KEY_SYMBOL_SYMBOLS + " TEXT," + KEY_ACTIVATED_SYMBOLS
				+ " BOOLEAN," + KEY_COUNTRY_CODE_SYMBOLS + " TEXT );");
		// Readers map this layout by position: oid 0, name 1, activated 2, decimals 3, orderNumber
		// 4, indicators 5. oid is UNIQUE rather than a primary key, so callers supply it instead
		// of SQLite generating it.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MARKET_SYMBOLS + " ("
				+ KEY_MARKET_SYMBOLS_OID + " INTEGER UNIQUE,"
				+ KEY_MARKET_SYMBOLS_NAME + " TEXT,"
				+ KEY_MARKET_SYMBOLS_ACTIVATED + " BOOLEAN,"
				+ KEY_MARKET_SYMBOLS_DECIMALS + " INTEGER,"
				+ KEY_MARKET_SYMBOLS_ORDER + " INTEGER,"
				+ KEY_MARKET_SYMBOLS_INDICATORS + " TEXT );");
		// Same columns and order as market_symbols, so MarketSymbolObject can be read from either
		// table with the same code.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CALCULATOR_SYMBOLS + " ("
				+ KEY_MARKET_SYMBOLS_OID + " INTEGER UNIQUE,"
				+ KEY_MARKET_SYMBOLS_NAME + " TEXT,"
				+ KEY_MARKET_SYMBOLS_ACTIVATED + " BOOLEAN,"
				+ KEY_MARKET_SYMBOLS_DECIMALS + " INTEGER,"
				+ KEY_MARKET_SYMBOLS_ORDER + " INTEGER,"
				+ KEY_MARKET_SYMBOLS_INDICATORS + " TEXT );");
		// oid is INTEGER PRIMARY KEY, so inserts that omit it, such as addMarketNotification,
		// receive an auto-assigned rowid. The readers take columns 0 to 4 in this order.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MARKET_NOTIFICATION
				+ " (" + KEY_MARKET_NOTIFICATION_OID + " INTEGER PRIMARY KEY,"
				+ KEY_MARKET_NOTIFICATION_SYMBOL_OID + " INTEGER,"
				+ KEY_MARKET_NOTIFICATION_PRICE + " DOUBLE,"
				+ KEY_MARKET_NOTIFICATION_TYPE + " INTEGER,"
				+ KEY_MARKET_NOTIFICATION_ACTIVATED + " BOOLEAN );");

		// Has no key or uniqueness constraint. Each addNewsRead call for the same news oid adds
		// another row, and getAllNewsRead collapses such rows into one entry per oid.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NEWS_READ + " ("
				+ "" + KEY_NEWS_READ_OID + " INTEGER,"
				+ "" + KEY_NEWS_READ_LAST_READ_TIME + " INTEGER );");

		// oid is not unique here either. When duplicate rows exist, getAllNewsTag keeps the last
		// one per oid, and updateNewsTags changes every row sharing the oid.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NEWS_TAGS + " ("
				+ "" + KEY_NEWS_TAG_OID + " INTEGER,"
				+ "" + KEY_NEWS_TAG_NAME + " TEXT,"
				+ "" + KEY_NEWS_TAG_ACTIVATE + " BOOLEAN );");

		// The UNIQUE name column is what makes updateConfig's CONFLICT_REPLACE act as an upsert by
		// key. It also means a second plain insert of the same key in initialConfig does not
		// change the stored value.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CONFIG + " ("
				+ KEY_CONFIG_KEY + " TEXT UNIQUE," + KEY_CONFIG_VALUE
				+ " TEXT );");

		// The UNIQUE oid lets addOutlookSymbol with OutlookSymbolObject rows replace existing
		// symbols instead of duplicating them.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_OUTLOOK_SYMBOLS
				+ " (" + KEY_OUTLOOK_SYMBOLS_OID + " INTEGER UNIQUE,"
				+ KEY_OUTLOOK_SYMBOLS_NAME + " TEXT,"
				+ KEY_OUTLOOK_SYMBOLS_ACTIVATED + " BOOLEAN,"
				+ KEY_OUTLOOK_SYMBOLS_DECIMALS + " INTEGER,"
				+ KEY_OUTLOOK_SYMBOLS_ORDER + " INTEGER );");

		// oid is INTEGER PRIMARY KEY, so addOutlookNotification can omit it and receive a
		// generated id.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_OUTLOOK_NOTIFICATION + " ("
				+ KEY_OUTLOOK_NOTIFICATION_OID + " INTEGER PRIMARY KEY,"
				+ KEY_OUTLOOK_NOTIFICATION_SYMBOL_OID + " INTEGER,"
				+ KEY_OUTLOOK_NOTIFICATION_PRICE + " DOUBLE,"
				+ KEY_OUTLOOK_NOTIFICATION_TYPE + " INTEGER,"
				+ KEY_OUTLOOK_NOTIFICATION_ACTION + " INTEGER,"
				+ KEY_OUTLOOK_NOTIFICATION_RELATION + " INTEGER,"
				+ KEY_OUTLOOK_NOTIFICATION_ACTIVATED + " BOOLEAN );");
	}

	/**
	 * Bulk-inserts with DatabaseUtils.InsertHelper. The helper compiles one insert statement and
	 * rebinds it for each symbol, all within one transaction so the rows are committed together.
	 */
	public void addMarketSymbols(List<MarketSymbolObject> marketSymbols) {
		// An empty list returns before the database is opened or a transaction is started.
		if (marketSymbols.size() == 0)
			return;
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_MARKET_SYMBOLS);

		try {
			// Column indexes are looked up once from the table schema and reused as bind positions
			// for every row.
			final int NAME_ID = ih.getColumnIndex(KEY_MARKET_SYMBOLS_NAME);
			final int OID_ID = ih.getColumnIndex(KEY_MARKET_SYMBOLS_OID);
			final int ACTIVATED_ID = ih.getColumnIndex(KEY_MARKET_SYMBOLS_ACTIVATED);
			final int DECIMALS_ID = ih.getColumnIndex(KEY_MARKET_SYMBOLS_DECIMALS);
			final int ORDER_ID = ih.getColumnIndex(KEY_MARKET_SYMBOLS_ORDER);
			final int INDICATORS_ID = ih.getColumnIndex(KEY_MARKET_SYMBOLS_INDICATORS);

			for (MarketSymbolObject marketSymbol : marketSymbols) {
				// Clears the bindings left by the previous row. Without this, a symbol whose
				// indicators are skipped below would reuse the previous symbol's indicators.
				ih.prepareForInsert();
				ih.bind(OID_ID, marketSymbol.oid);
				ih.bind(NAME_ID, marketSymbol.symbol);
				ih.bind(ACTIVATED_ID, marketSymbol.activated);
				ih.bind(DECIMALS_ID, marketSymbol.decimals);
				ih.bind(ORDER_ID, marketSymbol.order);
				// Indicators are bound only when non-empty. Because prepareForInsert cleared the
				// bindings, both null and "" are stored as NULL.
				if (!TextUtils.isEmpty(marketSymbol.indicators)) {
					ih.bind(INDICATORS_ID, marketSymbol.indicators);
				}
				ih.execute();
			}
			// Marks the transaction for commit. endTransaction in the finally block commits only
			// if this line was reached and otherwise rolls back every row inserted so far.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			// Releases the statement the helper compiled. This runs after endTransaction whether
			// or not the loop threw.
			ih.close();
		}
	}

	/**
	 * oid is not put, so SQLite generates it. The id that insert returns is not passed back, so
	 * callers locate the new alert through the by-symbol readers.
	 */
	public void addMarketNotification(MarketNotificationObject marketNotification) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_MARKET_NOTIFICATION_SYMBOL_OID, marketNotification.symbolOid);
		values.put(KEY_MARKET_NOTIFICATION_PRICE, marketNotification.price);
		values.put(KEY_MARKET_NOTIFICATION_TYPE, marketNotification.type);
		values.put(KEY_MARKET_NOTIFICATION_ACTIVATED, marketNotification.activated);

		// Inserting Row
		db.insert(TABLE_MARKET_NOTIFICATION, null, values);
	}

	/**
	 * Stamps the row with the current time in milliseconds since the epoch. deleteNewsReadByTime
	 * compares against this value.
	 */
	public void addNewsRead(int oid) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NEWS_READ_OID, oid);
		values.put(KEY_NEWS_READ_LAST_READ_TIME, System.currentTimeMillis());

		// Inserting Row
		db.insert(TABLE_NEWS_READ, null, values);
	}

	/**
	 * Always stores the tag as activated, whatever newsTagObject.activated holds; updateNewsTags
	 * can change it afterwards.
	 */
	public void addNewsTags(NewsTagObject newsTagObject) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_NEWS_TAG_OID, newsTagObject.oid);
		values.put(KEY_NEWS_TAG_NAME, newsTagObject.name);
		values.put(KEY_NEWS_TAG_ACTIVATE, true);

		// Inserting Row
		db.insert(TABLE_NEWS_TAGS, null, values);
	}

	/**
	 * Seeds the config table with one row per default key through insertConfig's plain insert.
	 * Because name is UNIQUE, inserting a key that already exists leaves its stored value in
	 * place. Running this again therefore keeps values the user has changed and adds only the keys
	 * that are missing.
	 */
	public void initialConfig() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "notifications");
		values.put(KEY_CONFIG_VALUE, "");
		insertConfig(db, values);

		// The ContentValues from the previous key is reused here. Both columns are overwritten by
		// these puts, so nothing from the earlier entry carries into this row.
		values.put(KEY_CONFIG_KEY, "calendar_filter");
		values.put(KEY_CONFIG_VALUE, "3-2-1-0_AUD-EUR-GBP-CAD-CHF-JPY-NZD-USD");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "calendar_notification");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "calendar_vibration");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "calendar_sound");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "market_notification");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "market_sound");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "market_vibration");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "market_timeframe");
		// Numbers are put as Integer or Long, but the value column has TEXT affinity, so SQLite
		// stores them as text. For example, 30 is read back as "30", which getConfigAsInt parses
		// to 30.
		values.put(KEY_CONFIG_VALUE, 30);
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "server_timeframe");
		values.put(KEY_CONFIG_VALUE, 0);
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "first_time_application_up");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "outlook_notification");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "outlook_sound");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "outlook_vibration");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "portfolio_notification");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);
		values = new ContentValues();

		values.put(KEY_CONFIG_KEY, "portfolio_sound");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);
		values = new ContentValues();

		values.put(KEY_CONFIG_KEY, "portfolio_vibration");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "updates_notification");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);
		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "promotions_notification");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);
		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "fxSession");
		values.put(KEY_CONFIG_VALUE, "");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "calendar_notification_remainder");
		values.put(KEY_CONFIG_VALUE, "");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "calendar_notification_remainder_time");
		// Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900000. It is stored as text and read
		// back with getConfigAsLong.
		values.put(KEY_CONFIG_VALUE, TimeUnit.MINUTES.toMillis(15));
		insertConfig(db, values);
		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "calendar_notification_remainder_notification_sound_type");
		// Stores the device's default alarm sound as its Uri string.
		values.put(KEY_CONFIG_VALUE, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString());
		insertConfig(db, values);
		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "calendar_notification_remainder_notification_sound");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);
		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "calendar_notification_remainder_notification_vibration");
		values.put(KEY_CONFIG_VALUE, "true");

		insertConfig(db, values);
		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "signals_notification");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "signals_sound");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "signals_vibration");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "signals_notification");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "signals_sound");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);

		values = new ContentValues();
		values.put(KEY_CONFIG_KEY, "signals_vibration");
		values.put(KEY_CONFIG_VALUE, "true");
		insertConfig(db, values);
	}

	/**
	 * Any exception from the insert is discarded, so one failing key does not stop initialConfig
	 * from seeding the keys after it.
	 */
	private void insertConfig(SQLiteDatabase db, ContentValues values) {
		try {
			db.insert(TABLE_CONFIG, null, values);
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Getting a symbol
	 */
	public CalendarSymbolObject getCalendarSymbols(int oid) {
		// Uses a bound ? argument for oid. The projection fixes the column order that the reads
		// below depend on.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_CALENDAR_SYMBOLS, new String[] {
				KEY_OID_SYMBOLS, KEY_SYMBOL_SYMBOLS, KEY_ACTIVATED_SYMBOLS, KEY_COUNTRY_CODE_SYMBOLS },
				KEY_OID_SYMBOLS + "=?", new String[] { String.valueOf(oid) },
				null, null, null, null);
		try {
			// Precondition: a row with this oid must exist. If none does, moveToFirst returns
			// false, the reads below throw, and the exception reaches the caller after the finally
			// block has closed the cursor.
			if (cursor != null)
				cursor.moveToFirst();
			// The oid column is read as a string and parsed back to int. activated is true only
			// when the stored value is exactly 1.
			return new CalendarSymbolObject(
					Integer.parseInt(cursor.getString(0)), cursor.getString(1),
					1 == cursor.getInt(2), cursor.getString(3));
		} finally {
			IOUtils.close(cursor);
		}
	}

	/**
	 * Returns null when the key is missing or any step fails. On an empty cursor, getString
	 * throws, the catch swallows the exception, and configObject stays null.
	 */
	public ConfigObject getConfig(String key) {
		ConfigObject configObject = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			cursor = db.query(TABLE_CONFIG, new String[] { KEY_CONFIG_KEY, KEY_CONFIG_VALUE },
					KEY_CONFIG_KEY + "=?", new String[] { String.valueOf(key) }, null, null, null,
					null);
			if (cursor != null)
				cursor.moveToFirst();
			configObject = new ConfigObject(cursor.getString(0),
					cursor.getString(1));
		} catch (Exception e) {
		} finally {
			IOUtils.close(cursor);
		}

		return configObject;
	}

	/**
	 * Returns defaultValue only when reading throws, for example for a missing key, and logs the
	 * error. A stored value other than "true" (in any letter case) parses to false rather than to
	 * the default, so a stored "1" yields false.
	 */
	public boolean getConfigAsBoolean(String key, boolean defaultValue) {
		Cursor cursor = null;
		try {
			final SQLiteDatabase db = this.getReadableDatabase();
			final String[] columns = new String[] { KEY_CONFIG_KEY, KEY_CONFIG_VALUE };
			final String whereClause = KEY_CONFIG_KEY + "=?";

			cursor = db.query(TABLE_CONFIG, columns, whereClause, new String[] { String.valueOf(key) }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}

			return Boolean.parseBoolean(new ConfigObject(cursor.getString(0), cursor.getString(1)).getConfigValue());
		} catch (Exception e) {
			Log.e(TAG, "error", e);
		} finally {
			IOUtils.close(cursor);
		}
		return defaultValue;
	}

	/**
	 * A missing key or text that Integer.parseInt rejects both return defaultValue, and the error
	 * is logged. For example, a stored "30" gives 30, while a stored "30.5" or "abc" gives
	 * defaultValue.
	 */
	public int getConfigAsInt(String key, int defaultValue) {
		Cursor cursor = null;
		try {
			final SQLiteDatabase db = this.getReadableDatabase();
			final String[] columns = new String[] { KEY_CONFIG_KEY, KEY_CONFIG_VALUE };
			final String whereClause = KEY_CONFIG_KEY + "=?";

			cursor = db.query(TABLE_CONFIG, columns, whereClause, new String[] { String.valueOf(key) }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}

			return Integer.parseInt(new ConfigObject(cursor.getString(0), cursor.getString(1)).getConfigValue());
		} catch (Exception e) {
			Log.e(TAG, "error", e);
		} finally {
			IOUtils.close(cursor);
		}

		return defaultValue;
	}

	/**
	 * Same as the two-argument form with 0 as the fallback.
	 */
	public long getConfigAsLong(String key) {
		return getConfigAsLong(key, 0);
	}

	/**
	 * Example: calendar_notification_remainder_time, seeded as 900000, reads back as 900000L.
	 * Values beyond the int range also parse here, whereas getConfigAsInt would fall back to its
	 * default for them.
	 */
	public long getConfigAsLong(String key, long defaultValue) {
		Cursor cursor = null;
		try {
			final SQLiteDatabase db = this.getReadableDatabase();
			final String[] columns = new String[] { KEY_CONFIG_KEY, KEY_CONFIG_VALUE };
			final String whereClause = KEY_CONFIG_KEY + "=?";

			cursor = db.query(TABLE_CONFIG, columns, whereClause, new String[] { String.valueOf(key) }, null, null, null, null);

			if (cursor != null)
				cursor.moveToFirst();

			return Long.parseLong(new ConfigObject(cursor.getString(0), cursor.getString(1)).getConfigValue());
		} catch (Exception e) {
			Log.e(TAG, "error", e);
		} finally {
			IOUtils.close(cursor);
		}
		return defaultValue;
	}

	/**
	 * String.valueOf turns a NULL stored value into the text "null" rather than returning null.
	 * defaultValue comes back only when the read throws, for example for a missing key.
	 */
	public String getConfigAsString(String key, String defaultValue) {
		Cursor cursor = null;
		try {
			final SQLiteDatabase db = this.getReadableDatabase();
			final String[] columns = new String[] { KEY_CONFIG_KEY, KEY_CONFIG_VALUE };
			final String whereClause = KEY_CONFIG_KEY + "=?";

			cursor = db.query(TABLE_CONFIG, columns, whereClause, new String[] { String.valueOf(key) }, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
			}

			return String.valueOf(new ConfigObject(cursor.getString(0), cursor.getString(1)).getConfigValue());
		} catch (Exception e) {
			Log.e(TAG, "error", e);
		} finally {
			IOUtils.close(cursor);
		}
		return defaultValue;
	}

	/**
	 * Getting All Calendar Symbols sorted
	 */
	public List<CalendarSymbolObject> getAllCalendarSymbols() {
		// Delegates with flickerVerification false, so no grouping is applied.
		return getAllCalendarSymbols(false);
	}

	/**
	 * When flickerVerification is true, the query adds GROUP BY symbol, so rows sharing a symbol
	 * collapse to one. SQLite then picks which row's oid, activated and country code represent
	 * that group. In both cases the results are sorted by symbol ascending.
	 */
	public List<CalendarSymbolObject> getAllCalendarSymbols(boolean flickerVerification) {
		List<CalendarSymbolObject> symbolObjectsList = new ArrayList<CalendarSymbolObject>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CALENDAR_SYMBOLS + (flickerVerification ? " group by " + KEY_SYMBOL_SYMBOLS + " ": "") +" order by "+ KEY_SYMBOL_SYMBOLS +" asc";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				CalendarSymbolObject symbolObject = new CalendarSymbolObject();
				// Columns are read by the table's position order: oid, symbol, activated,
				// countryCode. An empty table skips the loop and returns an empty list.
				symbolObject.setOid(Integer.parseInt(cursor.getString(0)));
				symbolObject.setSymbol(cursor.getString(1));
				symbolObject.setActivated(1 == cursor.getInt(2));
				symbolObject.setCountryCode(cursor.getString(3));

				// Adding symbol to list
				symbolObjectsList.add(symbolObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		// return symbol list
		return symbolObjectsList;
	}

	/**
	 * Getting All Config Objects
	 */
	public List<ConfigObject> getAllConfig() {
		// Returns every stored key/value pair in table order. A row that fails to map is logged
		// and skipped, and the loop continues with the next row.
		List<ConfigObject> configObjectsList = new ArrayList<ConfigObject>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CONFIG;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				try {
					ConfigObject configObject = new ConfigObject();
					configObject.setConfigKey(cursor.getString(0));
					configObject.setConfigValue(cursor.getString(1));

					// Adding config to list
					configObjectsList.add(configObject);
				} catch (Exception e) {
					// If you get error in this row of code that mean you don't
					// have a correct config in the table
					// Check the insertConfig command in the DatabaseHandler
					// class
					Log.e(TAG, "error", e);
				}
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		// return config list
		return configObjectsList;
	}

	/**
	 * Getting All Market Symbols sorted by name
	 */
	public SparseArray<MarketSymbolObject> getAllMarketSymbolsAsSparse() {
		// The result is keyed by oid. Rows arrive sorted by name, but SparseArray keeps its keys
		// sorted, so index-based iteration runs in oid order. append on a key that is out of order
		// falls back to a regular put. The indicators column is not read.
		SparseArray<MarketSymbolObject> marketSymbolObjectsList = new SparseArray<MarketSymbolObject>();
		// Select All Query
		// sort by name
		String selectQuery = "SELECT  * FROM " + TABLE_MARKET_SYMBOLS
				+ " order by " + KEY_MARKET_SYMBOLS_NAME + " asc";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MarketSymbolObject marketSymbolObject = new MarketSymbolObject();
				marketSymbolObject.oid = cursor.getInt(0);
				marketSymbolObject.symbol = cursor.getString(1);
				marketSymbolObject.activated = 1 == cursor.getInt(2);
				marketSymbolObject.decimals = cursor.getInt(3);
				marketSymbolObject.order = cursor.getInt(4);
				marketSymbolObjectsList.append(marketSymbolObject.oid,
						marketSymbolObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return marketSymbolObjectsList;
	}

	/**
	 * Same query and mapping as the sparse variant, but collected in a list, so the name order
	 * from ORDER BY is preserved. Indicators are not read.
	 */
	public ArrayList<MarketSymbolObject> getAllMarketSymbolsSortBySymbolName() {
		ArrayList<MarketSymbolObject> marketSymbolObjectsList = new ArrayList<MarketSymbolObject>();
		// Select All Query
		// sort by name
		String selectQuery = "SELECT  * FROM " + TABLE_MARKET_SYMBOLS
				+ " order by " + KEY_MARKET_SYMBOLS_NAME + " asc";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MarketSymbolObject marketSymbolObject = new MarketSymbolObject();
				marketSymbolObject.oid = cursor.getInt(0);
				marketSymbolObject.symbol = cursor.getString(1);
				marketSymbolObject.activated = 1 == cursor.getInt(2);
				marketSymbolObject.decimals = cursor.getInt(3);
				marketSymbolObject.order = cursor.getInt(4);
				marketSymbolObjectsList.add(marketSymbolObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return marketSymbolObjectsList;
	}

	/**
	 * Getting All Market Symbols sorted by name
	 */
	public SparseArray<MarketSymbolObject> getAllMarketSymbols() {
		// Same query, mapping and oid-keyed result as getAllMarketSymbolsAsSparse.
		SparseArray<MarketSymbolObject> marketSymbolObjectsList = new SparseArray<MarketSymbolObject>();
		// Select All Query
		// sort by name
		String selectQuery = "SELECT  * FROM " + TABLE_MARKET_SYMBOLS
				+ " order by " + KEY_MARKET_SYMBOLS_NAME + " asc";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MarketSymbolObject marketSymbolObject = new MarketSymbolObject();
				marketSymbolObject.oid = cursor.getInt(0);
				marketSymbolObject.symbol = cursor.getString(1);
				marketSymbolObject.activated = 1 == cursor.getInt(2);
				marketSymbolObject.decimals = cursor.getInt(3);
				marketSymbolObject.order = cursor.getInt(4);
				marketSymbolObjectsList.append(marketSymbolObject.oid,
						marketSymbolObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return marketSymbolObjectsList;
	}

	/**
	 * Getting All Market Symbols in user order
	 */
	public ArrayList<MarketSymbolObject> getAllMarketSymbolsByUserOrder() {
		// Ordered by orderNumber, the value updateMarketSymbol writes. Unlike the name-sorted
		// readers, this one also maps indicators from column 5.
		ArrayList<MarketSymbolObject> marketSymbolObjectsList = new ArrayList<MarketSymbolObject>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MARKET_SYMBOLS
				+ " order by " + KEY_MARKET_SYMBOLS_ORDER + " asc";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MarketSymbolObject marketSymbolObject = new MarketSymbolObject();
				marketSymbolObject.oid = cursor.getInt(0);
				marketSymbolObject.symbol = cursor.getString(1);
				marketSymbolObject.activated = 1 == cursor.getInt(2);
				marketSymbolObject.decimals = cursor.getInt(3);
				marketSymbolObject.order = cursor.getInt(4);
				marketSymbolObject.indicators = cursor.getString(5);
				marketSymbolObjectsList.add(marketSymbolObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return marketSymbolObjectsList;
	}

	/**
	 * Getting All Market Notifications of a symbol
	 */
	public List<MarketNotificationObject> getAllMarketNotificationBySymbolOid(int oid) {
		// The int oid is concatenated into the WHERE clause. A symbol with no alerts yields an
		// empty list.
		List<MarketNotificationObject> marketSymbolObjectsList = new ArrayList<MarketNotificationObject>();
		String selectQuery = "SELECT  * FROM " + TABLE_MARKET_NOTIFICATION +
				" where "+KEY_MARKET_NOTIFICATION_SYMBOL_OID+"="+oid;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MarketNotificationObject marketSymbolObject = new MarketNotificationObject();
				marketSymbolObject.oid = cursor.getInt(0);
				marketSymbolObject.symbolOid = cursor.getInt(1);
				marketSymbolObject.price = cursor.getDouble(2);
				marketSymbolObject.type = cursor.getInt(3);
				marketSymbolObject.activated = 1 == cursor.getInt(4);
				marketSymbolObjectsList.add(marketSymbolObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return marketSymbolObjectsList;
	}

	/**
	 * Getting All Market Notifications
	 */
	public List<MarketNotificationObject> getAllMarketNotification() {
		// There is no ORDER BY, so rows come back in whatever order SQLite scans them.
		List<MarketNotificationObject> marketSymbolObjectsList = new ArrayList<MarketNotificationObject>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MARKET_NOTIFICATION;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MarketNotificationObject marketSymbolObject = new MarketNotificationObject();
				marketSymbolObject.oid = cursor.getInt(0);
				marketSymbolObject.symbolOid = cursor.getInt(1);
				marketSymbolObject.price = cursor.getDouble(2);
				marketSymbolObject.type = cursor.getInt(3);
				marketSymbolObject.activated = 1 == cursor.getInt(4);
				marketSymbolObjectsList.add(marketSymbolObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return marketSymbolObjectsList;
	}

	/**
	 * Getting a Market Symbol
	 */
	public MarketSymbolObject getMarketSymbol(int oid) {
		// Precondition: a row with this oid must exist. Otherwise moveToFirst fails, the column
		// reads throw, and the finally block still closes the cursor. This is one of two market
		// readers that fill indicators.
		MarketSymbolObject marketSymbolObject = new MarketSymbolObject();
		String selectQuery = "SELECT  * FROM " + TABLE_MARKET_SYMBOLS +
				" where "+KEY_MARKET_SYMBOLS_OID+"="+oid;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		try {
			if (cursor != null)
				cursor.moveToFirst();
			marketSymbolObject.oid = cursor.getInt(0);
			marketSymbolObject.symbol = cursor.getString(1);
			marketSymbolObject.activated = 1 == cursor.getInt(2);
			marketSymbolObject.decimals = cursor.getInt(3);
			marketSymbolObject.order = cursor.getInt(4);
			marketSymbolObject.indicators = cursor.getString(5);
		} finally {
			IOUtils.close(cursor);
		}
		// return symbol
		return marketSymbolObject;
	}

	/**
	 * Getting a Market Notification
	 */
	public MarketNotificationObject getMarketNotification(int oid) {
		// Unlike getMarketSymbol, returns null when no row matches and closes the cursor on that
		// early-return path as well.
		MarketNotificationObject marketNotificationObject = new MarketNotificationObject();
		String selectQuery = "SELECT  * FROM " + TABLE_MARKET_NOTIFICATION +
				" where "+KEY_MARKET_NOTIFICATION_OID+"="+oid;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (!cursor.moveToFirst()) {
			IOUtils.close(cursor);
			return null;
		}
		marketNotificationObject.oid = cursor.getInt(0);
		marketNotificationObject.symbolOid = cursor.getInt(1);
		marketNotificationObject.price = cursor.getDouble(2);
		marketNotificationObject.type = cursor.getInt(3);
		marketNotificationObject.activated = 1 == cursor.getInt(4);
		IOUtils.close(cursor);
		// return notification
		return marketNotificationObject;
	}

	/**
	 * Getting All News Objects
	 */
	public SparseIntArray getAllNewsRead() {
		// Used as a set: both key and value are the news oid, so callers only need to test
		// presence. Duplicate rows for one oid become one entry, and the timestamps are not read.
		final SparseIntArray lastReadNewsList = new SparseIntArray();
		final String selectQuery = "SELECT  * FROM " + TABLE_NEWS_READ;

		final SQLiteDatabase db = getReadableDatabase();
		final Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				final int newsOid = cursor.getInt(0);
				lastReadNewsList.put(newsOid, newsOid);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return lastReadNewsList;
	}

	/**
	 * Removes marks whose read time is strictly earlier than time, given in milliseconds as
	 * addNewsRead writes it. Example: passing now minus 7 × 24 × 3600 × 1000 keeps only the marks
	 * from the last week.
	 */
	public void deleteNewsReadByTime(long time) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NEWS_READ, KEY_NEWS_READ_LAST_READ_TIME + " < ?",
				new String[] { String.valueOf(time) });
	}

	/**
	 * Getting All Tags Objects
	 */
	public SparseArray<NewsTagObject> getAllNewsTag() {
		// Keyed by oid, so the name order from the query is lost when iterating the SparseArray by
		// index. For duplicate oids, put keeps the last row read.
		SparseArray<NewsTagObject> newsTagObjectHashMap = new SparseArray<NewsTagObject>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_NEWS_TAGS
				+ " order by " + KEY_NEWS_TAG_NAME + " asc";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewsTagObject newsTagObject = new NewsTagObject();
				newsTagObject.oid = cursor.getInt(0);
				newsTagObject.name = cursor.getString(1);
				newsTagObject.activated = 1 == cursor.getInt(2);
				newsTagObjectHashMap.put(newsTagObject.oid, newsTagObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return newsTagObjectHashMap;
	}

	/**
	 * Builds the IN list from characters 0–2 and 3–5 of tags, so "EURUSD" looks up the tags named
	 * EUR and USD. tags must have at least six characters, or substring throws
	 * StringIndexOutOfBoundsException; any characters after the sixth are ignored.
	 * Utils.argsArrayToString produces the list that is concatenated into the SQL.
	 */
	public SparseArray<NewsTagObject> getAllNewsTagByNames(String tags) {
		SparseArray<NewsTagObject> newsTagObjectHashMap = new SparseArray<NewsTagObject>();
		// Tags of both currencies of the pair, e.g. the first and the last three letters
		String selectQuery = "SELECT  * FROM " + TABLE_NEWS_TAGS
				+  " where " + KEY_NEWS_TAG_NAME
				+ " in " + Utils.argsArrayToString(Arrays.asList(tags.substring(0, 3),
				tags.substring(3, 6)));

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				NewsTagObject newsTagObject = new NewsTagObject();
				newsTagObject.oid = cursor.getInt(0);
				newsTagObject.name = cursor.getString(1);
				newsTagObject.activated = 1 == cursor.getInt(2);
				newsTagObjectHashMap.put(newsTagObject.oid, newsTagObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return newsTagObjectHashMap;
	}

	/**
	 * Updating a symbol
	 */
	public int updateCalendarSymbol(CalendarSymbolObject calendarSymbolObject) {
		// Rewrites symbol, activated and countryCode for the row matching the object's oid.
		// Returns the number of rows changed, which is 0 when no row has that oid.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_SYMBOL_SYMBOLS, calendarSymbolObject.getSymbol());
		values.put(KEY_ACTIVATED_SYMBOLS, calendarSymbolObject.isActivated());
		values.put(KEY_COUNTRY_CODE_SYMBOLS,
				calendarSymbolObject.getCountryCode());

		// updating row
		return db.update(TABLE_CALENDAR_SYMBOLS, values, KEY_OID_SYMBOLS
				+ " = ?",
				new String[] { String.valueOf(calendarSymbolObject.getOid()) });
	}

	/**
	 * Updating a Market symbol
	 */
	public int updateMarketSymbol(MarketSymbolObject marketSymbolObject) {
		// Writes only oid, activated and orderNumber, leaving name, decimals and indicators
		// untouched. Because oid is UNIQUE, the returned row count is 0 or 1.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MARKET_SYMBOLS_OID, marketSymbolObject.oid);
		values.put(KEY_MARKET_SYMBOLS_ACTIVATED, marketSymbolObject.activated);
		values.put(KEY_MARKET_SYMBOLS_ORDER, marketSymbolObject.order);

		// updating row
		return db.update(TABLE_MARKET_SYMBOLS, values, KEY_MARKET_SYMBOLS_OID
				+ " = ?", new String[] { String.valueOf(marketSymbolObject.oid) });
	}

	/**
	 * Updating the indicators of a Market symbol
	 */
	public int updateMarketSymbolIndicators(MarketSymbolObject marketSymbolObject) {
		// Updates indicators on its own, without touching activation or order. A null indicators
		// value stores NULL in the column.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MARKET_SYMBOLS_OID, marketSymbolObject.oid);
		values.put(KEY_MARKET_SYMBOLS_INDICATORS, marketSymbolObject.indicators);

		// updating row
		return db.update(TABLE_MARKET_SYMBOLS, values, KEY_MARKET_SYMBOLS_OID
				+ " = ?", new String[] { String.valueOf(marketSymbolObject.oid) });
	}

	/**
	 * Updating a Market Notification
	 */
	public int updateMarketNotification(MarketNotificationObject marketNotificationObject) {
		// Rewrites all four value columns of the alert matched by oid and returns the number of
		// rows changed.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MARKET_NOTIFICATION_SYMBOL_OID,
				marketNotificationObject.symbolOid);
		values.put(KEY_MARKET_NOTIFICATION_PRICE, marketNotificationObject.price);
		values.put(KEY_MARKET_NOTIFICATION_TYPE, marketNotificationObject.type);
		values.put(KEY_MARKET_NOTIFICATION_ACTIVATED,
				marketNotificationObject.activated);

		// updating row
		return db.update(TABLE_MARKET_NOTIFICATION, values, KEY_MARKET_NOTIFICATION_OID
				+ " = ?",
				new String[] { String.valueOf(marketNotificationObject.oid) });
	}

	/**
	 * Updating a News Tag
	 */
	public int updateNewsTags(NewsTagObject newsTagObject) {
		// Only the activated flag is written. Because news_tags.oid is not unique, every row
		// sharing this oid is updated.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NEWS_TAG_ACTIVATE, newsTagObject.activated);

		// updating row
		return db.update(TABLE_NEWS_TAGS, values, KEY_NEWS_TAG_OID
				+ " = ?",
				new String[] { String.valueOf(newsTagObject.oid) });
	}

	/**
	 * Updating a Config
	 */
	public void updateConfig(ConfigObject configObject) {
		// insertWithOnConflict with CONFLICT_REPLACE works as an upsert on the UNIQUE name column.
		// An existing row with this key is removed before the new one is inserted, and a key not
		// yet stored is simply added.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_CONFIG_KEY, configObject.getConfigKey());
		values.put(KEY_CONFIG_VALUE, configObject.getConfigValue());
		// inserting or replacing row

		db.insertWithOnConflict(TABLE_CONFIG, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Deleting a calendar symbol
	 */
	public void deleteSymbol(CalendarSymbolObject calendarSymbolObject) {
		// Deletes by oid only; the symbol and country code of the passed object are ignored.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CALENDAR_SYMBOLS, KEY_OID_SYMBOLS + " = ?",
				new String[] { String.valueOf(calendarSymbolObject.getOid()) });
	}

	/**
	 * Removes every alert attached to the given symbol oid, not an alert with that oid.
	 */
	public void deleteMarketNotificationBySymbols(int oid) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_MARKET_NOTIFICATION, KEY_MARKET_NOTIFICATION_SYMBOL_OID + " = ?",
				new String[] { String.valueOf(oid) });
	}

	/**
	 * Empties the table but keeps its schema. Later inserts continue generating ids through
	 * INTEGER PRIMARY KEY.
	 */
	public void deleteAllMarketNotification() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_MARKET_NOTIFICATION, null,
				null);
	}

	/**
	 * Removes all market symbols, including their stored order and indicators.
	 */
	public void deleteAllMarketSymbols() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_MARKET_SYMBOLS, null,
				null);	
	}
	
	/**
	 * Removes the single alert whose own oid matches, as opposed to
	 * deleteMarketNotificationBySymbols.
	 */
	public void deleteMarketNotificationByOid(int oid) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_MARKET_NOTIFICATION, KEY_MARKET_NOTIFICATION_OID + " = ?",
				new String[] { String.valueOf(oid) });
	}

	/**
	 * Getting symbols Count
	 */
	public int getSymbolsCount() {
		// Counts the rows by fetching all of them and asking the cursor for its count.
		String countQuery = "SELECT  * FROM " + TABLE_CALENDAR_SYMBOLS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		IOUtils.close(cursor);
		return count;

	}

	/**
	 * The cursor is closed in the finally block, so it is released even when a row read throws.
	 * Returning from inside the try still runs the close.
	 */
	public ArrayList<OutlookSymbolObject> getAllOutlookSymbolsByUserOrder() {
		Cursor cursor = null;
		try {
			ArrayList<OutlookSymbolObject> outlookSymbolObjectsList = new ArrayList<OutlookSymbolObject>();
			// Select All Query
			String selectQuery = "SELECT  * FROM " + TABLE_OUTLOOK_SYMBOLS
					+ " order by " + KEY_OUTLOOK_SYMBOLS_ORDER + " asc";

			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					OutlookSymbolObject outlookSymbolObject = new OutlookSymbolObject();
					outlookSymbolObject.oid = cursor.getInt(0);
					outlookSymbolObject.symbol = cursor.getString(1);
					outlookSymbolObject.activated = 1 == cursor.getInt(2);
					outlookSymbolObject.decimals = cursor.getInt(3);
					outlookSymbolObject.order = cursor.getInt(4);
					outlookSymbolObjectsList.add(outlookSymbolObject);
				} while (cursor.moveToNext());
			}
			return outlookSymbolObjectsList;
		} finally {
			IOUtils.close(cursor);
		}
	}

	/**
	 * Clears outlook_symbols while keeping the table.
	 */
	public void deleteAllOutlookSymbols() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_OUTLOOK_SYMBOLS, null, null);
	}

	/**
	 * CONFLICT_REPLACE on the UNIQUE oid replaces an existing symbol's whole row instead of adding
	 * a duplicate. activated is written explicitly as 1 or 0, and all rows share one transaction
	 * that commits only if the loop finishes.
	 */
	public void addOutlookSymbol(ArrayList<OutlookSymbolObject> outlookSymbolObjectsList) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();

		try {
			for (OutlookSymbolObject outlookSymbolObject : outlookSymbolObjectsList) {
				ContentValues values = new ContentValues();
				values.put(KEY_OUTLOOK_SYMBOLS_OID, outlookSymbolObject.oid);
				values.put(KEY_OUTLOOK_SYMBOLS_NAME, outlookSymbolObject.symbol);
				values.put(KEY_OUTLOOK_SYMBOLS_ACTIVATED, outlookSymbolObject.activated ? 1 : 0);
				values.put(KEY_OUTLOOK_SYMBOLS_DECIMALS, outlookSymbolObject.decimals);
				values.put(KEY_OUTLOOK_SYMBOLS_ORDER, outlookSymbolObject.order);
				db.insertWithOnConflict(TABLE_OUTLOOK_SYMBOLS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Copies market symbols into the outlook table through InsertHelper as plain inserts within
	 * one transaction. Unlike addMarketSymbols, it has no empty-list shortcut, so an empty list
	 * opens and commits an empty transaction.
	 */
	public void addOutlookSymbol(ArrayList<MarketSymbolObject> marketSymbolObjectsList, boolean isMarketLoad) {
		SQLiteDatabase db = getWritableDatabase();
		// The helper is created before beginTransaction here, and it is still closed after
		// endTransaction in the finally block.
		DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_OUTLOOK_SYMBOLS);
		db.beginTransaction();

		try {
			final int OUTLOOK_SYMBOL_OID = ih.getColumnIndex(KEY_OUTLOOK_SYMBOLS_OID);
			final int OUTLOOK_SYMBOL_NAME = ih.getColumnIndex(KEY_OUTLOOK_SYMBOLS_NAME);
			final int OUTLOOK_SYMBOL_ACTIVATED = ih.getColumnIndex(KEY_OUTLOOK_SYMBOLS_ACTIVATED);
			final int OUTLOOK_SYMBOL_DECIMALS = ih.getColumnIndex(KEY_OUTLOOK_SYMBOLS_DECIMALS);
			final int OUTLOOK_SYMBOL_ORDER = ih.getColumnIndex(KEY_OUTLOOK_SYMBOLS_ORDER);

			for (MarketSymbolObject marketSymbolObject : marketSymbolObjectsList) {
				ih.prepareForInsert();
				ih.bind(OUTLOOK_SYMBOL_OID, marketSymbolObject.oid);
				ih.bind(OUTLOOK_SYMBOL_NAME, marketSymbolObject.symbol);
				ih.bind(OUTLOOK_SYMBOL_ACTIVATED, marketSymbolObject.activated);
				ih.bind(OUTLOOK_SYMBOL_DECIMALS, marketSymbolObject.decimals);
				ih.bind(OUTLOOK_SYMBOL_ORDER, marketSymbolObject.order);
				ih.execute();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			ih.close();
		}
	}

	/**
	 * Getting All Outlook Symbols sorted by name
	 */
	public SparseArray<OutlookSymbolObject> getAllOutlookSymbols() {
		// The result is keyed by oid. SparseArray's sorted keys mean index-based iteration runs in
		// oid order, not the name order of the query.
		Cursor cursor = null;
		try {
			final SparseArray<OutlookSymbolObject> outlookSymbolObjectsList = new SparseArray<OutlookSymbolObject>();

			final String selectQuery = "SELECT  * FROM " + TABLE_OUTLOOK_SYMBOLS + " order by " + KEY_OUTLOOK_SYMBOLS_NAME + " asc";
			final SQLiteDatabase db = getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			// Looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					OutlookSymbolObject outlookSymbolObject = new OutlookSymbolObject();
					outlookSymbolObject.oid = cursor.getInt(0);
					outlookSymbolObject.symbol = cursor.getString(1);
					outlookSymbolObject.activated = 1 == cursor.getInt(2);
					outlookSymbolObject.decimals = cursor.getInt(3);
					outlookSymbolObject.order = cursor.getInt(4);
					outlookSymbolObjectsList.append(outlookSymbolObject.oid, outlookSymbolObject);
				} while (cursor.moveToNext());
			}
			return outlookSymbolObjectsList;
		} finally {
			IOUtils.close(cursor);
		}
	}

	/**
	 * Removes every outlook alert attached to the given symbol oid.
	 */
	public void deleteOutlookNotificationBySymbols(int oid) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_OUTLOOK_NOTIFICATION, KEY_OUTLOOK_NOTIFICATION_SYMBOL_OID + " = ?", new String[] { String.valueOf(oid) });
	}

	/**
	 * Getting All Outlook Symbols sorted by name
	 */
	public ArrayList<OutlookSymbolObject> getAllOutlookSymbolsSortBySymbolName() {
		// Collected in a list, so the name order from the query is kept.
		Cursor cursor = null;
		try {
			ArrayList<OutlookSymbolObject> marketSymbolObjectsList = new ArrayList<OutlookSymbolObject>();
			// Select All Query
			// sort by name
			String selectQuery = "SELECT  * FROM " + TABLE_OUTLOOK_SYMBOLS + " order by " + KEY_OUTLOOK_SYMBOLS_NAME + " asc";

			SQLiteDatabase db = this.getWritableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					OutlookSymbolObject outlookSymbolObject = new OutlookSymbolObject();
					outlookSymbolObject.oid = cursor.getInt(0);
					outlookSymbolObject.symbol = cursor.getString(1);
					outlookSymbolObject.activated = 1 == cursor.getInt(2);
					outlookSymbolObject.decimals = cursor.getInt(3);
					outlookSymbolObject.order = cursor.getInt(4);
					marketSymbolObjectsList.add(outlookSymbolObject);
				} while (cursor.moveToNext());
			}
			return marketSymbolObjectsList;
		} finally {
			IOUtils.close(cursor);
		}
	}

	/**
	 * Getting All Outlook Symbols sorted by name
	 */
	public SparseArray<OutlookSymbolObject> getAllOutlookSymbolsAsSparse() {
		// Same result as getAllOutlookSymbols. The array is created outside the try, so it is
		// returned after the finally block has closed the cursor.
		SparseArray<OutlookSymbolObject> outlookSymbolObjectsList = new SparseArray<OutlookSymbolObject>();

		Cursor cursor = null;
		try {
			// Select All Query
			String selectQuery = "SELECT  * FROM " + TABLE_OUTLOOK_SYMBOLS
					+ " order by " + KEY_OUTLOOK_SYMBOLS_NAME + " asc";

			SQLiteDatabase db = this.getWritableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					OutlookSymbolObject outlookSymbolObject = new OutlookSymbolObject();
					outlookSymbolObject.oid = cursor.getInt(0);
					outlookSymbolObject.symbol = cursor.getString(1);
					outlookSymbolObject.activated = 1 == cursor.getInt(2);
					outlookSymbolObject.decimals = cursor.getInt(3);
					outlookSymbolObject.order = cursor.getInt(4);
					outlookSymbolObjectsList.append(outlookSymbolObject.oid,
							outlookSymbolObject);
				} while (cursor.moveToNext());
			}
		} finally {
			IOUtils.close(cursor);
		}
		return outlookSymbolObjectsList;
	}

	/**
	 * Getting All Outlook Notifications
	 */
	public List<OutlookNotificationObject> getAllOutlookNotification() {
		// Maps all seven columns by position, including action and relation, which market alerts
		// do not have.
		Cursor cursor = null;
		try {
			List<OutlookNotificationObject> marketSymbolObjectsList = new ArrayList<OutlookNotificationObject>();
			// Select All Query
			String selectQuery = "SELECT  * FROM " + TABLE_OUTLOOK_NOTIFICATION;

			SQLiteDatabase db = this.getWritableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					OutlookNotificationObject marketSymbolObject = new OutlookNotificationObject();
					marketSymbolObject.oid = cursor.getInt(0);
					marketSymbolObject.symbolOid = cursor.getInt(1);
					marketSymbolObject.price = cursor.getDouble(2);
					marketSymbolObject.type = cursor.getInt(3);
					marketSymbolObject.action = cursor.getInt(4);
					marketSymbolObject.relation = cursor.getInt(5);
					marketSymbolObject.activated = 1 == cursor.getInt(6);
					marketSymbolObjectsList.add(marketSymbolObject);
				} while (cursor.moveToNext());
			}
			return marketSymbolObjectsList;
		} finally {
			IOUtils.close(cursor);
		}
	}

	/**
	 * Updating an Outlook symbol
	 */
	public int updateOutlookSymbol(OutlookSymbolObject outlookSymbolObject) {
		// Writes only oid, activated and orderNumber. Name and decimals remain as stored.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_OUTLOOK_SYMBOLS_OID, outlookSymbolObject.oid);
		values.put(KEY_OUTLOOK_SYMBOLS_ACTIVATED, outlookSymbolObject.activated);
		values.put(KEY_OUTLOOK_SYMBOLS_ORDER, outlookSymbolObject.order);

		// updating row
		return db.update(TABLE_OUTLOOK_SYMBOLS, values, KEY_OUTLOOK_SYMBOLS_OID
				+ " = ?", new String[] { String.valueOf(outlookSymbolObject.oid) });
	}

	/**
	 * Getting All Outlook Notifications of a symbol
	 */
	public List<OutlookNotificationObject> getAllOutlookNotificationBySymbolOid(int oid) {
		// The int oid is concatenated into the WHERE clause. A symbol with no alerts yields an
		// empty list.
		Cursor cursor = null;
		try {
			List<OutlookNotificationObject> marketSymbolObjectsList = new ArrayList<OutlookNotificationObject>();
			String selectQuery = "SELECT  * FROM " + TABLE_OUTLOOK_NOTIFICATION +
					" where "+KEY_OUTLOOK_NOTIFICATION_SYMBOL_OID+"="+oid;

			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					OutlookNotificationObject marketSymbolObject = new OutlookNotificationObject();
					marketSymbolObject.oid = cursor.getInt(0);
					marketSymbolObject.symbolOid = cursor.getInt(1);
					marketSymbolObject.price = cursor.getDouble(2);
					marketSymbolObject.type = cursor.getInt(3);
					marketSymbolObject.action = cursor.getInt(4);
					marketSymbolObject.relation = cursor.getInt(5);
					marketSymbolObject.activated = 1 == cursor.getInt(6);
					marketSymbolObjectsList.add(marketSymbolObject);
				} while (cursor.moveToNext());
			}
			return marketSymbolObjectsList;
		} finally {
			IOUtils.close(cursor);
		}
	}

	/**
	 * Adding an Outlook Notification
	 */
	public void addOutlookNotification(OutlookNotificationObject outlookNotification) {
		// oid is not put, so SQLite assigns it through the INTEGER PRIMARY KEY. The generated id
		// is not returned.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_OUTLOOK_NOTIFICATION_SYMBOL_OID, outlookNotification.symbolOid);
		values.put(KEY_OUTLOOK_NOTIFICATION_PRICE, outlookNotification.price);
		values.put(KEY_OUTLOOK_NOTIFICATION_TYPE, outlookNotification.type);
		values.put(KEY_OUTLOOK_NOTIFICATION_ACTION, outlookNotification.action);
		values.put(KEY_OUTLOOK_NOTIFICATION_RELATION, outlookNotification.relation);
		values.put(KEY_OUTLOOK_NOTIFICATION_ACTIVATED, outlookNotification.activated);

		// Inserting Row
		db.insert(TABLE_OUTLOOK_NOTIFICATION, null, values);
	}

	/**
	 * Getting an Outlook Notification
	 */
	public OutlookNotificationObject getOutlookNotification(int oid) {
		// Returns null when no alert has this oid. The finally block closes the cursor on both the
		// null path and the normal path.
		Cursor cursor = null;
		try {
			OutlookNotificationObject marketNotificationObject = new OutlookNotificationObject();
			String selectQuery = "SELECT  * FROM " + TABLE_OUTLOOK_NOTIFICATION +
					" where "+KEY_OUTLOOK_NOTIFICATION_OID+"="+oid;

			SQLiteDatabase db = this.getWritableDatabase();
			cursor = db.rawQuery(selectQuery, null);
			if (!cursor.moveToFirst())
				return null;
			marketNotificationObject.oid = cursor.getInt(0);
			marketNotificationObject.symbolOid = cursor.getInt(1);
			marketNotificationObject.price = cursor.getDouble(2);
			marketNotificationObject.type = cursor.getInt(3);
			marketNotificationObject.action = cursor.getInt(4);
			marketNotificationObject.relation = cursor.getInt(5);
			marketNotificationObject.activated = 1 == cursor.getInt(6);
			// return notification
			return marketNotificationObject;
		} finally {
			IOUtils.close(cursor);
		}
	}

	/**
	 * Getting an Outlook Symbol
	 */
	public OutlookSymbolObject getOutlookSymbol(int oid) {
		// Precondition: a row with this oid must exist, or the reads after moveToFirst throw. The
		// cursor is still closed in the finally block.
		Cursor cursor = null;
		try {
			OutlookSymbolObject outlookSymbolObject = new OutlookSymbolObject();
			String selectQuery = "SELECT  * FROM " + TABLE_OUTLOOK_SYMBOLS
					+ " where " + KEY_OUTLOOK_SYMBOLS_OID + "=" + oid;

			SQLiteDatabase db = this.getReadableDatabase();
			cursor = db.rawQuery(selectQuery, null);
			if (cursor != null)
				cursor.moveToFirst();
			outlookSymbolObject.oid = cursor.getInt(0);
			outlookSymbolObject.symbol = cursor.getString(1);
			outlookSymbolObject.activated = 1 == cursor.getInt(2);
			outlookSymbolObject.decimals = cursor.getInt(3);
			outlookSymbolObject.order = cursor.getInt(4);
			return outlookSymbolObject;
		} finally {
			IOUtils.close(cursor);
		}
	}

	/**
	 * Removes the single outlook alert with this oid.
	 */
	public void deleteOutlookNotificationByOid(int oid) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_OUTLOOK_NOTIFICATION, KEY_OUTLOOK_NOTIFICATION_OID + " = ?",
				new String[] { String.valueOf(oid) });
	}

	/**
	 * Drops every stored setting and recreates an empty config table with the same two columns and
	 * UNIQUE key. Until keys are written again, for example by initialConfig, the typed getters
	 * return their defaults and getConfig returns null.
	 */
	public void dropConfigTable() {
		final SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFIG);
		createTable(db, "CREATE TABLE " + TABLE_CONFIG + "(" + KEY_CONFIG_KEY
				+ " TEXT UNIQUE," + KEY_CONFIG_VALUE + " TEXT)");
	}

	/**
	 * Empties the calendar symbol table while keeping the table.
	 */
	public void removeCalendarSymbolsTableContent() {
		final SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_CALENDAR_SYMBOLS, null, null);
	}

	/**
	 * Same positional mapping as the market readers, applied to calculator_symbols. The result is
	 * keyed by oid, and indicators are not read.
	 */
	public SparseArray<MarketSymbolObject> getAllCalculatorSymbols() {
		// Symbols ordered by name
		final SparseArray<MarketSymbolObject> listMarketSymbols = new SparseArray<MarketSymbolObject>();
		Cursor c = null;
		try {
			final String selectString = "SELECT * FROM " + TABLE_CALCULATOR_SYMBOLS +
					" ORDER BY " + KEY_MARKET_SYMBOLS_NAME + " ASC";

			SQLiteDatabase db = getReadableDatabase();
			c = db.rawQuery(selectString, null);

			if (c.moveToFirst()) {
				do {
					final MarketSymbolObject marketSymbol = new MarketSymbolObject();
					marketSymbol.oid = c.getInt(0);
					marketSymbol.symbol = c.getString(1);
					marketSymbol.activated = 1 == c.getInt(2);
					marketSymbol.decimals = c.getInt(3);
					marketSymbol.order = c.getInt(4);
					listMarketSymbols.append(marketSymbol.oid, marketSymbol);
				} while (c.moveToNext());
			}
		} finally {
			IOUtils.close(c);
		}
		return listMarketSymbols;
	}

	/**
	 * Ordered by orderNumber, and reads indicators from column 5. No method in this class writes
	 * that column of calculator_symbols, so it reads back as null.
	 */
	public ArrayList<MarketSymbolObject> getAllCalculatorSymbolsByUserOrder() {
		ArrayList<MarketSymbolObject> marketSymbolObjectsList = new ArrayList<MarketSymbolObject>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_CALCULATOR_SYMBOLS
				+ " order by " + KEY_MARKET_SYMBOLS_ORDER + " asc";
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				MarketSymbolObject marketSymbolObject = new MarketSymbolObject();
				marketSymbolObject.oid = cursor.getInt(0);
				marketSymbolObject.symbol = cursor.getString(1);
				marketSymbolObject.activated = 1 == cursor.getInt(2);
				marketSymbolObject.decimals = cursor.getInt(3);
				marketSymbolObject.order = cursor.getInt(4);
				marketSymbolObject.indicators = cursor.getString(5);
				marketSymbolObjectsList.add(marketSymbolObject);
			} while (cursor.moveToNext());
		}
		IOUtils.close(cursor);
		return marketSymbolObjectsList;
	}

	/**
	 * A null or empty list returns before the database is opened. Each symbol is inserted with a
	 * plain insert inside one transaction, activated is stored as 1 or 0, and indicators is left
	 * NULL.
	 */
	public void addCalculatorSymbols(List<MarketSymbolObject> listCalculatorSymbols) {
		if (listCalculatorSymbols == null || listCalculatorSymbols.isEmpty()) {
			return;
		}

		final SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (MarketSymbolObject symbol : listCalculatorSymbols) {
				final ContentValues values = new ContentValues();
				values.put(KEY_MARKET_SYMBOLS_OID, symbol.oid);
				values.put(KEY_MARKET_SYMBOLS_NAME, symbol.symbol);
				values.put(KEY_MARKET_SYMBOLS_ACTIVATED, symbol.activated ? 1
						: 0);
				values.put(KEY_MARKET_SYMBOLS_DECIMALS, symbol.decimals);
				values.put(KEY_MARKET_SYMBOLS_ORDER, symbol.order);
				db.insert(TABLE_CALCULATOR_SYMBOLS, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Empties calculator_symbols while keeping the table for later addCalculatorSymbols calls.
	 */
	public void deleteAllCalculatorSymbols() {
		final SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_CALCULATOR_SYMBOLS, null, null);
	}
}
