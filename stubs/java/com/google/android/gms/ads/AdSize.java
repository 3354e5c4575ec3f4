// Stand-in for the Google Mobile Ads API (not served by any registry here; no ad service is rebuilt): only the members this app calls.
package com.google.android.gms.ads;

/** Ad size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
