package com.zenrilix.forex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.cache.CacheManagerLocal;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.definitions.DBConfigDef;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.definitions.SharedDef;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.objects.ConfigSettings;
import com.zenrilix.forex.objects.LangObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

/**
 * The application singleton. onCreate applies the saved language, installs the cookie store, reads
 * the bundled properties and initialises the static holders (Config, Definitions, the config rows,
 * UserProperties, the cache). It also holds the remote-config driven ad and captcha settings and
 * the server driven popup, sponsor and social-login settings.
 */
public class ZenrilixApplication extends Application {
    private static final String TAG = ZenrilixApplication.class.getName();

    /** Bundled in assets; a JVM system property of the same key overrides a value. */
    private static final String PROPERTIES_FILE = "app.properties";

    /** Google's published sample ad units, used until remote config supplies real ones. */
    private static final String DEFAULT_BANNER_AD_UNIT = "ca-app-pub-3940256099942544/6300978111";
    private static final String DEFAULT_INTERSTITIAL_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static final String DEFAULT_CAPTCHA_URL = "https://www.google.com/recaptcha/api/siteverify";

    /** Number of random topic groups a device is spread over for the backup calendar topics. */
    private static final int RANDOM_TOPIC_GROUPS = 10;

    private static ZenrilixApplication instance;
    private static final Properties properties = new Properties();
    private static Locale locale = Locale.ENGLISH;
    private static AdView firstAdView;

    /** False when the chosen language is written right to left. */
    public static boolean LTR = true;
    /** True when the language is right to left and the platform lays out right to left. */
    public static boolean IS_RTL_JELLY_BEAN = false;
    /** versionCode of the installed app. */
    public static int APPLICATION_VERSION;
    /** The loaded full-screen ad, or null. */
    public static InterstitialAd mInterstitialAd;
    public static CookieManager cookieManager;
    /** The configuration with the chosen language, applied to every activity by Utils.setLanguage. */
    public static Configuration defaultConfiguration;

    /** Calendar language id of the chosen language, sent to the server as "lang". */
    public int langId = Definitions.DEFAULT_CALENDAR_LANG_EN;

    public String AD_UNIT_ID_AD_MANAGER;
    public String AD_UNIT_ID_AD_MANAGER_320_50;
    public String AD_UNIT_ID_AD_MANAGER_300_250;
    public String AD_UNIT_ID_AD_MANAGER_320_480;
    public String AD_UNIT_ID_AD_MANAGER_SPONSOR_BROKER;
    public String AD_UNIT_ID_ADMOB_BOTTOM;
    public String AD_UNIT_ID_ADMOB_INTERSTITIAL;
    /** Share (0..100) of bottom ads served from AdMob instead of Ad Manager. */
    public int adMobPercentage;
    /** Share (0..100) of interstitials served from AdMob instead of Ad Manager. */
    public int adMobPercentageInterstitial;

    public boolean CAPTCHA_ENABLE;
    public String CAPTCHA_URL;
    public String LOGIN_RECAPTCHA_SITE_KEY;
    public String LOGIN_RECAPTCHA_SECRET_KEY;
    public String REGISTER_RECAPTCHA_SITE_KEY;
    public String REGISTER_RECAPTCHA_SECRET_KEY;

    /** Popup, sponsor and social-login settings, starting from the ConfigSettings defaults. */
    private final ConfigSettings settings = new ConfigSettings();
    /** Whether the user holds the subscription that removes ads; set by the billing code. */
    private boolean adSubscription = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Several screens run their HTTP calls on the main thread; this is the policy MarketFragment sets.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

        String lang = Utils.getProperties("lang", "English");
        LangObject langObject = Definitions.appLanguages.get(lang);
        if (langObject == null) {
            langObject = Definitions.appLanguages.get("English");
        }
        locale = langObject.getLocale();
        langId = langObject.getLang();
        LTR = langId != Definitions.ARABIC_LANGUAGE;
        IS_RTL_JELLY_BEAN = !LTR && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        defaultConfiguration = new Configuration(getResources().getConfiguration());
        defaultConfiguration.setLocale(locale);
        Utils.setLanguage(this);

        cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);

        loadProperties();
        APPLICATION_VERSION = Utils.getAppVersion(this);

        Config.init();
        Definitions.initStaticMaps(getResources());
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance();
        // Inserts only the config rows that are missing; stored values are kept.
        databaseHandler.initialConfig();
        UserProperties.init(databaseHandler, this);
        CacheManagerLocal.init(this);

        settings.showFullScreenPopup = Utils.getProperties(SharedDef.PARAM_SHOW_FULL_SCREEN_POPUP, settings.showFullScreenPopup);
        settings.showFullScreenEveryXPages = Utils.getProperties(SharedDef.PARAM_SHOW_FULL_SCREEN_POPUP_EVERY_X_PAGES, settings.showFullScreenEveryXPages);
        initAdsParams();
        initCaptchaParams();
    }

    private void loadProperties() {
        properties.clear();
        InputStream in = null;
        try {
            in = getAssets().open(PROPERTIES_FILE);
            properties.load(in);
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + PROPERTIES_FILE, e);
        } finally {
            IOUtils.close(in);
        }
    }

    public static Context getContext() {
        return instance;
    }

    public static ZenrilixApplication getInstance() {
        return instance;
    }

    /**
     * The system property of that key when set, else the bundled value, else null.
     */
    public static String getPropertyAsString(String key) {
        return System.getProperty(key, properties.getProperty(key));
    }

    /**
     * The locale of the chosen language.
     */
    public static Locale getLocal() {
        return locale;
    }

    /**
     * Throws IllegalStateException when no FirebaseApp is initialised.
     */
    public static FirebaseRemoteConfig getFirebaseConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    /**
     * The remote value, or defaultValue when Firebase is not initialised or the key has no value.
     */
    public static String getFirebaseConfigString(String key, String defaultValue) {
        try {
            String value = getFirebaseConfig().getString(key);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Exception e) {
            Log.d(TAG, "remote config " + key, e);
            return defaultValue;
        }
    }

    public static boolean getFirebaseConfigBoolean(String key, boolean defaultValue) {
        String value = getFirebaseConfigString(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    private static int getFirebaseConfigInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getFirebaseConfigString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void initAdsParams() {
        ZenrilixApplication app = getInstance();
        app.AD_UNIT_ID_AD_MANAGER = getFirebaseConfigString("AD_UNIT_ID_AD_MANAGER", DEFAULT_BANNER_AD_UNIT);
        app.AD_UNIT_ID_AD_MANAGER_320_50 = getFirebaseConfigString("AD_UNIT_ID_AD_MANAGER_320_50", DEFAULT_BANNER_AD_UNIT);
        app.AD_UNIT_ID_AD_MANAGER_300_250 = getFirebaseConfigString("AD_UNIT_ID_AD_MANAGER_300_250", DEFAULT_BANNER_AD_UNIT);
        app.AD_UNIT_ID_AD_MANAGER_320_480 = getFirebaseConfigString("AD_UNIT_ID_AD_MANAGER_320_480", DEFAULT_INTERSTITIAL_AD_UNIT);
        app.AD_UNIT_ID_AD_MANAGER_SPONSOR_BROKER = getFirebaseConfigString("AD_UNIT_ID_AD_MANAGER_SPONSOR_BROKER", DEFAULT_BANNER_AD_UNIT);
        app.AD_UNIT_ID_ADMOB_BOTTOM = getFirebaseConfigString("AD_UNIT_ID_ADMOB_BOTTOM", DEFAULT_BANNER_AD_UNIT);
        app.AD_UNIT_ID_ADMOB_INTERSTITIAL = getFirebaseConfigString("AD_UNIT_ID_ADMOB_INTERSTITIAL", DEFAULT_INTERSTITIAL_AD_UNIT);
        app.adMobPercentage = getFirebaseConfigInt("adMobPercentage", 0);
        app.adMobPercentageInterstitial = getFirebaseConfigInt("adMobPercentageInterstitial", 0);
    }

    public static void initCaptchaParams() {
        ZenrilixApplication app = getInstance();
        app.CAPTCHA_ENABLE = getFirebaseConfigBoolean("CAPTCHA_ENABLE", false);
        app.CAPTCHA_URL = getFirebaseConfigString("CAPTCHA_URL", DEFAULT_CAPTCHA_URL);
        app.LOGIN_RECAPTCHA_SITE_KEY = getFirebaseConfigString("LOGIN_RECAPTCHA_SITE_KEY", "");
        app.LOGIN_RECAPTCHA_SECRET_KEY = getFirebaseConfigString("LOGIN_RECAPTCHA_SECRET_KEY", "");
        app.REGISTER_RECAPTCHA_SITE_KEY = getFirebaseConfigString("REGISTER_RECAPTCHA_SITE_KEY", "");
        app.REGISTER_RECAPTCHA_SECRET_KEY = getFirebaseConfigString("REGISTER_RECAPTCHA_SECRET_KEY", "");
    }

    public static boolean showAds() {
        return !getInstance().hasAdSubscription();
    }

    public boolean hasAdSubscription() {
        return adSubscription;
    }

    public void setAdSubscription(boolean adSubscription) {
        this.adSubscription = adSubscription;
    }

    public static void setInitializedPopupAdView(InterstitialAd interstitialAd) {
        mInterstitialAd = interstitialAd;
    }

    /**
     * Shows the interstitial loaded earlier, if any, over the main screen and restarts the page
     * count. Nothing is shown while popups are switched off or the user has the ad subscription.
     */
    public static void requestNewInterstitialAd() {
        ZenrilixApplication app = getInstance();
        Activity activity = MainActivity.getmInstance();
        if (mInterstitialAd != null && activity != null && app.settings.showFullScreenPopup && !app.hasAdSubscription()) {
            mInterstitialAd.show(activity);
            AdUtils.pageAdsCounter = 0;
        }
    }

    /**
     * Keeps a banner that started loading early, for the first screen that shows ads.
     */
    public static void setFirstAdView(AdView adView) {
        firstAdView = adView;
    }

    /**
     * The early banner, handed out once; null afterwards.
     */
    public static AdView getFirstReadyAdView() {
        AdView adView = firstAdView;
        firstAdView = null;
        return adView;
    }

    public boolean isSocialLoginActivated() {
        return settings.socialLoginActivated;
    }

    public void setSocialLoginActivated(boolean socialLoginActivated) {
        settings.socialLoginActivated = socialLoginActivated;
    }

    public void setShowFullScreenPoupup(boolean showFullScreenPopup) {
        settings.showFullScreenPopup = showFullScreenPopup;
    }

    public void setShowFullScreenPoupupEveryXPages(int showFullScreenEveryXPages) {
        settings.showFullScreenEveryXPages = showFullScreenEveryXPages;
    }

    public int getShowFullScreenPoupupEveryXPages() {
        return settings.showFullScreenEveryXPages;
    }

    public int getSponsoredBrokerOid() {
        return settings.sponsoredBrokerOid;
    }

    public void setSponsoredBrokerOid(int sponsoredBrokerOid) {
        settings.sponsoredBrokerOid = sponsoredBrokerOid;
    }

    public static void subscribeUnsubscibeToTopics() {
        subscribeUnsubscibeToTopics(false);
    }

    /**
     * Keeps the FCM calendar topics in step with the calendar filter: one topic
     * "calendar_<currency>_<impact>" per currency and impact of the filter. Topics no longer in
     * the filter are left, new ones joined; with resubscribe every topic of the filter is joined
     * again. The joined set is saved as "ucc".
     */
    public static void subscribeUnsubscibeToTopics(boolean resubscribe) {
        updateCalendarTopics(DBConfigDef.USER_CALENDAR_CHANNELS, "", resubscribe);
    }

    public static void subscribeUnsubscibeToTopicsBackup() {
        subscribeUnsubscibeToTopicsBackup(false);
    }

    /**
     * The same topics with the suffix "_<n>", where n is this device's random group (saved once as
     * "randomTopic"), so the server can also reach the calendar subscribers in smaller groups. The
     * joined set is saved as "uccRandomTopic".
     */
    public static void subscribeUnsubscibeToTopicsBackup(boolean resubscribe) {
        int randomTopic = Utils.getProperties(DBConfigDef.RANDOM_TOPIC, -1);
        if (randomTopic < 0) {
            randomTopic = new Random().nextInt(RANDOM_TOPIC_GROUPS);
            Utils.saveProperties(DBConfigDef.RANDOM_TOPIC, randomTopic);
        }
        updateCalendarTopics(DBConfigDef.USER_CALENDAR_CHANNELS_RANDOM_TOPIC, "_" + randomTopic, resubscribe);
    }

    private static void updateCalendarTopics(String savedKey, String suffix, boolean resubscribe) {
        try {
            Set<String> topics = new HashSet<>();
            String[] filter = DatabaseHandler.getInstance()
                    .getConfigAsString(DBConfigDef.PARAM_CALENDAR_FILTER, Definitions.DEFAULT_CALENDAR_PARAMS).split("_");
            if (filter.length == 2 && !filter[0].isEmpty() && !filter[1].isEmpty()) {
                for (String currency : filter[1].split("-")) {
                    for (String impact : filter[0].split("-")) {
                        topics.add("calendar_" + currency + "_" + impact + suffix);
                    }
                }
            }
            Set<String> saved = Utils.getProperties(savedKey);
            // Throws IllegalStateException when no FirebaseApp is initialised; nothing is saved
            // then, so the next call tries again.
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            for (String topic : saved) {
                if (!topics.contains(topic)) {
                    messaging.unsubscribeFromTopic(topic);
                }
            }
            for (String topic : topics) {
                if (resubscribe || !saved.contains(topic)) {
                    messaging.subscribeToTopic(topic);
                }
            }
            Utils.saveProperties(savedKey, topics);
        } catch (Exception e) {
            Log.e(TAG, "calendar topics " + savedKey, e);
        }
    }

    public static void sendAnalyticsScreenView(Activity activity, String screenName) {
        Log.i(TAG, "screen view: " + screenName);
    }

    public static void sendAnalyticsShareEvent(String name) {
        Log.i(TAG, "share: " + name);
    }

    public static void sendAnalyticsEvent(String category, String action, String label) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label);
    }

    public static void sendAnalyticsWidgetEvent(String name) {
        Log.i(TAG, "widget: " + name);
    }

    public static void sendAnalyticsBrokerEvent(String name) {
        Log.i(TAG, "broker: " + name);
    }

    public static void sendAnalyticsException(Exception exception, String description) {
        Log.e(TAG, "exception: " + description, exception);
    }

    public static void sendAnalyticsError(Error error, String description) {
        Log.e(TAG, "error: " + description, error);
    }
}
