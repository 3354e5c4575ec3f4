// Stand-in for the StockChart library com.leadingbyte.stockchart (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.leadingbyte.stockchart.utils.CustomObjects;
import com.leadingbyte.stockchart.utils.GridPainter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart of stacked areas sharing one X range. Every draw recomputes the ranges from the series'
 * adapters, so new data shows on the next invalidate(). One finger pans, two fingers zoom (as the
 * X range allows); while the crosshair is shown a finger moves it instead.
 */
public class StockChartView extends View {
    private AbstractFactory fFactory;
    private final AreaList fAreas = new AreaList();
    private final SeriesList fSeries = new SeriesList();
    private final List<Line> fLines = new ArrayList<Line>();
    private final Crosshair fCrosshair = new Crosshair();
    private AxisRange fXRange = new AxisRange();
    private final CustomObjects fCustomObjects = new CustomObjects();
    private final RectF fTempRectF = new RectF();
    private final Paint fPaint = new Paint();
    private final ScaleGestureDetector fScaleDetector;
    private float fLastX = Float.NaN;
    private int fPointCount;
    private int fNameCounter;

    public StockChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fCrosshair.setVisible(false);
        fScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                fXRange.zoom(detector.getScaleFactor());
                invalidate();
                return true;
            }
        });
    }

    /** Called once, when the first area is added. */
    public AbstractFactory createFactory() {
        return new DefaultFactory();
    }

    public Area addArea() {
        if (fFactory == null) {
            fFactory = createFactory();
        }
        final Area area = new Area(this, fFactory, "area" + (++fNameCounter));
        fAreas.add(area);
        return area;
    }

    public void removeArea(Area area) {
        fAreas.remove(area);
    }

    public Series addSeries(Area area) {
        final Series series = new Series("series" + (++fNameCounter), area.getName());
        fSeries.add(series);
        return series;
    }

    public void removeSeries(Series series) {
        fSeries.remove(series);
    }

    public AreaList getAreas() {
        return fAreas;
    }

    public SeriesList getSeries() {
        return fSeries;
    }

    public List<Line> getLines() {
        return fLines;
    }

    public Crosshair getCrosshair() {
        return fCrosshair;
    }

    /** Makes every area's top and bottom axes use range; only the X sides take a global range. */
    public void enableGlobalAxisRange(Side side, AxisRange range) {
        if (side.isHorizontal()) {
            fXRange = range;
        }
    }

    /** Recomputes the auto X values from the point counts and each area's value range. */
    public void recalc() {
        fPointCount = 0;
        for (Series s : fSeries) {
            fPointCount = Math.max(fPointCount, s.getPointCount());
        }
        fXRange.setAutoValues(fPointCount > 0 ? 0 : Double.NaN, fPointCount > 0 ? fPointCount : Double.NaN);
        double min = fXRange.getMinViewValueOrAutoValue(), max = fXRange.getMaxViewValueOrAutoValue();
        if (!(max > min)) {
            min = 0;
            max = 1;
        }
        for (Area a : fAreas) {
            a.getAxis(Side.TOP).setRange(min, max);
            a.getAxis(Side.BOTTOM).setRange(min, max);
            a.recalcValueRange(fSeries);
        }
    }

    public JSONObject save() throws JSONException {
        final JSONArray series = new JSONArray();
        for (Series s : fSeries) {
            series.put(new JSONObject().put("params", s.toJSONObject()));
        }
        return new JSONObject().put("series", series);
    }

    public Bitmap toBitmap() {
        final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Adds the custom objects (lines) of area; a subclass adds its own after calling this. */
    protected void collectCustomObjects(Area area, CustomObjects customObjects) {
        for (Line line : fLines) {
            if (area.getName().equals(line.getAreaName())) {
                customObjects.add(line);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        recalc();
        layoutAreas();
        canvas.drawColor(Theme.getCurrent().backgroundColor);
        for (Area a : fAreas) {
            fCustomObjects.clear();
            collectCustomObjects(a, fCustomObjects);
            a.getPlot().draw(canvas, fCustomObjects);
            for (Side side : Side.values()) {
                a.getAxis(side).draw(canvas, fCustomObjects);
            }
        }
        final Plot p = fCrosshair.getParent();
        if (fCrosshair.isVisible() && p != null && fAreas.contains(p.getArea())) {
            fCrosshair.draw(p, canvas, fTempRectF);
            GridPainter.drawGridLineAt(fCrosshair.getYValue(), fTempRectF, canvas, fCrosshair.getAppearance(), fPaint,
                    p.getArea().getAxis(fCrosshair.getVerticalAxis()).PaintInfo(), GridPainter.GridType.HORIZONTAL);
            GridPainter.drawGridLineAt(fCrosshair.getXValue(), fTempRectF, canvas, fCrosshair.getAppearance(), fPaint,
                    p.getArea().getAxis(fCrosshair.getHorizontalAxis()).PaintInfo(), GridPainter.GridType.VERTICAL);
        }
    }

    /** Stacks the areas; the plots share the widest left and right axes so their X values line up. */
    private void layoutAreas() {
        float left = 0, right = 0, fixed = 0;
        int autos = 0;
        for (Area a : fAreas) {
            left = Math.max(left, a.axisSize(Side.LEFT));
            right = Math.max(right, a.axisSize(Side.RIGHT));
            fixed += a.getHeightInPercents();
            autos += a.getHeightInPercents() > 0 ? 0 : 1;
        }
        final float autoShare = autos > 0 ? Math.max(0, 1 - fixed) / autos : 0;
        float top = 0;
        for (Area a : fAreas) {
            final float h = (a.getHeightInPercents() > 0 ? a.getHeightInPercents() : autoShare) * getHeight();
            a.layout(left, top, getWidth() - right, top + h, getWidth());
            top += h;
        }
    }

    /** The crosshair follows the finger before any touch listener runs, so listeners read where it is now. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if (fCrosshair.isVisible() && fCrosshair.isAuto() && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            moveCrosshair(event.getX(), event.getY());
        }
        return super.dispatchTouchEvent(event);
    }

    /** Puts the crosshair on the middle of the point under x, in the area under y. */
    private void moveCrosshair(float x, float y) {
        for (Area a : fAreas) {
            final RectF plot = a.getPlot().getBounds();
            if (fPointCount > 0 && y >= a.getBounds().top && y <= a.getBounds().bottom && !plot.isEmpty()) {
                final double index = Math.floor(a.getPlot().xToValue(x));
                fCrosshair.setParent(a.getPlot());
                fCrosshair.setXValue(Math.max(0, Math.min(fPointCount - 1, index)) + 0.5);
                fCrosshair.setYValue(a.getPlot().yToValue(Math.max(plot.top, Math.min(plot.bottom, y))));
                invalidate();
                return;
            }
        }
    }

    /** Lets a subclass take a touch before the crosshair, panning and zooming. */
    protected boolean onCustomTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onCustomTouchEvent(event)) {
            invalidate();
            return true;
        }
        if (fCrosshair.isVisible()) {
            return true;
        }
        fScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !fScaleDetector.isInProgress() && !Float.isNaN(fLastX) && !fAreas.isEmpty()) {
            final Axis x = fAreas.get(0).getAxis(Side.BOTTOM);
            fXRange.move(x.fromPixel(fLastX) - x.fromPixel(event.getX()));
            invalidate();
        }
        fLastX = event.getPointerCount() == 1 ? event.getX() : Float.NaN;
        return true;
    }
}
