// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** Entries drawn as bars; the bar space is the part of each x slot left empty. */
public class BarDataSet extends DataSet<BarEntry> {

    private float mBarSpace = 0.15f;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** 35 leaves 35% of each slot empty and gives the bar the other 65%. */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    public float getBarSpace() {
        return mBarSpace;
    }
}
