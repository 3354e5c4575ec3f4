// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a line (smoothed when cubic), optionally filled and with circles. */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    /** The first x value sits on the left edge and the last on the right edge. */
    @Override
    protected float xPx(int xIndex) {
        int count = mData.getXValCount();
        return count <= 1 ? mContent.centerX() : mContent.left + xIndex * mContent.width() / (count - 1);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                xs[i] = xPx(e.getXIndex());
                ys[i] = yPx(e.getVal());
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            for (int i = 1; i < count; i++) {
                if (set.isDrawCubicEnabled()) {
                    // Each end of a segment leans along the line through its neighbours.
                    int before = Math.max(i - 2, 0), after = Math.min(i + 1, count - 1);
                    line.cubicTo(xs[i - 1] + (xs[i] - xs[before]) / 6, ys[i - 1] + (ys[i] - ys[before]) / 6,
                            xs[i] - (xs[after] - xs[i - 1]) / 6, ys[i] - (ys[after] - ys[i - 1]) / 6, xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xs[count - 1], mContent.bottom);
                fill.lineTo(xs[0], mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mPaint);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                for (int i = 0; i < count; i++) {
                    canvas.drawCircle(xs[i], ys[i], dp(set.getCircleSize()), mPaint);
                }
            }
        }
    }
}
