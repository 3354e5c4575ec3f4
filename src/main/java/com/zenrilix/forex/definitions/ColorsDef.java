/*
 * Shared static text colors and foreground spans for market change text, news tags, read news and
 * progress bars. Every field except COLOR_BLACK starts as 0 or null until something assigns it.
 */
package com.zenrilix.forex.definitions;

import android.text.style.ForegroundColorSpan;

public class ColorsDef {
    public static int COLOR_MARKET_CHANGE_APPENDER_GREEN;
    public static int COLOR_MARKET_CHANGE_APPENDER_RED;

    public static ForegroundColorSpan COLOR_FOREGROUND_CHANGE_APPENDER_RED;
    public static ForegroundColorSpan COLOR_FOREGROUND_CHANGE_APPENDER_GREEN;

    public static ForegroundColorSpan COLOR_FOREGROUND_NEWS_TAG;
    public static ForegroundColorSpan COLOR_FOREGROUND_BLACK;
    /**
     * Android color ints are ARGB, so 0xFF000000 is full alpha with zero red, green and blue.
     */
    public static int COLOR_BLACK = 0xFF000000;

    public static int COLOR_NEWS_READ_TEXT;

    public static int COLOR_PROGRESS_GREEN;
    public static int COLOR_PROGRESS_RED;

}
