// Stand-in for the StockChart Pro library com.leadingbyte.stockchartpro (not served by any registry here), written from this app's calls.
package com.leadingbyte.stockchartpro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.leadingbyte.stockchart.Appearance;
import com.leadingbyte.stockchart.Area;
import com.leadingbyte.stockchart.Plot;
import com.leadingbyte.stockchart.StockChartView;
import com.leadingbyte.stockchart.utils.CustomObjects;
import com.leadingbyte.stockchartpro.indicators.IndicatorManager;
import com.leadingbyte.stockchartpro.stickers.AbstractSticker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart with indicators, recomputed from their source series on every draw, and stickers.
 * A sticker being glued takes its first point where the finger goes down and its second where it
 * is lifted; an unlocked sticker can then be reshaped by dragging either handle.
 */
public class StockChartViewPro extends StockChartView {
    private final IndicatorManager fIndicatorManager = new IndicatorManager(this);
    private final List<AbstractSticker> fStickers = new ArrayList<AbstractSticker>();
    private AbstractSticker fGlueSticker, fDragSticker;
    private boolean fDragFirst;

    public StockChartViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorManager getIndicatorManager() {
        return fIndicatorManager;
    }

    public List<AbstractSticker> getStickers() {
        return fStickers;
    }

    /** Adds the sticker and lets the next touch place it. */
    public void letTheUserGlueSticker(AbstractSticker sticker) {
        if (!fStickers.contains(sticker)) {
            fStickers.add(sticker);
        }
        fGlueSticker = sticker;
    }

    /** Ends gluing or dragging a sticker. */
    public void cancelSticker() {
        fGlueSticker = null;
        fDragSticker = null;
    }

    @Override
    public JSONObject save() throws JSONException {
        return super.save().put("indicatorManager", fIndicatorManager.toJSONObject());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fIndicatorManager.recalcIndicators();
        super.onDraw(canvas);
    }

    @Override
    protected void collectCustomObjects(Area area, CustomObjects customObjects) {
        super.collectCustomObjects(area, customObjects);
        for (AbstractSticker s : fStickers) {
            if (area.getName().equals(s.getAreaName())) {
                customObjects.add(s);
            }
        }
    }

    @Override
    protected boolean onCustomTouchEvent(MotionEvent event) {
        final float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (fGlueSticker != null && plotOf(fGlueSticker) != null) {
                    final Plot p = plotOf(fGlueSticker);
                    fGlueSticker.setFirstPoint(p.xToValue(x), p.yToValue(y));
                    fGlueSticker.setSecondPoint(p.xToValue(x), p.yToValue(y));
                    fDragSticker = fGlueSticker;
                    fDragFirst = false;
                    fGlueSticker = null;
                    return true;
                }
                final float reach = Appearance.dipsToPixels(24);
                for (AbstractSticker s : fStickers) {
                    final Plot p = plotOf(s);
                    if (s.isLocked() || p == null) {
                        continue;
                    }
                    if (Math.hypot(p.valueToX(s.getX1()) - x, p.valueToY(s.getY1()) - y) < reach) {
                        fDragSticker = s;
                        fDragFirst = true;
                        return true;
                    }
                    if (Math.hypot(p.valueToX(s.getX2()) - x, p.valueToY(s.getY2()) - y) < reach) {
                        fDragSticker = s;
                        fDragFirst = false;
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (fDragSticker != null) {
                    final Plot p = plotOf(fDragSticker);
                    final RectF b = p.getBounds();
                    final double vx = p.xToValue(Math.max(b.left, Math.min(b.right, x)));
                    final double vy = p.yToValue(Math.max(b.top, Math.min(b.bottom, y)));
                    if (fDragFirst) {
                        fDragSticker.setFirstPoint(vx, vy);
                    } else {
                        fDragSticker.setSecondPoint(vx, vy);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final boolean dragging = fDragSticker != null;
                fDragSticker = null;
                return dragging;
            default:
                return fDragSticker != null;
        }
    }

    private Plot plotOf(AbstractSticker sticker) {
        final Area area = getAreas().findAreaByName(sticker.getAreaName());
        return area == null ? null : area.getPlot();
    }
}
