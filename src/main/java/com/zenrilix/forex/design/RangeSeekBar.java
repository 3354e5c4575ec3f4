package com.zenrilix.forex.design;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Display-only bar between two absolute values with a selected range from the selected minimum
 * to the selected maximum. Multi-coloured, it paints absolute minimum to selected minimum in
 * LEFT_COLOR, the selected range in MIDDLE_COLOR and the rest in RIGHT_COLOR. Otherwise the whole
 * line is painted in the line colour, the selected range in singleColor, and the thumb drawable
 * is drawn under the line at the selected minimum (DRAW_LEFT) or maximum (DRAW_RIGHT).
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    public static final int DRAW_NONE = 0;
    public static final int DRAW_LEFT = 1;
    public static final int DRAW_RIGHT = 2;

    public boolean IS_MULTI_COLORED = false;
    public int LEFT_COLOR;
    public int MIDDLE_COLOR;
    public int RIGHT_COLOR;
    public int singleColor;
    public int drawThumb = DRAW_NONE;

    private final double absoluteMinValue;
    private final double absoluteMaxValue;
    private double selectedMinValue;
    private double selectedMaxValue;
    private final int lineColor;
    private final Drawable thumb;
    private final float lineHeight;
    private final float padding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The bar takes no touch input; callers pass false for the boolean argument.
     *
     * @param padding horizontal space left free at both ends, so the thumb is not cut off
     */
    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context, int lineColor, int thumbResource,
                        float lineHeight, boolean touchable, float padding) {
        super(context);
        this.absoluteMinValue = absoluteMinValue.doubleValue();
        this.absoluteMaxValue = absoluteMaxValue.doubleValue();
        this.selectedMinValue = this.absoluteMinValue;
        this.selectedMaxValue = this.absoluteMaxValue;
        this.lineColor = lineColor;
        this.thumb = ContextCompat.getDrawable(context, thumbResource);
        this.lineHeight = lineHeight;
        this.padding = padding;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setSelectedMinValue(T value) {
        selectedMinValue = value.doubleValue();
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMaxValue = value.doubleValue();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) Math.ceil(lineHeight) + (drawThumb != DRAW_NONE ? thumb.getIntrinsicHeight() : 0);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = padding;
        float right = getWidth() - padding;
        float minX = valueToX(selectedMinValue);
        float maxX = valueToX(selectedMaxValue);

        if (IS_MULTI_COLORED) {
            drawLine(canvas, left, minX, LEFT_COLOR);
            drawLine(canvas, minX, maxX, MIDDLE_COLOR);
            drawLine(canvas, maxX, right, RIGHT_COLOR);
        } else {
            drawLine(canvas, left, right, lineColor);
            drawLine(canvas, minX, maxX, singleColor);
        }

        if (drawThumb != DRAW_NONE) {
            int x = Math.round(drawThumb == DRAW_LEFT ? minX : maxX);
            int w = thumb.getIntrinsicWidth();
            int top = (int) Math.ceil(lineHeight);
            thumb.setBounds(x - w / 2, top, x - w / 2 + w, top + thumb.getIntrinsicHeight());
            thumb.draw(canvas);
        }
    }

    private void drawLine(Canvas canvas, float from, float to, int color) {
        if (to > from) {
            paint.setColor(color);
            canvas.drawRect(from, 0, to, lineHeight, paint);
        }
    }

    /**
     * Maps a value to the x coordinate, clamped to the bar.
     */
    private float valueToX(double value) {
        double range = absoluteMaxValue - absoluteMinValue;
        double ratio = range == 0 ? 0 : (value - absoluteMinValue) / range;
        ratio = Math.max(0, Math.min(1, ratio));
        return (float) (padding + ratio * (getWidth() - 2 * padding));
    }
}
