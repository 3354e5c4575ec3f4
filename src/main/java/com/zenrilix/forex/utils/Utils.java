/*
 * Static helpers shared across the app that turn timestamps into absolute or relative text, round
 * and divide numbers, compute pip distances, map numeric trade, calendar and notification codes to
 * resource strings, and build dialogs. Relative-time and date helpers move server times into the
 * user's clock through convertToLocalTime, which reads UserProperties.userOffset and
 * minuteTimeDiff. The saveProperties and getProperties overloads share one private preferences
 * file, which the rating flow (shouldShowRate and rate) and the open-screen and language helpers
 * read and write. saveUserEmail and removeUserEmail keep the email in the default preferences and
 * then subscribe or unsubscribe the Firebase test topic, which isTestNotificationUser gates.
 */
package com.zenrilix.forex.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenrilix.forex.ZenrilixApplication;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.activities.StartLoaderActivity;
import com.zenrilix.forex.activities.outlook.OutlookDetailsActivity;
import com.zenrilix.forex.asyncTasks.StartAppAsyncTask;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.definitions.Config;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.fragments.market.MarketFragment;
import com.zenrilix.forex.fragments.outlook.OutlookFragment;
import com.zenrilix.forex.fragments.portfolio.StatsFragment;
import com.zenrilix.forex.objects.NotificationObject;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.objects.market.MarketNotificationObject;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.objects.news.NotificationMessageContent;
import com.zenrilix.forex.objects.news.TimeObject;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.objects.rebates.RebateAccountObject;
import com.zenrilix.forex.objects.signalPortfolio.SignalAccountObject;
import com.zenrilix.forex.objects.signals.SignalsObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import org.codehaus.jackson.map.ObjectMapper;

public class Utils {

    /**
     * Tag for every Log call in this class, holding the fully qualified class name; it is public
     * and not final, so other classes can read or reassign it.
     */
    public static String TAG = Utils.class.getName();

    /**
     * Time format.
     */
    public static final int TIME_FORMAT_DEFAULT = 0;

    /**
     * Time format.
     */
    public static final int TIME_FORMAT_CUSTOM = 1;

    /**
     * timeFormatToStrin turns the code into a pattern: 0 gives month first ("MM.dd.yyyy HH:mm")
     * and any other value gives day first. The Timestamp overloads then format in the device time
     * zone and return "" on null.
     */
    public static String dateToText(Timestamp d, int timeFormat) {
        return dateToText(d, timeFormatToStrin(timeFormat));
    }

    /**
     * The Long is unboxed before the formatting try block runs, so a null Long throws
     * NullPointerException instead of returning "".
     */
    public static String dateToText(Long d, String format) {
        return dateToText(new Timestamp(d), format);
    }

    /**
     * Same as the two-argument Long overload, but GMT true formats in GMT instead of the device
     * time zone.
     */
    public static String dateToText(Long t, String format, boolean GMT) {
        return dateToText(new Timestamp(t), format, GMT);
    }

    public static String dateToText(Timestamp date, String format) {
        return dateToText(date, format, false);
    }

