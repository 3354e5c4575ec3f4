// Stand-in for the Google Mobile Ads API (not served by any registry here; no ad service is rebuilt): only the members this app calls.
package com.google.android.gms.ads;

/** What a banner's successful load answered; the stand-in's banners never load one. */
public class ResponseInfo {
}
