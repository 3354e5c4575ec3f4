/*
 * Keeps the chart container, WebView and progress bar it is given, and exposes to page JavaScript
 * a single finish() method that returns an empty string and uses none of the stored views.
 */
package com.zenrilix.forex.design;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class JsInterface {

    static final String TAG = JsInterface.class.getCanonicalName();
    Context mContext;
    private ProgressBar progressBar;
    private WebView webView;
    private View relativeChart;

    public JsInterface(final View relativeChart, final WebView webView, ProgressBar progressBar) {

        this.relativeChart = relativeChart;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    /**
     * This is an ordinary method, not a constructor, because it has a void return type, so
     * mContext stays null until it is called explicitly.
     */
    public void JsInterface(Context c) {
        mContext = c;
    }


    @JavascriptInterface
    public String finish() {
        return "";
    }
}
