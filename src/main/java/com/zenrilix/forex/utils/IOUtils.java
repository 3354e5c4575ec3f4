package com.zenrilix.forex.utils;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.client.methods.HttpRequestBase;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/**
 * Quiet, null-safe release helpers. A failure while releasing is logged and never thrown.
 */
public class IOUtils {
    private static final String TAG = IOUtils.class.getName();

    public static void close(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.d(TAG, "close cursor", e);
            }
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Log.d(TAG, "close", e);
            }
        }
    }

    /**
     * Aborts the request, which also releases its connection.
     */
    public static void close(HttpRequestBase request) {
        if (request != null) {
            try {
                request.abort();
            } catch (Exception e) {
                Log.d(TAG, "abort", e);
            }
        }
    }

    /**
     * Cancels the task, interrupting it if it is running.
     */
    public static void close(AsyncTask<?, ?, ?> task) {
        if (task != null) {
            try {
                task.cancel(true);
            } catch (Exception e) {
                Log.d(TAG, "cancel", e);
            }
        }
    }

    /**
     * Reads the reader to its end. The reader is left open. A read error is thrown as
     * UncheckedIOException, so a partly read body is never returned.
     */
    public static String toText(Reader reader) {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        try {
            int read;
            while ((read = reader.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return text.toString();
    }
}