    /**
     * The formatter uses the app locale from ZenrilixApplication.getLocal(). A null date and any
     * exception, such as an invalid pattern rejected by the SimpleDateFormat constructor, both
     * give "". For example, 0 ms with "HH:mm" and GMT true gives "00:00".
     */
    public static String dateToText(Timestamp d, String format, boolean GMT) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format, ZenrilixApplication.getLocal());
            if (GMT) {
                f.setTimeZone(TimeZone.getTimeZone("GMT"));
            }

            if (d == null) {
                return "";
            }

            return f.format(d);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Date overloads return null, not "", for a null date or a failed format. Callers that
     * switch between Timestamp and Date arguments get different empty results.
     */
    public static String dateToText(Date d, int timeFormat) {
        return dateToText(d, Utils.timeFormatToStrin(timeFormat));
    }

    public static String dateToText(Date date, String format) {
        return dateToText(date, format, ZenrilixApplication.getLocal());
    }

    /**
     * Wraps the millis in a Timestamp, but overload resolution sends it to the Date and Locale
     * overload, so this path returns null rather than "" on failure.
     */
    public static String dateToText(long date, String format, Locale locale) {
        return dateToText(new Timestamp(date), format, locale);
    }

    public static String dateToText(Date d, String format, Locale l) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(format, l);
            if (d == null) {
                return null;
            }
            return f.format(d);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a countdown from t minus now. Zero or less gives TRANSLATION_DONE. Up to 60,000 ms
     * gives seconds with "s", up to an hour gives whole minutes, and up to a day gives hours plus
     * leftover minutes. Beyond that, whole days are shown with no remainder. For example,
     * 5,400,000 ms left gives "1" + hour suffix + " 30" + minute suffix. Boundaries go to the
     * lower bucket, so exactly 60,000 ms reads as 60 seconds and exactly 3,600,000 ms as 60
     * minutes.
     */
    public static String timeLeft(long t) {
        try {
            String date = null;
            long diffTime = t - System.currentTimeMillis();
            if (diffTime <= 0) {
                date = Definitions.TRANSLATION_DONE;
            } else if (diffTime <= 60000) {
                date = (diffTime / 1000) + " " + "s";
            } else if (diffTime >= 60000 && diffTime <= 3600000) {
                date = (diffTime / 60000) + " " + Definitions.TRANSLATION_MINUTE_SHORT;
            } else if (diffTime >= 3600000 && diffTime <= 86400000) {
                date = (diffTime / 3600000) + Definitions.TRANSLATION_HOUR_SHORT + " " + ((diffTime % 3600000) / 60000) + Definitions.TRANSLATION_MINUTE_SHORT;
            } else if (diffTime >= 86400000) {
                // Reached only above 86,400,000 ms, so days is at least 1. One day uses
                // TRANSLATION_DAYS_SHORT and two or more use the literal " days"; 2 days 3 hours
                // gives "2 days".
                long days = (diffTime / 86400000);
                if (days <= 1) {
                    date = days + Definitions.TRANSLATION_DAYS_SHORT;
                } else {
                    date = days + " " + "days";
                }
            }
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Matches whole lowercase filler words so formatString can drop them; matching is case
     * sensitive, so "The" survives unless the caller asked for lower case. The word boundary also
     * splits on apostrophes, so "re" is removed from "we're", leaving "we'".
     */
    private static final Pattern cleanFormat = Pattern.compile("\\ba\\b|\\bre\\b|\\bor\\b|\\band\\b|\\bwith\\b|\\bas\\b|\\bat\\b|\\bthe\\b|\\bare\\b|\\bif\\b|\\bin\\b|\\bon\\b|\\bthe\\b|\\bof\\b|\\bto\\b");

    /**
     * Collapses any run of two or more hyphens into one, which is needed because removed words
     * leave several spaces, and so hyphens, side by side.
     */
    private static final Pattern cleanFormat2 = Pattern.compile("-{2,}");

    /**
     * Builds a hyphenated slug of at most five parts. Titles under three characters come back
     * unchanged, and any exception gives "". For example, "The Dollar and the Euro" with
     * lower-casing becomes "the dollar and the euro". Word removal leaves "dollar   euro", spaces
     * become "dollar---euro", the run collapses to "dollar-euro", and the result is "dollar-euro".
     */
    public static String formatString(String title, boolean changeToLowerCase) {
        if (title == null) {
            return "";
        }
        try {
            if (title.length() < 3) {
                return title;
            }

            if (changeToLowerCase) {
                title = title.toLowerCase();
            }

            String cleaned = cleanFormat.matcher(title).replaceAll("").trim().replaceAll("_", "-").replaceAll(" ", "-");

            // String.split drops trailing empty parts but keeps a leading one, so "-abc" yields an
            // empty first part and a slug starting with a hyphen.
            String[] split = cleanFormat2.matcher(cleaned).replaceAll("-").split("-");

            int numAllowed = split.length <= 5 ? split.length : 5;

            String urlFriendly = "";

            for (int i = 0; i < numAllowed; i++) {
                urlFriendly += split[i] + "-";
            }

            urlFriendly = urlFriendly.substring(0, urlFriendly.length() - 1);
            // If cleaning removes everything, as with "the", split yields a single empty part, the
            // join is empty, and the method returns "-".
            return urlFriendly.length() == 0 ? "-" : urlFriendly;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Treats the time as server time and shifts it with convertToLocalTime before measuring the
     * age.
     */
    public static TimeObject timePast(Long time) {
        return timePast(time, false);
    }

    /**
     * Buckets the elapsed milliseconds into seconds (up to 60,000), minutes (up to an hour), hours
     * (up to a day) or days. It picks the singular text only when the count is exactly 1, so
     * 7,500,000 ms gives time 2 with TRANSLATION_HOURS_AGO. A time in the future falls into the
     * seconds bucket with a zero or negative count. A null time fails on unboxing inside the try
     * and returns null.
     */
    public static TimeObject timePast(Long time, boolean local) {
        try {
            TimeObject past = new TimeObject();
            Long t;
            if (local) {
                t = System.currentTimeMillis() - time;
            } else {
                t = System.currentTimeMillis() - convertToLocalTime(time);
            }
            if (t <= 60000) {
                past.time = (int) Math.floor(t / 1000);
                past.text = Definitions.TRANSLATION_SEC_AGO;
            } else if (t >= 60000 && t <= 3600000) {
                past.time = (int) Math.floor(t / 60000);
                past.text = Definitions.TRANSLATION_MIN_AGO;
            } else if (t >= 3600000 && t <= 86400000) {
                past.time = (int) Math.floor(t / 3600000);
                if (past.time > 1) {
                    past.text = Definitions.TRANSLATION_HOURS_AGO;
                } else {
                    past.text = Definitions.TRANSLATION_HOUR_AGO;
                }
            } else if (t >= 86400000) {
                past.time = (int) Math.floor(t / 86400000);
                if (past.time > 1) {
                    past.text = Definitions.TRANSLATION_DAYS_AGO;
                } else {
                    past.text = Definitions.TRANSLATION_DAY_AGO;
                }
            }
            return past;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Instance method, so callers need a Utils object. It splits the duration into days, hours,
     * minutes and seconds, and shows only seconds when the duration is under a minute. Otherwise,
     * false shows days alone when there are any and hours plus minutes when there are not. True
     * adds hours after the days. For example, 93,780,000 ms (1 day, 2 h, 3 min) gives "1d " with
     * false and "1d 2h " with true, using the translated suffixes. A null argument is caught and
     * gives "".
     */
    public String durationCalculator(Long time, Boolean useShortVersion) {
        String message = "";
        try {
            int days = (int) Math.floor(time / 86400000);
            Long tempTime = time - days * 86400000L;

            int hours = (int) Math.floor(tempTime / 3600000);
            tempTime = tempTime - hours * 3600000L;

            int minutes = (int) Math.floor(tempTime / 60000);

            int sec = (int) (Math.floor((tempTime - minutes * 60000L) / 1000));

            if (days == 0 && hours == 0 && minutes == 0) {
                message = sec + "s";
            } else {
                if (!useShortVersion) {
                    if (days > 0) {
                        message += days + Definitions.TRANSLATION_DAYS_SHORT + " ";
                    } else {
                        message += (hours > 0 ? hours + Definitions.TRANSLATION_HOUR_SHORT + " " : "") + minutes + Definitions.TRANSLATION_MINUTE_SHORT;
                    }
                } else {
                    if (days > 0) {
                        message += days + Definitions.TRANSLATION_DAYS_SHORT + " " + (hours > 0 ? hours + Definitions.TRANSLATION_HOUR_SHORT + " " : "");
                    } else {
                        message += (hours > 0 ? hours + Definitions.TRANSLATION_HOUR_SHORT + " " : "") + minutes + Definitions.TRANSLATION_MINUTE_SHORT;
                    }

                }
            }
        } catch (Exception e) {
            message = "";
        }
        return message;
    }


    /**
     * Selector for todayDiff that compares day-of-month numbers.
     */
    private static final int TYPE_DAY = 1;

    /**
     * Selector for todayDiff that compares calendar years.
     */
    private static final int TYPE_YEAR = 2;


    /**
     * Returns relative or absolute text for a server timestamp; 0 and -1 mean no date and return
     * null. The time is shifted to local time and then checked against a chain of ranges: future,
     * under an hour, under a day, yesterday, this year, earlier year. For example, 3 hours ago
     * gives the hours_ago string with "3", and exactly one to two hours ago gives one_hour_ago.
     * short_version switches to the compact resource strings.
     */
    public static String dateToText(Resources res, long date, boolean dateOnly, Boolean isMinus, boolean short_version) {
        if (date == 0 || date == -1) {
            return null;
        }

        date = convertToLocalTime(date);
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", ZenrilixApplication.getLocal());

        long ago = System.currentTimeMillis() - date;

        // A future time, such as one made by clock skew, shows the full date when isMinus is true
        // or short_version is set, and "a second ago" otherwise.
        if (ago < 0) {
            if ((isMinus != null && isMinus) || short_version) {
                return formatter.format(date);
            } else {
                return res.getString(R.string.a_second_ago);
            }
        }

        long hours = ago / (60 * 60 * 1000);
        if (hours < 1) {
            long mins = ago / (60 * 1000);
            if (mins == 0) {
                long secs = ago / 1000;
                // A zero-second age reads "a moment ago" only in the long form; the short form
                // prints "0" through sec_ago.
                if (secs == 0 && !short_version) {
                    return res.getString(R.string.a_moment_ago);
                } else {
                    if (short_version) {
                        return res.getString(R.string.sec_ago, String.valueOf(secs));
                    }
                    return res.getString(R.string.seconds_ago, String.valueOf(secs));
                }
            }

            if (mins == 1) {
                if (short_version) {
                    return res.getString(R.string.m_ago);
                }
                return res.getString(R.string.one_minute_ago);
            }

            if (short_version) {
                return res.getString(R.string.min_ago, String.valueOf(mins));
            }
            return res.getString(R.string.minutes_ago, String.valueOf(mins));
        }

        long days = ago / (24 * 60 * 60 * 1000);
        if (days < 1) {
            if (hours <= 1) {
                if (short_version) {
                    // The short form for the one-hour case is this literal English text rather
                    // than a resource string.
                    return "1h ago";
                }
                return res.getString(R.string.one_hour_ago);
            }
            if (short_version) {
                return res.getString(R.string.hour_ago, String.valueOf(hours));
            }
            return res.getString(R.string.hours_ago, String.valueOf(hours));
        }

        // This pattern has no locale argument, so it uses the device default locale and not the
        // app locale used by the other formatters.
        SimpleDateFormat onlyTimeFormatter = new SimpleDateFormat("HH:mm");
        // Needs both a 24–48 hour age and a day-of-month difference under 2. For example, now on
        // the 10th at 09:00 and a date on the 9th at 08:00 is 25 hours and a difference of 1,
        // giving "yesterday at 08:00".
        if (hours >= 24 && hours < 48 && todayDiff(TYPE_DAY, date) < 2) {
            return res.getString(R.string.yesterday_at, onlyTimeFormatter.format(date));
        }

        SimpleDateFormat ddAtHh = new SimpleDateFormat("MMM dd 'at' HH:mm", ZenrilixApplication.getLocal());
        // Same calendar year gives "MMM dd at HH:mm", or only the date when dateOnly is set;
        // earlier years add the year. Null is returned only if the year difference is negative.
        if (todayDiff(TYPE_YEAR, date) == 0) {
            if (dateOnly) {
                return formatter.format(date);
            }
            return ddAtHh.format(date);
        }

        SimpleDateFormat yearAtHour = new SimpleDateFormat("MMM dd yyyy 'at' HH:mm", ZenrilixApplication.getLocal());
        if (todayDiff(TYPE_YEAR, date) > 0) {
            if (dateOnly) {
                return formatter.format(date);
            }
            return yearAtHour.format(date);
        }

        return null;
    }


    /**
     * Returns the current field minus the date's field in the device time zone. For TYPE_DAY, the
     * date is first moved into the current year and month, so only the day numbers count: today
     * the 10th and a date on the 9th gives 1. TYPE_YEAR gives the plain year difference. Any other
     * type gives 0.
     */
    public static long todayDiff(int type, long date) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        long today = 0;
        int dateCalendar = 0;
        switch (type) {
            case TYPE_DAY:
                today = calendar.get(Calendar.DAY_OF_MONTH);
                calendar2.setTimeInMillis(date);
                calendar2.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar2.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                dateCalendar = calendar2.get(Calendar.DAY_OF_MONTH);
                break;
            case TYPE_YEAR:
                today = calendar.get(Calendar.YEAR);
                calendar2.setTimeInMillis(date);
                dateCalendar = calendar2.get(Calendar.YEAR);
                break;
            default:
                return 0;
        }

        return today - dateCalendar;
    }

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long timestampDay = 24 * 60 * 60 * 1000;

    /**
     * Reads until end of stream in 1024-byte chunks and returns all bytes; the stream is not
     * closed here, so the caller keeps ownership, and read errors propagate.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Truncates to local midnight in the device default time zone, so the result depends on that
     * zone as well as on the instant.
     */
    public static long startOfDay(long time) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * The separator is a regular expression, because String.split is used, so characters such as
     * "|" or "." must be escaped by the caller. Parts that are not integers are skipped silently:
     * "1,x,3" with "," gives [1, 3], and " 2" with a space fails and is dropped. Empty or null
     * input gives an empty list.
     */
    public static List<Integer> stringIntToList(String str, String separator) {
        List<Integer> result = new ArrayList<>();
        try {
            if (TextUtils.isEmpty(str)) {
                return result;
            }

            String[] arr = str.split(separator);
            for (String i : arr) {
                try {
                    result.add(Integer.valueOf(i));
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same parsing as stringIntToList but for longs, without the outer try, so errors outside the
     * per-item parse, such as a bad regex separator, propagate.
     */
    public static List<Long> stringToLongList(String str, String separator) {
        List<Long> result = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return result;
        }

        String[] arr = str.split(separator);
        for (String i : arr) {
            try {
                result.add(Long.valueOf(i));
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Keeps every part, including empty ones in the middle, while split drops trailing empties;
     * upper-casing uses the default locale.
     */
    public static List<String> stringStringToList(String str, String separator, boolean changeToUpeercase) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return result;
        }

        String[] arr = str.split(separator);
        for (String i : arr) {
            try {
                if (changeToUpeercase) {
                    result.add(i.toUpperCase());
                } else {
                    result.add(i);
                }
            } catch (Exception e) {
            }
        }

        return result;
    }


    /**
     * Only asks the thread to stop through interrupt; it does not wait, so the thread can still be
     * running when this returns.
     */
    public static void close(Thread t) {
        if (t != null) {
            try {
                t.interrupt();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Scales by densityDpi over 160 and truncates toward zero. For example, 16 dp at 480 dpi gives
     * 48 px, and 10 dp at 420 dpi gives 26 px, from 26.25.
     */
    public static int convertDpToPixel(float dp, Resources res) {
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        int px = (int) (dp * (displayMetrics.densityDpi / 160f));
        return px;
    }

    /**
     * Opens a GET with redirects followed and returns the body stream only for HTTP 200. Other
     * statuses, and errors after the connection is opened, are logged and give null. A malformed
     * URL or a failure in openConnection throws, because those run before the try. The caller must
     * close the returned stream and must not call this on the main thread.
     */
    public static InputStream getHttpStream(String urlString) throws IOException {
        InputStream in = null;
        int response = -1;
        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();

        try {
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            response = httpConn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();
            }
        } catch (Exception ex) {
            Log.d(TAG, "getHttpStream", ex);
        }
        return in;
    }

    /**
     * Fetches and decodes an image on the calling thread; the bitmap stays null when no stream or
     * no decodable image comes back. Only IOException is caught, so runtime errors propagate.
     */
    public static Bitmap getUrlImage(String url) {
        Bitmap bitmap = null;
        InputStream in = null;

        try {
            in = Utils.getHttpStream(url);
            bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {

        }

        return bitmap;
    }

    /**
     * Builds title and message text for a stored notification. For type 1, the message holds JSON
     * read into a CalendarObject with the Jackson ObjectMapper, and initView fills the actual,
     * previous and consensus strings. For type 2, the message holds the integer id of a market
     * notification, whose symbol and price are looked up in the database. Other types, and any
     * failure, leave title and message empty or partly set; the error is logged.
     */
    public static NotificationMessageContent getNotificationMessageContent(NotificationObject object, Context context, DatabaseHandler db) {
        String title = "";
        String message = "";
        try {
            switch (object.getType()) {
                case 1:
                    CalendarObject calendarObject = new ObjectMapper().readValue(object.getMessage(), CalendarObject.class);
                    calendarObject.initView();

                    title = calendarObject.name;
                    message = context.getResources().getString(R.string.notification_calendar, calendarObject.actualView, calendarObject.previousView, calendarObject.consensusView);
                    break;

                case 2:
                    MarketNotificationObject marketNotificationObject = db.getMarketNotification(Integer.parseInt(object.getMessage()));
                    if (marketNotificationObject != null) {
                        MarketSymbolObject marketSymbolObject = db.getMarketSymbol(marketNotificationObject.symbolOid);
                        title = marketSymbolObject.symbol;

                        message = context.getResources().getString(R.string.notification_market, marketNotificationObject.price);
                    }
                    break;
            }
        } catch (Exception e) {
            Log.d(TAG, "NotificationMessageContent", e);
        }

        return new NotificationMessageContent(object.getId(), title, message);
    }


    public static void showDialogTutorial(final Context context, final String property, String mess, int image) {
        // The dialog has no cancel path, so it closes only through its OK button. RTL direction is
        // applied after setContentView so that the content view exists to be found.
        Dialog dialog = new Dialog(context, R.style.tipDialog);
        dialog.setContentView(R.layout.dialog_tutorial);
        Utils.setDirectionToRTL(dialog);
        dialog.setTitle(context.getResources().getString(R.string.tip));
        dialog.setCancelable(false);

        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(mess);
        ImageView img = (ImageView) dialog.findViewById(R.id.image);
        img.setImageResource(image);

        Button button = (Button) dialog.findViewById(R.id.dialogButtonOK);
        final CheckBox dsgCheckBox = (CheckBox) dialog.findViewById(R.id.dontShowAgain);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking leaves the property untouched. Ticking stores false under it in the
                // default preferences, not in the "Zenrilix" file.
                if (dsgCheckBox.isChecked()) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(property, false).commit();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns a builder with the custom view, the title and no buttons; the caller adds buttons
     * and shows it. Cancelable false means back and outside taps do not dismiss it.
     */
    public static AlertDialog.Builder addDialogView(Context context, View promptsView, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.customDialog);
        alertDialogBuilder.setView(promptsView);
        Utils.setDirectionToRTL(promptsView);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setCancelable(false);
        return alertDialogBuilder;
    }

    /**
     * Builds and shows the dialog at once; it can be dismissed by back, by an outside tap or by
     * OK.
     */
    public static void alertInfo(Context context, int resource) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.customDialog);
        builder.setTitle(R.string.information);
        builder.setMessage(resource);
        builder.setCancelable(true);
        builder.setNeutralButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    /**
     * Adds the info icon by default; see the four-argument overload.
     */
    public static AlertDialog.Builder addYesNoDialog(Context context, String title, String message) {
        return Utils.addYesNoDialog(context, title, message, true);
    }

    /**
     * Returns the dialog without showing it; the caller must call show and later dismiss, since it
     * cannot be cancelled by the user.
     */
    public static ProgressDialog showProgress(Context context, int messageID) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.customDialog);
        progressDialog.setMessage(context.getString(messageID));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Only the message, the title and optionally the icon are set; the caller must add positive
     * and negative buttons before create or show.
     */
    public static AlertDialog.Builder addYesNoDialog(Context context, String title, String message, boolean addIcon) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.customDialog);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setTitle(title);
        if (addIcon) {
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        }

        return alertDialogBuilder;
    }

    /**
     * Runs the task on the shared thread pool, so several tasks can run in parallel instead of
     * queueing on the serial executor that plain execute uses. Each typed overload below does the
     * same for one task class.
     */
    public static void execute(AsyncTask async) {
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void execute(MarketFragment.MarketAsyncTask async) {
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void execute(MarketFragment.MarketUpdateTask async) {
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public static void execute(StartAppAsyncTask async) {
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public static void execute(OutlookFragment.OutlookAsyncTask async) {
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void execute(OutlookDetailsActivity.LastOutlookAsyncTask async) {
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void execute(StatsFragment.StatsAsyncTask async) {
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void execute(StatsFragment.UpdateStatsAsyncTask async) {
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, which can change after a factory reset and, on newer
     * platform versions, differs per signing key and user.
     */
    public static String getDeviceUUid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Checks whether the top task's activity belongs to this package. getRunningTasks is limited
     * on modern platform versions and reports mostly the caller's own tasks, so the answer
     * reflects only what the platform exposes.
     */
    public static boolean isAppInForeground(Context context) {
        final List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (runningTasks.isEmpty()) {
            return false;
        } else if (runningTasks.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Type 1 and types 2 to 6 use different code tables, so the same code can mean different
     * things: 10 is deposit or withdrawal under type 1 but "expired" under types 2 to 6. Deposit
     * needs orderSize above 1 under type 1 and above 0 under types 2 to 6. Unknown codes give "",
     * and a null tradeType or a needed null orderSize is caught and gives "".
     */
    public static String getTradeType(Resources resources, int type, Integer tradeType, Double orderSize) {
        String s = "";
        try {
            if (type == 1) {
                switch (tradeType) {
                    case 0:
                        s = resources.getString(R.string.outlook_long);
                        break;
                    case 1:
                        s = resources.getString(R.string.outlook_short);
                        break;
                    case 2:
                        s = resources.getString(R.string.buy_limit);
                        break;
                    case 3:
                        s = resources.getString(R.string.sell_limit);
                        break;
                    case 10:
                        if (orderSize > 1) {
                            s = resources.getString(R.string.deposit);
                        } else if (orderSize <= 0) {
                            s = resources.getString(R.string.withdrawal);
                        }
                        break;
                    case 17:
                        s = resources.getString(R.string.box_payout);
                        break;
                    case 11:
                        s = resources.getString(R.string.cancelled);
                        break;
                }
            }

            if (type == 2 || type == 3 || type == 4 || type == 5 || type == 6) {
                switch (tradeType) {
                    case 0:
                        s = resources.getString(R.string.outlook_long);
                        break;
                    case 1:
                        s = resources.getString(R.string.outlook_short);
                        break;
                    case 2:
                        s = resources.getString(R.string.buy_limit);
                        break;
                    case 3:
                        s = resources.getString(R.string.sell_limit);
                        break;
                    case 4:
                        s = resources.getString(R.string.buy_stop);
                        break;
                    case 5:
                        s = resources.getString(R.string.sell_stop);
                        break;
                    case 6:
                    case 7:
                        if (orderSize > 0) {
                            s = resources.getString(R.string.deposit);
                        } else if (orderSize <= 0) {
                            s = resources.getString(R.string.withdrawal);
                        }
                        break;
                    case 8:
                        s = resources.getString(R.string.cancelled);
                        break;
                    case 9:
                        s = resources.getString(R.string.deleted);
                        break;
                    case 10:
                        s = resources.getString(R.string.expired);
                        break;
                    case 16:
                        s = resources.getString(R.string.interest);
                        break;
                    case 19:
                        s = resources.getString(R.string.box);
                        break;
                }
            }
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Maps impact 0 to 3 to none, low, medium and high; any other value gives "".
     */
    public static String getCalendarImpact(int impact, Resources resources) {
        switch (impact) {
            case 0:
                return resources.getString(R.string.no_impact);

            case 1:
                return resources.getString(R.string.low);
            case 2:
                return resources.getString(R.string.medium);
            case 3:
                return resources.getString(R.string.high);
        }
        return "";
    }

    /**
     * Relation 0 reads "above" and 1 "below"; other values give "".
     */
    public static String getNotificationRelationType(int type, Resources resources) {
        switch (type) {
            case 0:
                return resources.getString(R.string.above);
            case 1:
                return resources.getString(R.string.below);
        }
        return "";
    }

    /**
     * Returns the first account name that matches the email pattern, or "" when none does. Which
     * accounts are listed depends on platform version and granted permissions.
     */
    public static String getPrimaryEmailAccount(Context context) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return "";
    }


    /**
     * Returns the integer versionCode of this package, or 0 when the lookup fails.
     */
    public static int getAppVersion(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            Log.e(TAG, "getAppVersion", e);
        }

        return 0;
    }

    /**
     * Falls back to ZenrilixApplication.APPLICATION_VERSION as a string when the package lookup
     * fails.
     */
    public static String getAppVersionName(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            Log.e(TAG, "getAppVersionName", e);
        }

        return String.valueOf(ZenrilixApplication.APPLICATION_VERSION);
    }

    /**
     * Produces "<manufacturer> <brand> <model> <release>(<sdk>)"; if appending fails partway, the
     * partial text is returned.
     */
    public static String applicationInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(Build.MANUFACTURER).append(" ").append(Build.BRAND).append(" ").append(Build.MODEL).append(" ").append(Build.VERSION.RELEASE).append("(").append(Build.VERSION.SDK_INT).append(")");
        } catch (Exception e) {
            Log.e(TAG, "applicationInfo", e);
        }

        return sb.toString();
    }

    /**
     * Computes v1 × 100 / v2 at two decimals with HALF_UP, then intValue truncates toward zero.
     * For example, 1 and 3 give 33.33, then 33, and -2 and 3 give -66.67, then -66. A null input
     * or a zero v2 gives 0.
     */
    public static Integer getPercent(BigDecimal v1, BigDecimal v2) {
        try {
            if (v1 == null || v2 == null) {
                return 0;
            }
            if (v2.compareTo(BigDecimal.ZERO) == 0) {
                return 0;
            }
            return v1.multiply(new BigDecimal(100)).divide(v2, 2, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {
            Log.e(TAG, "getPercent", e);
        }
        return 0;
    }


    /**
     * Direction 0 uses exit minus entry, 1 uses entry minus exit, and 2 to 5 use the absolute
     * difference; other directions leave 0. The price difference is moved by the symbol's decimals
     * (5 or 4 give ×10⁴, 3 gives ×10³, 2 gives ×10², 1 gives ×10) and rounded HALF_UP to a whole
     * number. For example, entry 1.10000 and exit 1.10255 with 5 decimals give 25.5, then 26 for
     * direction 0, and -26 for direction 1. A null direction, entry or exit is caught and gives 0.
     */
    public static BigDecimal calcPips(BigDecimal entry, BigDecimal exit, Integer direction, OutlookSymbolObject outlookSymbolObject) {
        try {
            BigDecimal pip = new BigDecimal(0);
            if (outlookSymbolObject == null) {
                return pip;
            }

            switch (direction) {
                case 0:
                    pip = exit.subtract(entry);
                    break;
                case 1:
                    pip = entry.subtract(exit);
                    break;
            }
            int decimals = outlookSymbolObject.decimals;
            if (direction == 2 || direction == 3 || direction == 4 || direction == 5) {
                pip = exit.subtract(entry).abs();
            }
            // Decimal counts other than 1 to 5, such as 0, leave the raw difference unscaled
            // before rounding.
            if (decimals == 5 || decimals == 4) {
                pip = pip.movePointRight(4);
            } else if (decimals == 2) {
                pip = pip.movePointRight(2);
            } else if (decimals == 3) {
                pip = pip.movePointRight(3);
            } else if (decimals == 1) {
                pip = pip.movePointRight(1);
            }

            // This one symbol id gets an extra ×4; the same rule exists in the MarketSymbolObject
            // overload and both must change together.
            if (outlookSymbolObject.oid == 7142) {
                pip = pip.multiply(new BigDecimal(4));
            }

            return pip.setScale(0, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            Log.e(TAG, "calcPips", e);
            return BigDecimal.ZERO;
        }

    }

    /**
     * Same pip rules as the OutlookSymbolObject overload, reading decimals and oid from a market
     * symbol instead.
     */
    public static BigDecimal calcPips(BigDecimal entry, BigDecimal exit, Integer direction, MarketSymbolObject bestMtc) {
        try {
            BigDecimal pip = new BigDecimal(0);
            if (bestMtc == null) {
                return pip;
            }

            switch (direction) {
                case 0:
                    pip = exit.subtract(entry);
                    break;
                case 1:
                    pip = entry.subtract(exit);
                    break;
            }
            int decimals = bestMtc.decimals;
            if (direction == 2 || direction == 3 || direction == 4 || direction == 5) {
                pip = exit.subtract(entry).abs();
            }
            if (decimals == 5 || decimals == 4) {
                pip = pip.movePointRight(4);
            } else if (decimals == 2) {
                pip = pip.movePointRight(2);
            } else if (decimals == 3) {
                pip = pip.movePointRight(3);
            } else if (decimals == 1) {
                pip = pip.movePointRight(1);
            }

            if (bestMtc.oid == 7142) {
                pip = pip.multiply(new BigDecimal(4));
            }
            return pip.setScale(0, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            Log.e(TAG, "calcPips", e);
            return BigDecimal.ZERO;
        }

    }

    /**
     * Action 0 maps to the long label and 1 to the short label; anything else gives "".
     */
    public static String getOutlookNotificationAction(int action, Resources resources) {
        try {
            switch (action) {
                case 0:
                    return resources.getString(R.string.outlook_long);
                case 1:
                    return resources.getString(R.string.outlook_short);
            }
        } catch (Exception e) {
            Log.e(TAG, "getOutlookNotificationAction", e);
        }
        return "";
    }

    /**
     * Relation 0 reads "above" and 1 "below"; anything else gives "".
     */
    public static String getOutlookNotificationRelation(int relation, Resources resources) {
        try {
            switch (relation) {
                case 0:
                    return resources.getString(R.string.above);
                case 1:
                    return resources.getString(R.string.below);
            }
        } catch (Exception e) {
            Log.e(TAG, "getOutlookNotificationRelation", e);
        }
        return "";
    }

    /**
     * Type 0 is shown as "%", 1 as lots and 2 as positions; any other type gives "".
     */
    public static String getOutlookNotificationType(int type, Resources resources) {
        try {
            switch (type) {
                case 0:
                    return "%";
                case 1:
                    return resources.getString(R.string.lots);
                case 2:
                    return resources.getString(R.string.positions);
            }
        } catch (Exception e) {
            Log.e(TAG, "getOutlookNotificationType", e);
        }
        return "";
    }

    /**
     * Appends the unit to the value's Double.toString text: 1.5 gives "1.5%" for type 0 and "1.5
     * lots" for type 1, and type 2 or others add nothing. A null value throws, since toString runs
     * before the try.
     */
    public static String getOutlookNotificationValue(int type, Double value, Resources resources) {
        StringBuilder sb = new StringBuilder(value.toString());
        try {
            switch (type) {
                case 0:
                    sb.append("%");
                    break;
                case 1:
                    sb.append(" ").append(resources.getString(R.string.lots));
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "getOutlookNotificationValue", e);
        }
        return sb.toString();
    }


    /**
     * Parses with the device default locale and time zone; unparseable or null text gives null.
     */
    public static Date textToDate(String str, String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            return formatter.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * editText true casts the view to EditText, and false reads the inner EditText of a
     * TextInputLayout. A view of the wrong type is caught and gives "".
     */
    public static CharSequence getTextView(View v, boolean editText) {
        try {
            if (editText) {
                return ((EditText) v).getText();
            } else {
                return ((TextInputLayout) v).getEditText().getText();
            }
        } catch (Exception e) {
            Log.e(TAG, "applicationInfo", e);
            return "";
        }
    }

    /**
     * Positive values use the green market color, negative the red, and zero black. The color is
     * applied only when setColor is set, and the text is wrapped by keepEnglish for RTL layouts.
     */
    public static void setTextAndColor(TextView textView, double diff, String prefix, String curr, String sufix, boolean plus, boolean setColor) {
        String text = getText(diff, prefix, curr, sufix, plus);
        int color = Color.BLACK;

        if (diff > 0) {
            color = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_GREEN;
        } else if (diff < 0) {
            color = ColorsDef.COLOR_MARKET_CHANGE_APPENDER_RED;
        }

        if (setColor) {
            textView.setTextColor(color);
        }
        textView.setText(keepEnglish(text));
    }


    /**
     * Rounds to two places by default.
     */
    public static String getText(double diff, String prefix, String curr, String sufix, boolean plus) {
        return getText(diff, prefix, curr, sufix, plus, 2);
    }

    /**
     * Builds prefix, sign, currency, number and suffix, with the number formatted in US style with
     * grouping. For example, -1234.567 with curr "$" rounds to 1234.57 and gives "-$1,234.57". A
     * "+" is added for positives only when plus is set. The number formatter keeps at most three
     * fraction digits, so round values above 3 are cut back. Zero is shown through String.valueOf,
     * as "0.0".
     */
    public static String getText(double diff, String prefix, String curr, String sufix, boolean plus, int round) {
        String text = "";
        if (diff > 0) {
            text = TextUtils.concat(prefix, plus ? "+" : "", curr, NumberFormat.getNumberInstance(Locale.US).format(Math.abs(Utils.round(diff, round))), sufix).toString();
        } else if (diff < 0) {
            text = TextUtils.concat(prefix, "-", curr, NumberFormat.getNumberInstance(Locale.US).format(Utils.round(Math.abs(diff), round)), sufix).toString();
        } else {
            text = TextUtils.concat(prefix, "", curr, String.valueOf(diff), sufix).toString();
        }
        return text;
    }


    /**
     * Treats exactly 0 as missing and shows "-"; every other value, NaN included, uses
     * Double.toString.
     */
    public static String paramToString(double value) {
        if (value != 0) {
            return String.valueOf(value);
        }

        return "-";
    }


    /**
     * Even positions get zebra1 and odd get zebra2, giving alternating list rows.
     */
    public static void setZebraBackgroundColor(View viewRoot, int position) {
        if (position % 2 == 0) {
            viewRoot.setBackgroundResource(R.color.zebra1);
        } else {
            viewRoot.setBackgroundResource(R.color.zebra2);
        }
    }

    /**
     * Colors the parent instead; a parent that is not a ViewGroup or is missing is ignored.
     */
    public static void setZebraBackgroundColorParent(View viewRoot, int position) {
        try {
            if (position % 2 == 0) {
                ((ViewGroup) viewRoot.getParent()).setBackgroundResource(R.color.zebra1);
            } else {
                ((ViewGroup) viewRoot.getParent()).setBackgroundResource(R.color.zebra2);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Codes must match exactly in upper case. The four dollar currencies share "$", CHF shows its
     * code, and unknown or null codes give "".
     */
    public static String getCurrency(String curr) {
        if (curr != null) {
            if (curr.equals("USD") || curr.equals("AUD") || curr.equals("NZD") || curr.equals("CAD")) {
                return "$";
            } else if (curr.equals("EUR")) {
                return "€";
            } else if (curr.equals("GBP")) {
                return "£";
            } else if (curr.equals("CHF")) {
                return "CHF";
            } else if (curr.equals("JPY")) {
                return "¥";
            } else if (curr.equals("SGD")) {
                return "S$";
            }
        }
        return "";
    }

    /**
     * Subtracts the user's offset and adds minuteTimeDiff minutes. For example, userOffset
     * -7,200,000 and minuteTimeDiff 5 add 7,200,000 + 300,000 ms to the value.
     */
    public static long convertToLocalTime(long value) {
        return value - UserProperties.userOffset + UserProperties.minuteTimeDiff * 60000L;
    }

    /**
     * BigDecimal(double) keeps the exact binary value, so 2.675, stored as 2.67499…, rounds to
     * 2.67 at two places; negative places throw.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Rounds HALF_UP, strips trailing zeros, and prints without an exponent: 2.50001 at 2 gives
     * "2.5", and 100.0 gives "100". Any zero result is returned as "0".
     */
    public static String roundAsStr(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        bd = bd.stripTrailingZeros();
        if (bd.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }
        return bd.toPlainString();
    }

    /**
     * Removes only the user offset, without the minuteTimeDiff adjustment that convertToLocalTime
     * adds.
     */
    public static long dateToGMT(long value) {
        return value - UserProperties.userOffset;
    }

    /**
     * Returns [amount, unit code], where 3 means days, 2 hours, 1 minutes and 0 seconds. Each
     * amount is seconds divided at two decimals with HALF_UP; setScale 3 then only adds a digit.
     * The thresholds are strict, so exactly 86,400 s reports 24.000 with code 2. For example,
     * 90,000 s gives [1.040, 3].
     */
    public static ArrayList<BigDecimal> getAverageTradeTimeType(BigDecimal seconds) {
        ArrayList<BigDecimal> result = new ArrayList<>();

        try {
            BigDecimal days = divide(seconds, 86400).setScale(3, BigDecimal.ROUND_CEILING);
            BigDecimal hours = divide(seconds, 3600).setScale(3, BigDecimal.ROUND_CEILING);
            BigDecimal min = divide(seconds, 60).setScale(3, BigDecimal.ROUND_CEILING);
            // True when even the minute figure rounds to 0.00, which covers non-positive seconds
            // and values under 0.3 s; the raw seconds are returned with code 0.
            if (days.compareTo(BigDecimal.ZERO) <= 0 && hours.compareTo(BigDecimal.ZERO) <= 0 && min.compareTo(BigDecimal.ZERO) <= 0) {
                result.add(seconds);
                result.add(BigDecimal.ZERO);
            } else if (seconds.compareTo(new BigDecimal(86400)) > 0) {
                result.add(days);
                result.add(new BigDecimal(3));
            } else if (seconds.compareTo(new BigDecimal(3600)) > 0) {
                result.add(hours);
                result.add(new BigDecimal(2));
            } else if (seconds.compareTo(new BigDecimal(60)) > 0) {
                result.add(min);
                result.add(new BigDecimal(1));
            } else {
                result.add(seconds);
                result.add(BigDecimal.ZERO);
            }
        } catch (Exception e) {
            Log.e(TAG, "error getAverageTradeTimeType", e);
        }
        return result;

    }

    /**
     * Instance method; a zero divisor gives 0, and integer division truncates toward zero.
     */
    public Integer divide(Integer v1, Integer v2) {
        if (v2 != 0) {
            return v1 / v2;
        } else {
            return 0;
        }
    }

    /**
     * Divides at four decimals rounding toward positive infinity: 1/3 gives 0.3334, -1/3 gives
     * -0.3333. A zero divisor or any exception gives 0.
     */
    public static BigDecimal divide(BigDecimal v1, BigDecimal v2) {
        try {
            if (v2.compareTo(BigDecimal.ZERO) != 0) {
                return v1.divide(v2, 4, BigDecimal.ROUND_CEILING);
            }
        } catch (Exception e) {
        }
        return BigDecimal.ZERO;
    }

    /**
     * Delegates to the three-argument divide at two decimals with HALF_UP.
     */
    public static BigDecimal divide(BigDecimal v1, Integer v2) {
        try {
            return divide(v1, new BigDecimal(v2), 2);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The Double divisor enters BigDecimal with its exact binary value; NaN or infinity make that
     * constructor throw, which gives 0.
     */
    public static BigDecimal divide(Long v1, Double v2) {
        try {
            return divide(new BigDecimal(v1), new BigDecimal(v2), 2);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Long division truncates toward zero, so 7/2 gives 3 and -7/2 gives -3. A zero divisor is
     * caught and gives 0, and the result is narrowed to int.
     */
    public static Integer divide(Long v1, Integer v2) {
        try {
            return (Long.valueOf(v1 / v2)).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A zero divisor gives 0.0, and a null argument is caught and gives 0.0.
     */
    public static Double divide(Double v1, Integer v2) {
        try {
            if (v2 != 0) {
                return v1 / v2;
            } else {
                return 0.0;
            }
        } catch (Exception e) {
            return 0.0;
        }
    }


    /**
     * Divides at count decimals with HALF_UP; a zero divisor or any exception gives 0.
     */
    public static BigDecimal divide(BigDecimal v1, BigDecimal v2, int count) {
        try {
            if (v2.compareTo(BigDecimal.ZERO) != 0) {
                return v1.divide(v2, count, BigDecimal.ROUND_HALF_UP);
            }
        } catch (Exception e) {
        }
        return BigDecimal.ZERO;
    }

    /**
     * Reports whether the active network is connected; this does not prove that a server is
     * reachable.
     */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) ZenrilixApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a quoted, comma-separated list in parentheses, such as ["A","B"] becoming
     * "('A','B')", with values inserted as given; an empty list gives "()".
     */
    public static String argsArrayToString(List<String> symbolArray) {
        StringBuilder activeFilter = new StringBuilder();
        activeFilter.append("(");
        final int size = symbolArray.size();
        for (int j = 0; j < size; j++) {
            activeFilter.append("'").append(symbolArray.get(j)).append("'");
            if (j < size - 1) {
                activeFilter.append(",");
            }
        }
        activeFilter.append(")");

        return activeFilter.toString();
    }


    /**
     * Returns total whole hours, not wrapped at 24; non-positive input gives 0. For example,
     * 5,430,000 ms gives 1.
     */
    public static int calculateHours(long miliseconds) {
        return miliseconds > 0 ? (int) (miliseconds / (60 * 60 * 1000)) : 0;
    }

    /**
     * Returns the minute part within the hour: 5,430,000 ms is 90 minutes, and 90 % 60 gives 30.
     */
    public static int calculateMinutes(long miliseconds) {
        return miliseconds > 0 ? (int) ((miliseconds / (60 * 1000)) % 60) : 0;
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    public static void setText(View view, String text) {
        ((TextView) view).setText(text);
    }

    /**
     * The view must be an ImageView, or the cast throws.
     */
    public static void setImage(View view, int image) {
        ((ImageView) view).setImageResource(image);
    }


    /**
     * Unregistering a receiver that was never registered throws, and that error is logged instead
     * of propagated.
     */
    public static void unregisterReceiver(AppCompatActivity context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e(TAG, "error unregister", e);
        }
    }

    /**
     * All saveProperties and getProperties overloads use the private "Zenrilix" file, not the
     * default preferences that showDialogTutorial and the user email use. commit blocks until the
     * value is written.
     */
    public static void saveProperties(String key, int value) {
        try {
            SharedPreferences sharedPreferences =
                    ZenrilixApplication.getContext().getSharedPreferences(
                            "Zenrilix", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }

    }

    public static void saveProperties(String key, boolean value) {
        try {
            SharedPreferences sharedPreferences =
                    ZenrilixApplication.getContext().getSharedPreferences(
                            "Zenrilix", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    public static void saveProperties(String key, String value) {
        try {
            SharedPreferences sharedPreferences =
                    ZenrilixApplication.getContext().getSharedPreferences(
                            "Zenrilix", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    public static void saveProperties(String key, long value) {
        try {
            SharedPreferences sharedPreferences =
                    ZenrilixApplication.getContext().getSharedPreferences(
                            "Zenrilix", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    /**
     * SharedPreferences throws ClassCastException when the key was stored with another type, and
     * these getters do not catch it.
     */
    public static int getProperties(String key, int defaultValue) {
        SharedPreferences sharedPreferences =
                ZenrilixApplication.getContext().getSharedPreferences(
                        "Zenrilix", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static boolean getProperties(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences =
                ZenrilixApplication.getContext().getSharedPreferences(
                        "Zenrilix", Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static String getProperties(String key, String defaultValue) {
        SharedPreferences sharedPreferences =
                ZenrilixApplication.getContext().getSharedPreferences(
                        "Zenrilix", Context.MODE_PRIVATE);

        return sharedPreferences.getString(key, defaultValue);
    }

    public static long getProperties(String key, long defaultValue) {
        SharedPreferences sharedPreferences =
                ZenrilixApplication.getContext().getSharedPreferences(
                        "Zenrilix", Context.MODE_PRIVATE);

        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * The set comes straight from SharedPreferences; callers should copy it before changing it.
     */
    public static Set<String> getPropertiesSet(String key, Set<String> defaultValue) {
        SharedPreferences sharedPreferences =
                ZenrilixApplication.getContext().getSharedPreferences(
                        "Zenrilix", Context.MODE_PRIVATE);

        return sharedPreferences.getStringSet(key, defaultValue);
    }

    /**
     * The parameter named defaultValue is the set that gets stored.
     */
    public static void saveProperties(String key, Set<String> defaultValue) {
        try {
            SharedPreferences sharedPreferences =
                    ZenrilixApplication.getContext().getSharedPreferences(
                            "Zenrilix", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putStringSet(key, defaultValue);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }



    /**
     * A missing key gives a new empty set, so callers can test contains without a null check.
     */
    public static Set<String> getProperties(String key) {
        SharedPreferences sharedPreferences =
                ZenrilixApplication.getContext().getSharedPreferences(
                        "Zenrilix", Context.MODE_PRIVATE);
        return sharedPreferences.getStringSet(key, new HashSet<>());
    }

    /**
     * Holds PARAM_RATE_OK once the user chose to rate; any other value keeps prompting.
     */
    private final static String PARAM_RATE_STATUS = "PARAM_RATE_STATUS";

    /**
     * Time at which the user last chose "later", in epoch milliseconds.
     */
    private final static String PARAM_LAST_OPEN_DATE = "PARAM_LAST_OPEN_DATE";

    private final static String PARAM_ENTRANCE_TIMES = "PARAM_ENTRANCE_TIMES";

    private final static int PARAM_RATE_LATTER = 0;

    private final static int PARAM_RATE_OK = 1;

    /**
     * Read once when the class loads: the stored day count, 30 by default, times one day, so 30
     * gives 2,592,000,000 ms. A later change to "showRateEveryXDays" takes effect only in a new
     * process.
     */
    private static final long showRateEveryXDays = getProperties("showRateEveryXDays", 30) * (1000L * 60 * 60 * 24);

    /**
     * Prompts when the user has not rated and the interval since the last "later" has passed. With
     * no stored date, lastOpenDate is 0, so the first call already returns true.
     */
    public static boolean shouldShowRate(Activity activity) {
        int isRankExists = getProperties(PARAM_RATE_STATUS, PARAM_RATE_LATTER);
        long date = new Date().getTime();
        long lastOpenDate = getProperties(PARAM_LAST_OPEN_DATE, 0L);

        // need to rate?
        boolean needToRate = isRankExists != PARAM_RATE_OK;
        // will do later?
        boolean showedRecently = (lastOpenDate + showRateEveryXDays) < date;

        return needToRate && showedRecently;
    }

    /**
     * When no prompt is due, onFinish runs at once. Otherwise a non-cancelable dialog is shown and
     * onFinish runs from its dismiss listener, so it runs exactly once whichever button closes it.
     */
    public static void rate(Activity activity, @Nullable Runnable onFinish) {
        if (!shouldShowRate(activity)) {
            if (onFinish != null) {
                onFinish.run();
            }
            return;
        }
        AlertDialog.Builder alertDialogBuilder = Utils.addYesNoDialog(activity,
                activity.getString(R.string.rate_us_title),
                activity.getString(R.string.rate_us_content));
        alertDialogBuilder.setIcon(R.drawable.rate_us);
        alertDialogBuilder.setCancelable(false);

        // Captured when the dialog is built, so "later" stores the time the prompt appeared rather
        // than the time of the click.
        long date = new Date().getTime();
        alertDialogBuilder.setNegativeButton(activity.getString(R.string.later), (dialog, which) -> {
            saveProperties(PARAM_LAST_OPEN_DATE, date);
            dialog.dismiss();
        });
        alertDialogBuilder.setPositiveButton(
                Html.fromHtml("<b>" + activity.getString(R.string.rate) + "<b>"),
                (dialog, which) -> {
                    // Stored before opening the store, so the prompt stops for good even if the
                    // store cannot be opened.
                    saveProperties(PARAM_RATE_STATUS, PARAM_RATE_OK);
                    if (!MainActivity.isGmsAvailable(activity) && MainActivity.isHmsAvailable(activity)) {
                        try {
                            Intent intent = new Intent("com.huawei.appmarket.intent.action.guidecomment");
                            intent.setPackage("com.huawei.appmarket");
                            activity.startActivityForResult(intent, 1001);
                        } catch (Exception e) {
                        }
                    } else {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse("market://details?id=com.zenrilix.forex"));
                        activity.startActivity(marketIntent);
                    }
                    dialog.dismiss();
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setOnDismissListener(dialog -> {
            if (onFinish != null) {
                onFinish.run();
            }
        });
        alert.show();
    }

    /**
     * Resolves the string with the application context, so it follows that context's
     * configuration.
     */
    public static String getString(int id) {
        return ZenrilixApplication.getContext().getString(id);
    }

    /**
     * The "lang" value is committed before the process is killed, so the restarted app can read
     * it.
     */
    public static void changeLanguage(String value) {
        Utils.saveProperties("lang", value);
        restartApplication();
    }

    /**
     * Finishes and then relaunches the same intent with no animation, so the activity is rebuilt
     * with fresh resources such as a new language.
     */
    public static void restartActivity(AppCompatActivity activity) {
        Intent intent = activity.getIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.overridePendingTransition(0, 0);
        activity.finish();
        activity.startActivity(intent);
    }


    /**
     * Symbols come out in ascending key order of the SparseArray; a null array gives null.
     */
    public static List<String> getSymbolsArray(SparseArray<MarketSymbolObject> pairs) {
        if (pairs == null) {
            return null;
        }

        List<String> result = new ArrayList<>(pairs.size());
        for (int i = 0; i < pairs.size(); i++) {
            MarketSymbolObject object = pairs.valueAt(i);
            result.add(object.symbol);
        }
        return result;
    }

    /**
     * Hides the soft keyboard from the focused view; with nothing focused, nothing happens.
     */
    public static void closeKeyboard(AppCompatActivity context) {
        try {
            View view = context.getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    public static void closeKeyboard(FragmentActivity context) {
        try {
            View view = context.getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    /**
     * Schedules StartLoaderActivity 2 ms ahead with an RTC alarm and then kills the process, so
     * the launch comes from the alarm after the process is gone. FLAG_CANCEL_CURRENT replaces any
     * earlier pending intent with the same request code.
     */
    public static void restartApplication() {
        Intent intent = new Intent(ZenrilixApplication.getContext(), StartLoaderActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(ZenrilixApplication.getContext(), 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) ZenrilixApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2, pendingIntent);
        Utils.killApp();
    }

    /**
     * Ends the current process at once; code after this call does not run.
     */
    public static void killApp() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            Log.d(TAG, "error", e);
        }
    }


    /**
     * Copies values in ascending key order; a null array gives null.
     */
    public static <C> ArrayList<C> asList(SparseArray<C> array) {
        if (array == null) {
            return null;
        }

        ArrayList<C> arrayList = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            C value = array.valueAt(i);
            arrayList.add(value);
        }
        return arrayList;
    }

    /**
     * Starts from the application context, which needs FLAG_ACTIVITY_NEW_TASK. A missing handler
     * or a bad URI is logged and otherwise ignored.
     */
    public static void openWebView(String url) {
        try {
            Intent ie = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
            );
            ie.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ZenrilixApplication.getContext().startActivity(ie);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }


    /**
     * "%f" prints six decimals in US format, then trailing zeros and a trailing dot are removed.
     * For example, 2.5 gives "2.500000" and then "2.5", 3.0 gives "3", and 1e-7 gives "0".
     */
    public static String formatDoubleToStr(double value) {
        String tmp = String.format(Locale.US, "%f", value);
        tmp = tmp.replaceAll("[0]*$", "");
        if (tmp.length() > 0 && tmp.charAt(tmp.length() - 1) == '.') {
            tmp = tmp.substring(0, tmp.length() - 1);
        }
        return tmp;
    }


    /**
     * Copies each entry by its runtime type into the editor. Values of other types, including
     * null, are skipped, and the caller still has to commit or apply.
     */
    public static void addSharedPreferences(Map<String, ?> sp, SharedPreferences.Editor editor) {
        try {
            for (Map.Entry<String, ?> entry : sp.entrySet()) {
                Object v = entry.getValue();

                String key = entry.getKey();

                if (v instanceof String) {
                    editor.putString(key, ((String) v));
                } else if (v instanceof Set) {
                    editor.putStringSet(key, ((Set<String>) v));
                } else if (v instanceof Integer) {
                    editor.putInt(key, ((Integer) v));
                } else if (v instanceof Long) {
                    editor.putLong(key, ((Long) v));
                } else if (v instanceof Float) {
                    editor.putFloat(key, ((Float) v));
                } else if (v instanceof Boolean) {
                    editor.putBoolean(key, ((Boolean) v));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    /**
     * In RTL mode the text is wrapped in U+202A (left-to-right embedding) and U+202C (pop
     * directional formatting), so numbers and Latin text keep their order.
     */
    public static String keepEnglish(String text) {
        if (ZenrilixApplication.LTR) {
            return text;
        }
        return ("\u202a" + text + "\u202c");
    }

    public static String keepEnglish(double value) {
        return keepEnglish(String.valueOf(value));
    }

    /**
     * Only in RTL mode: searches the view's own subtree for android.R.id.content, so a view
     * without that child is left unchanged.
     */
    public static void setDirectionToRTL(View view) {
        if (!ZenrilixApplication.LTR) {
            if (view == null) {
                return;
            }
            View content = view.findViewById(android.R.id.content);
            if (content != null) {
                content.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }
    }

    /**
     * Same as the View overload, but it looks up the content view of the dialog's window.
     */
    public static void setDirectionToRTL(Dialog dialog) {
        if (!ZenrilixApplication.LTR) {
            if (dialog == null) {
                return;
            }
            View content = dialog.findViewById(android.R.id.content);
            if (content != null) {
                content.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        }
    }

    /**
     * Returns the default when the stored value is not a float, since the ClassCastException is
     * caught.
     */
    public static float getSharedPrefernces(SharedPreferences prefs, String name, float defaultValue) {
        try {
            return prefs.getFloat(name, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Runs only without an ad subscription, and only when a refresh is asked for or no
     * interstitial exists yet. Initialization runs on the calling thread, while the request is
     * posted to the main looper.
     */
    public static void activeFullscreenPopup(boolean update) {
        if ((update || ZenrilixApplication.mInterstitialAd == null) && !ZenrilixApplication.getInstance().hasAdSubscription()) {
            AdUtils.interstitialAdInitial(ZenrilixApplication.getContext());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ZenrilixApplication.requestNewInterstitialAd();
                    } catch (Exception e) {
                        Log.e(Utils.TAG, "requestNewInterstitialAd error", e);
                    }
                }
            });
        }
    }

    /**
     * Any non-empty string counts, whitespace included.
     */
    public static boolean hasText(String value) {
        return value != null && value.length() > 0;
    }

    /**
     * Returns null for null, empty or unparseable text; Double.valueOf also accepts forms such as
     * "1e3" and "NaN".
     */
    public static Double stringToDouble(String value) {
        try {
            if (hasText(value)) {
                return Double.valueOf(value);
            }
        } catch (Exception e) {
            // nothing to do
        }
        return null;
    }

    /**
     * Sets up a small, non-interactive sparkline: axes, legend, grid, zoom, touch and highlights
     * are all turned off. Each dailyGrowth value becomes an entry at its index, with x labels "0"
     * to "n-1". A null signals object or growth list gives an empty chart.
     */
    public static void initSignalChart(LineChart chart, SignalsObject signals, Context context) {
        // no description text
        chart.setDescription("");

        chart.setDoubleTapToZoomEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.getLegend().setEnabled(false);
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        chart.setTouchEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);

        chart.getXAxis().setDrawGridLines(false);
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setShowOnlyMinMax(true);
        leftAxis.setDrawGridLines(false);

        chart.setScaleEnabled(false);
        xAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);

        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        rightAxis.setDrawLabels(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<>();

        if (signals != null && signals.dailyGrowth != null) {
            int counter = signals.dailyGrowth.size();
            for (int i = 0; i < counter; i++) {
                xVals.add(String.valueOf(i));
            }

            for (int i = 0; i < counter; i++) {
                double value = signals.dailyGrowth.get(i);
                yVals1.add(new Entry((float) value, i));
            }
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");

        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setCircleSize(5f);
        set1.setColor(context.getResources().getColor(R.color.url_color));
        set1.setFillColor(context.getResources().getColor(R.color.url_color));
        set1.setDrawCubic(true);

        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);

        // set data
        chart.setData(data);

        ((LineData) chart.getData()).setHighlightEnabled(false);

        // redraw
        chart.invalidate();
    }

    /**
     * Call {@code showContentRunnable} on {@code postOnView} after it actually moves on screen (to the end of queue of run
     * operations in system).
     */
    public static void postShowContentWhenReady(Fragment f, View postOnView, final Runnable showContentRunnable) {
        // Does nothing when either the view or the runnable is null.
        if (postOnView == null || showContentRunnable == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Skips the work when the fragment is no longer added, so a fragment that was
                // removed meanwhile is not updated.
                if (f == null || !f.isAdded() || postOnView == null) {
                    return;
                }
                showContentRunnable.run();
                postOnView.requestLayout();
                postOnView.invalidate();
                final Runnable rootViewInvalidationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (postOnView == null || !postOnView.isAttachedToWindow()) {
                            return;
                        }
                        View rootView = postOnView.getRootView();
                        if (rootView == null) {
                            return;
                        }
                        rootView.requestLayout();
                        rootView.invalidate();
                    }
                };
                // Invalidates the root view once right away and again 100 ms later, to catch
                // layout passes that finish after the first post.
                postOnView.post(rootViewInvalidationRunnable);
                postOnView.postDelayed(rootViewInvalidationRunnable, 100L);
            }
        };
        // An attached view can take the post at once; otherwise the listener waits for attachment
        // and removes itself on attach or detach, so a detach first drops the work.
        if (postOnView.isAttachedToWindow()) {
            postOnView.post(r);
            return;
        }
        postOnView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                view.post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /**
     * A null value falls back to the default; if both are null, unboxing throws before the spinner
     * check.
     */
    public static void setSpinnerSelection(Spinner spinner, Integer value, Integer defaultValue) {
        Integer valueToSet = (value == null ? defaultValue : value);
        if (spinner != null) {
            spinner.setSelection(valueToSet);
        }
    }

    public static void setEditTextValue(EditText edittext, Object value) {
        Utils.setEditTextValue(edittext, value, "");
    }

    /**
     * A non-null value is shown through its toString, and a null value shows the default text.
     */
    public static void setEditTextValue(EditText edittext, Object value, String defaultValue) {
        if (value != null) {
            try {
                defaultValue = value.toString();
            } catch (Exception e) {
            }
        }
        if (edittext != null) {
            edittext.setText(defaultValue);
        }
    }

    /**
     * Empty or non-integer text, such as "12.5", gives null.
     */
    public static Integer getIntegerValueFromEditText(EditText edittext) {
        try {
            if (edittext != null && hasText(edittext.getText().toString())) {
                return Integer.valueOf(edittext.getText().toString());
            }
        } catch (NumberFormatException e) {

        }
        return null;
    }

    /**
     * Empty or unparseable text gives null; parsing follows Double.valueOf.
     */
    public static Double getDoubleValueFromEditText(EditText edittext) {
        try {
            if (edittext != null && hasText(edittext.getText().toString())) {
                return Double.valueOf(edittext.getText().toString());
            }
        } catch (NumberFormatException e) {

        }
        return null;
    }

    /*
     * To check if an app is installed on the device
     */
    public static boolean appIsInstalled(Context ctx, String appID,
                                         Integer versionCode) {
        // Without a versionCode, any installed version counts as found. With one, the installed
        // versionCode must be strictly greater. A package that is not installed gives false.
        PackageManager pm = ctx.getPackageManager();
        boolean appFound = false;
        try {
            PackageInfo info = pm.getPackageInfo(appID,
                    PackageManager.GET_ACTIVITIES);
            if (versionCode != null && info.versionCode <= versionCode.intValue()) {
                // Incorrect version of the app
            } else {
                appFound = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appFound;
    }

    public static void copySignal(Context context, SignalAccountObject signalAccountObject) {
        // Builds the analysis URL from the configured server, the account name and the oid;
        // openUrl then opens it in a viewer.
        String url = Config.URL_SIGNAL_START_URL_SERVER + "/analysis/" + signalAccountObject.name + "/" + signalAccountObject.oid;
        openUrl(context, new String[] {url});
    }


    /**
     * Copies each cookie from the app's java.net cookie store into the WebView CookieManager under
     * its domain. Only the name, value and domain are copied, and each cookie is flushed to
     * storage right after it is set.
     */
    public static void setWebViewCookies(Context context) {
        try {
            //sync cookies for webView
            List<HttpCookie> cookies = ZenrilixApplication.cookieManager.getCookieStore().getCookies();
            if (cookies != null) {
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                for (HttpCookie cookie : cookies) {
                    String cookieEncoded = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
                    cookieManager.setCookie(cookie.getDomain(), cookieEncoded);
                    CookieManager.getInstance().flush();
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    public static void startEarningRebates(Context context) {
        try {
            ZenrilixApplication.sendAnalyticsEvent("Rebates", "StartEarningRebates", "StartEarningRebates");
            if (appIsInstalled(context, Config.PAYBACKFX_APP_ID, null)) {
                Utils.openApp(context, Config.PAYBACKFX_APP_ID);
            } else {
                new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert)
                        .setMessage(context.getString(R.string.to_receive_rebates_please_download_the_paybackfx))
                        .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.openWebView("market://details?id=" + Config.PAYBACKFX_APP_ID);
                            }

                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }


    /*
     * To open an App
     */
    public static boolean openApp(Context context, String packageName) {
        // Returns false when the package has no launcher intent or the launch throws.
        PackageManager manager = context.getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packageName);
            if (i == null) {
                return false;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Works on the exact binary value, so 2.345, stored as 2.34499…, gives "2.34" at scale 2; NaN
     * or infinity give "".
     */
    public static String scaleDoubleAsString(double balance, int scale) {
        try {
            return new BigDecimal(balance).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            //nothing to do
        }

        return "";
    }

    /**
     * Checks in order: removal from the group first, then active but not in a group (pending),
     * then active (approved), else disapproved.
     */
    public static String getRebateStatus(Context context, RebateAccountObject account) {
        boolean active = account.active;
        boolean inGroup = account.isInGroup;


        if (account.deletedFromGroup) {
            return context.getString(R.string.disabled);
        } else if (active && !inGroup) {
            return context.getString(R.string.pending);
        } else if (active) {
            return context.getString(R.string.approved);
        } else {
            return context.getString(R.string.disapproved);
        }
    }

    /**
     * Uses the same order as getRebateStatus: red for removed, orange for pending, green for
     * approved and red for disapproved.
     */
    public static int getRebateStatusTag(Context context, RebateAccountObject account) {
        boolean active = account.active;
        boolean inGroup = account.isInGroup;
        if (account.deletedFromGroup) {
            return R.drawable.tag_red;
        } else if (active && !inGroup) {
            return R.drawable.tag_orange;
        } else if (active) {
            return R.drawable.tag_green;
        } else {
            return R.drawable.tag_red;
        }
    }

    /**
     * Uses a different default for logged-in users; any failure reading or converting the value
     * gives screen 3.
     */
    public static int getOpenScreen() {
        try {
            int screen = (Integer.valueOf(Utils.getProperties("openScreen", (UserProperties.isLogin() ? Definitions.DEFAULT_OPEN_SCREEN_LOGGED_IN : Definitions.DEFAULT_OPEN_SCREEN))));
            // screen 0 is replaced by screen 3 when not logged in
            return (screen == 0 && !UserProperties.isLogin() ? 3 : screen);
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * Reapplies ZenrilixApplication.defaultConfiguration to the context's resources; errors are
     * ignored.
     */
    public static void setLanguage(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(ZenrilixApplication.defaultConfiguration, dm);
        } catch (Exception e) {
            //nothing to do
        }
    }

    /**
     * Request code passed to requestPermissions; the result callback must check for this value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Checks if the app has permission to write to device storage
     * <p>
     * If the app does not has permission then the user will be prompted to grant permissions
     *
     * @param activity
     */
    public static void verifyStoragePermissions(AppCompatActivity activity) {
        // Check if we have write permission
        try {
            // Only write permission is checked, but both storage permissions are requested when it
            // is missing.
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    /**
     * Uses form encoding, so spaces become "+" and "/" becomes %2F: "a b/c" gives "a+b%2Fc". This
     * is meant for a query value, not a whole URL.
     */
    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            return url;
        }
    }

    public static void openUrl(Context context, String[] params) {
        if (params[0] == null || params[0].isEmpty()) {
            return;
        }

        if (!params[0].startsWith("http://") && !params[0].startsWith("https://"))
            params[0] = "https://" + params[0];
        context.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(params[0])
                )
        );
    }

    /**
     * Tries the network country, then the SIM country, then the configuration's first locale, then
     * the default locale. The result is lower-cased, and "xx" is returned when all of them are
     * empty.
     */
    public static String getUserCountryCode(Context context) {
        String countryCode = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                countryCode = tm.getNetworkCountryIso();
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = tm.getSimCountryIso();
                }
            }

            if (TextUtils.isEmpty(countryCode)) {
                Configuration configuration = context.getResources().getConfiguration();
                countryCode = configuration.getLocales().get(0).getCountry();
            }

            if (TextUtils.isEmpty(countryCode)) {
                countryCode = Locale.getDefault().getCountry();
            }

        } catch (Exception e) {
            // nothing to do
        }

        if (TextUtils.isEmpty(countryCode)) {
            return "xx";
        }

        return countryCode.toLowerCase(Locale.US);
    }

    /**
     * The email is read from the default preferences. The list is read from the "Zenrilix" file
     * under "testNotificationList".
     */
    public static boolean isTestNotificationUser() {
        String userEmail = PreferenceManager.getDefaultSharedPreferences(ZenrilixApplication.getInstance()).getString("userEmail", "");

        if (userEmail.isEmpty()) {
            return false;
        }

        Set<String> users = Utils.getProperties("testNotificationList");
        // The match is exact and case sensitive against the stored set.
        return users.contains(userEmail);
    }

    /**
     * apply writes to disk in the background but updates the in-memory value at once, so the
     * subscription check right after already sees the new email.
     */
    public static void saveUserEmail(String userEmail) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZenrilixApplication.getInstance()).edit();
        editor.putString("userEmail", userEmail);
        editor.apply();

        subscribeToTestNotificationTopic();
    }

    /**
     * Unsubscribes without checking the test list, so any user who was subscribed gets removed.
     */
    public static void removeUserEmail() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ZenrilixApplication.getInstance()).edit();
        editor.remove("userEmail");
        editor.apply();

        unsubscribeFromTestNotificationTopic();
    }


    /**
     * Subscribes only users on the test list; the task result is only logged.
     */
    public static void subscribeToTestNotificationTopic() {

        if (isTestNotificationUser()) {

            Log.i(TAG, "subscribed:" + "test_promotions_fx");
            FirebaseMessaging.getInstance().subscribeToTopic("test_promotions_fx").addOnCompleteListener(task -> {
                String msg = "test_promotions_fx" + " subscribed";
                if (!task.isSuccessful()) {
                    msg = "test_promotions_fx" + " subscribed false";
                }
                Log.d(TAG, msg);

            });
        }
    }

    private static void unsubscribeFromTestNotificationTopic() {
        Log.i(TAG, "unsubscribed:" + "test_promotions_fx");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("test_promotions_fx").addOnCompleteListener(task -> {
            String msg = "test_promotions_fx" + " unsubscribed";
            if (!task.isSuccessful()) {
                msg = "test_promotions_fx" + " unsubscribed false";
            }
            Log.d(TAG, msg);
        });
    }

    /**
     * Returns fixed English text, not a resource string.
     */
    public static String returnYesNo(boolean value) {
        return value ? "Yes" : "No";
    }

    /**
     * Only 0 gives month-first; every other value, TIME_FORMAT_CUSTOM included, gives day-first.
     */
    public static String timeFormatToStrin(int timeFormat) {
        switch (timeFormat) {
            case 0:
                return "MM.dd.yyyy HH:mm";
            default:
                return "dd.MM.yyyy HH:mm";
        }
    }
}
