// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.components;

/** The chart legend; this stand-in draws none, the app switches it off. */
public class Legend extends ComponentBase {
}
