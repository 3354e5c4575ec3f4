// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a bar from zero in its x slot. */
public class BarChart extends Chart<BarData> {

    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored only: drawData never draws a bar shadow here, unlike MPAndroidChart when enabled.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /**
     * Stored only: no value text is drawn at all here, unlike MPAndroidChart.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    private float slotWidth() {
        return mContent.width() / Math.max(mData.getXValCount(), 1);
    }

    /** The centre of the slot. */
    @Override
    protected float xPx(int xIndex) {
        return mContent.left + (xIndex + 0.5f) * slotWidth();
    }

    @Override
    protected boolean rangeIncludesZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float zero = yPx(0f);
        mPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            float half = slotWidth() * (1f - set.getBarSpace()) / 2;
            mPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = xPx(e.getXIndex());
                float y = yPx(e.getVal());
                canvas.drawRect(x - half, Math.min(y, zero), x + half, Math.max(y, zero), mPaint);
            }
        }
    }
}
