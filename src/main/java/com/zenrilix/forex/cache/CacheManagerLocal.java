package com.zenrilix.forex.cache;

import android.content.Context;
import android.util.Log;

import com.zenrilix.forex.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Persistent text cache, one file per key in the app's cache directory, so the last body of a URL
 * survives a restart and serves offline starts. The system may clear that directory when storage
 * runs low. Until init runs, nothing is stored and every lookup returns null.
 */
public class CacheManagerLocal {
    private static final String TAG = CacheManagerLocal.class.getName();

    private static File directory;

    /**
     * Safe to call repeatedly.
     */
    public static void init(Context context) {
        File dir = new File(context.getCacheDir(), "CacheManagerLocal");
        dir.mkdirs();
        directory = dir;
    }

    /**
     * Replaces the value for key. A null key or value is ignored.
     */
    public static void insert(String key, String value) {
        if (directory == null || key == null || value == null) {
            return;
        }
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(file(key)), StandardCharsets.UTF_8);
            out.write(value);
        } catch (Exception e) {
            Log.e(TAG, "insert", e);
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * The stored value for key, or null when there is none or it cannot be read.
     */
    public static String getValue(String key) {
        if (directory == null || key == null) {
            return null;
        }
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        Reader in = null;
        try {
            in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            return IOUtils.toText(in);
        } catch (Exception e) {
            Log.e(TAG, "getValue", e);
            return null;
        } finally {
            IOUtils.close(in);
        }
    }

    private static File file(String key) {
        return new File(directory, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
