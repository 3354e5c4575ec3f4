// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Colours that charts and their elements take when they are created. A theme resource is a raw
 * JSON object whose keys are the field names below ("backgroundColor", "gridColor", "textColor",
 * "lineColor", "upColor", "downColor", "crosshairColor"), each a colour string for
 * Color.parseColor, e.g. "#FFFFFF". Missing keys keep the light default.
 */
public class Theme {
    private static Theme sCurrent = new Theme();

    public int backgroundColor = Color.WHITE;
    public int gridColor = 0xFFD0D0D0;
    public int textColor = Color.BLACK;
    public int lineColor = Color.BLACK;
    public int upColor = 0xFF1E9E3A;
    public int downColor = 0xFFD32F2F;
    public int crosshairColor = Color.GRAY;

    public static Theme getCurrent() {
        return sCurrent;
    }

    public static void setCurrentThemeFromResources(Context context, int rawResId) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        JSONObject json = new JSONObject(bytes.toString("UTF-8"));
        Theme t = new Theme();
        t.backgroundColor = color(json, "backgroundColor", t.backgroundColor);
        t.gridColor = color(json, "gridColor", t.gridColor);
        t.textColor = color(json, "textColor", t.textColor);
        t.lineColor = color(json, "lineColor", t.lineColor);
        t.upColor = color(json, "upColor", t.upColor);
        t.downColor = color(json, "downColor", t.downColor);
        t.crosshairColor = color(json, "crosshairColor", t.crosshairColor);
        sCurrent = t;
    }

    private static int color(JSONObject json, String key, int def) {
        return json.has(key) ? Color.parseColor(json.optString(key)) : def;
    }
}
