// Stand-in for MPAndroidChart 2.x API (not served by any registry here), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis of labelled slots and a left and a right y axis over the same range. It
 * draws the grid, the axis labels and its data plainly in onDraw; a touch highlights the nearest
 * value and shows the marker view there. Zoom and drag are not offered: their switches are kept
 * only.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private static final int LABEL_COUNT = 6;

    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private MarkerView mMarkerView;
    private Highlight mHighlight;

    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawBorders = false;
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    /** left, top, right, bottom in pixels; null makes room for the axis labels. */
    private float[] mViewPortOffsets;

    /** Where the data is drawn, and the y range it spans. */
    protected final RectF mContent = new RectF();
    private float mYMin, mYMax;
    private final List<Float> mYLabels = new ArrayList<Float>();
    private DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0");

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(dp(10f));
    }

    protected float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data; the no-data text shows until new data is set. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Nothing is cached: ranges are read from the data on every draw. */
    public void notifyDataSetChanged() {
    }

    public String getXValue(int index) {
        if (mData == null || index < 0 || index >= mData.getXValCount()) {
            return null;
        }
        return mData.getXVals().get(index);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * onDraw never draws this legend, unlike MPAndroidChart, which draws an enabled legend.
     */
    public Legend getLegend() {
        return mLegend;
    }

    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    /**
     * The text is kept but never drawn in this stub, unlike MPAndroidChart, which draws the
     * description in the chart's lower right corner.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /**
     * Stored only: no border is drawn around the content area here, unlike MPAndroidChart when the
     * switch is on.
     */
    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets = new float[] {left, top, right, bottom};
        invalidate();
    }

    /** Pixel x of the slot at xIndex. */
    protected abstract float xPx(int xIndex);

    /** Draws the data sets inside mContent. */
    protected abstract void drawData(Canvas canvas);

    /** Whether the y range must reach zero, as bars grow from it. */
    protected boolean rangeIncludesZero() {
        return false;
    }

    protected float yPx(float value) {
        return mContent.bottom - (value - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            if (!TextUtils.isEmpty(mNoDataTextDescription)) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + mTextPaint.getTextSize() * 1.5f, mTextPaint);
            }
            return;
        }
        calcRange();
        calcContent();

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);

        int saved = canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restoreToCount(saved);

        drawHighlight(canvas);
    }

    /** The y range from the data (or the axis minimum), with 10% room, and the label values. */
    private void calcRange() {
        float min = mData.getYMin();
        float max = mData.getYMax();
        if (rangeIncludesZero()) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        if (max - min == 0f) {
            min -= 1f;
            max += 1f;
        }
        float space = (max - min) * 0.1f;
        // Bars that all grow upwards stand on the bottom edge.
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinValue() : rangeIncludesZero() && min == 0f ? 0f : min - space;
        mYMax = max + space;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }

        mYLabels.clear();
        if (mAxisLeft.isShowOnlyMinMaxEnabled()) {
            mYLabels.add(mYMin);
            mYLabels.add(mYMax);
            return;
        }
        // A round step: 1, 2, 5 or 10 times a power of ten.
        double raw = (mYMax - mYMin) / (LABEL_COUNT - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double factor = raw / magnitude;
        double interval = (factor <= 1 ? 1 : factor <= 2 ? 2 : factor <= 5 ? 5 : 10) * magnitude;
        for (double v = Math.ceil(mYMin / interval) * interval; v <= mYMax; v += interval) {
            mYLabels.add(Math.abs(v) < interval / 1000 ? 0f : (float) v);
        }
        int digits = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        mDefaultFormat = new DecimalFormat(digits > 0 ? "###,###,##0." + "0000000000".substring(0, digits) : "###,###,##0");
    }

    private String yLabel(YAxis axis, float value) {
        YAxisValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, axis) : mDefaultFormat.format(value);
    }

    private boolean drawsOutsideLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float widestYLabel(YAxis axis) {
        float widest = 0f;
        for (float v : mYLabels) {
            widest = Math.max(widest, mTextPaint.measureText(yLabel(axis, v)));
        }
        return widest;
    }

    private void calcContent() {
        if (mViewPortOffsets != null) {
            mContent.set(mViewPortOffsets[0], mViewPortOffsets[1], getWidth() - mViewPortOffsets[2], getHeight() - mViewPortOffsets[3]);
            return;
        }
        float pad = dp(8f);
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mTextPaint.getTextSize() + dp(4f) : 0f;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(pad + (drawsOutsideLabels(mAxisLeft) ? widestYLabel(mAxisLeft) + dp(4f) : 0f),
                pad + (bottom ? 0f : xLabelHeight),
                getWidth() - pad - (drawsOutsideLabels(mAxisRight) ? widestYLabel(mAxisRight) + dp(4f) : 0f),
                getHeight() - pad - (bottom ? xLabelHeight : 0f));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mTextPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? (outside ? mContent.left - dp(4f) : mContent.left + dp(4f))
                : (outside ? mContent.right + dp(4f) : mContent.right - dp(4f));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (float v : mYLabels) {
            float y = yPx(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(yLabel(axis, v), labelX, y - (fm.ascent + fm.descent) / 2, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(dp(1f));
            float x = left ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    /** Labels every step-th x value, the step chosen so the widest labels do not overlap. */
    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<String> xVals = mData.getXVals();
        float widest = 0f;
        for (String s : xVals) {
            widest = Math.max(widest, mTextPaint.measureText(s));
        }
        int step = Math.max(1, (int) Math.ceil(xVals.size() * (widest + dp(6f)) / Math.max(mContent.width(), 1f)));
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float labelY = bottom ? mContent.bottom + dp(4f) - fm.ascent : mContent.top - dp(4f) - fm.descent;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < xVals.size(); i += step) {
            float x = xPx(i);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = xVals.get(i);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mTextPaint.measureText(label) / 2;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(label, x, labelY, mTextPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(dp(1f));
            float y = bottom ? mContent.bottom : mContent.top;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
    }

    /** A vertical line through the highlighted value, then the marker view at the value. */
    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || !mData.isHighlightEnabled() || mHighlight.getDataSetIndex() >= mData.getDataSetCount()) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = set.getEntryForXIndex(mHighlight.getXIndex());
        if (e == null) {
            return;
        }
        float x = xPx(e.getXIndex());
        float y = yPx(e.getVal());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setStrokeWidth(dp(1f));
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        if (mMarkerView != null) {
            mMarkerView.refreshContent(e, mHighlight);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mMarkerView.measure(unspecified, unspecified);
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            mMarkerView.draw(canvas, x, y);
        }
    }

    /** A press, or a drag when allowed, highlights the value nearest to it in the nearest slot. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getEntryCount() == 0 || !mData.isHighlightEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && mHighlightPerDragEnabled)) {
            mHighlight = highlightAt(event.getX(), event.getY());
            invalidate();
        }
        return true;
    }

    private Highlight highlightAt(float x, float y) {
        int xIndex = 0;
        for (int i = 1; i < mData.getXValCount(); i++) {
            if (Math.abs(xPx(i) - x) < Math.abs(xPx(xIndex) - x)) {
                xIndex = i;
            }
        }
        Highlight nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = mData.getDataSetByIndex(i).getEntryForXIndex(xIndex);
            if (e != null && Math.abs(yPx(e.getVal()) - y) < nearestDistance) {
                nearestDistance = Math.abs(yPx(e.getVal()) - y);
                nearest = new Highlight(e.getXIndex(), i);
            }
        }
        return nearest;
    }
}
