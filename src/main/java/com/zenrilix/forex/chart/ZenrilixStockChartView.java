/*
 * Renders a forex price chart for one market symbol on top of a charting library view, with
 * candlestick, bar or line display, technical indicators, drawing stickers, a trend line, a
 * crosshair tooltip and a scroll-to-latest button. Quotes collected by addCandle in a time-keyed
 * sparse array feed the price series through point adapters installed by setupChart. The expected
 * order of calls is: construct, init with the activity, newChart to create the area, series and
 * shared axis range, then setupChart, and finally processData once candles are loaded. Indicator
 * choices live in fMgr; updateIndicators mirrors them into the view's own indicator manager and
 * titles the indicator areas. The chosen indicators are saved to and reloaded from the symbol's
 * database row as JSON.
 */
package com.zenrilix.forex.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.leadingbyte.stockchart.AbstractFactory;
import com.leadingbyte.stockchart.Appearance;
import com.leadingbyte.stockchart.Area;
import com.leadingbyte.stockchart.AreaList;
import com.leadingbyte.stockchart.Axis;
import com.leadingbyte.stockchart.AxisRange;
import com.leadingbyte.stockchart.Crosshair;
import com.leadingbyte.stockchart.DefaultFactory;
import com.leadingbyte.stockchart.Gradient;
import com.leadingbyte.stockchart.Line;
import com.leadingbyte.stockchart.Plot;
import com.leadingbyte.stockchart.Series;
import com.leadingbyte.stockchart.SeriesList;
import com.leadingbyte.stockchart.Side;
import com.leadingbyte.stockchart.points.AbstractPoint;
import com.leadingbyte.stockchart.points.Point1;
import com.leadingbyte.stockchart.points.StockPoint;
import com.leadingbyte.stockchart.renderers.BarStockRenderer;
import com.leadingbyte.stockchart.renderers.CandlestickStockRenderer;
import com.leadingbyte.stockchart.renderers.LinearRenderer;
import com.leadingbyte.stockchart.utils.CustomObjects;
import com.leadingbyte.stockchart.utils.GridPainter;
import com.leadingbyte.stockchartpro.ExtendendPlot;
import com.leadingbyte.stockchartpro.StockChartViewPro;
import com.leadingbyte.stockchartpro.indicators.AbstractIndicator;
import com.leadingbyte.stockchartpro.indicators.AdxIndicator;
import com.leadingbyte.stockchartpro.indicators.AtrIndicator;
import com.leadingbyte.stockchartpro.indicators.BollingerBandsIndicator;
import com.leadingbyte.stockchartpro.indicators.EmaIndicator;
import com.leadingbyte.stockchartpro.indicators.EnvelopesIndicator;
import com.leadingbyte.stockchartpro.indicators.IndicatorManager;
import com.leadingbyte.stockchartpro.indicators.MacdIndicator;
import com.leadingbyte.stockchartpro.indicators.RsiIndicator;
import com.leadingbyte.stockchartpro.indicators.SmaIndicator;
import com.leadingbyte.stockchartpro.indicators.StochasticIndicator;
import com.leadingbyte.stockchartpro.stickers.AbstractSticker;
import com.leadingbyte.stockchartpro.stickers.FibonacciArcsSticker;
import com.leadingbyte.stockchartpro.stickers.FibonacciFansSticker;
import com.leadingbyte.stockchartpro.stickers.FibonacciRetracementSticker;
import com.leadingbyte.stockchartpro.stickers.SimpleGuideSticker;
import com.leadingbyte.stockchartpro.stickers.SpeedLinesSticker;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.markets.ChartMarketActivity;
import com.zenrilix.forex.objects.market.MarketSymbolObject;
import com.zenrilix.forex.objects.market.QuoteObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZenrilixStockChartView extends StockChartViewPro {

    public static final String TAG = ZenrilixStockChartView.class.getName();

    /**
     * Candle counts used as the initial and "scroll to last" view widths (70) and as the smallest
     * zoomed width (10).
     */
    private final int MAX_CANDLE_CHART = 70;
    private final int MIN_CANDLE_CHART = 10;
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String YYYY_MM_DD_HH_MM_SS = "yyyyMMddHHmmss";


    //defaults
    public static final int DEFAULT_COLOR_INDICATOR_1 = Color.RED;
    public static final int DEFAULT_COLOR_INDICATOR_2 = Color.BLUE;
    public static final int DEFAULT_COLOR_INDICATOR_3 = 0xFF7F7FFF;
    public static final int DEFAULT_COLOR_INDICATOR_4 = Color.GREEN;

    /**
     * Mirrors the crosshair's visibility so callers can toggle it; it is only changed by
     * setActiveCrosshair.
     */
    protected boolean isShowingCrosshair = false;

    /**
     * Set to true by processData once the loaded quotes have been pushed through indicator
     * recalculation.
     */
    private boolean ready = false;

    protected Crosshair crosshair;
    private View scrollButton;
    private CrosshairTooltip toolTip;
    private ChartMarketActivity activity;


    /**
     * The sticker currently being placed or edited. CustomPlot draws crosshairs at its two
     * handles, and CustomAxis marks its handle values on the axes.
     */
    private AbstractSticker stickerOn = null;
    /**
     * Shared bottom-axis range created in newChart. It stays null until then, so showScrollButton
     * does nothing before newChart has run.
     */
    private AxisRange ar;

    /**
     * The user's chosen indicators. This is the list that loadIndicators fills, addIndicator and
     * removeItem edit, and updateIndicators copies into the view's own manager.
     */
    public final IndicatorManager fMgr = new IndicatorManager(null);
    private Line trendLine;
    /**
     * Maps a localized indicator name to its type. Insertion order matters, because
     * fIndicatorByIndex numbers the keys in that order.
     */
    private LinkedHashMap<String, IndicatorType> fIndicatorMap = new LinkedHashMap<String, IndicatorType>();
    public LinkedHashMap<String, String> fIndicatorNameMap = new LinkedHashMap<String, String>();

    public LinkedHashMap<Integer, String> fIndicatorByIndex = new LinkedHashMap<Integer, String>();
    public LinkedHashMap<String, Integer> fStickerMap = new LinkedHashMap<String, Integer>();

    /**
     * Maps the first output series name of each registered indicator to that indicator, so
     * updateIndicators can find which indicator owns an area.
     */
    private Map<String, AbstractIndicator> seriesIndicator = new Hashtable<String, AbstractIndicator>();
    /**
     * Maps an area name to the names of the series drawn in it. It is rebuilt from scratch on
     * every updateIndicators call.
     */
    private Map<String, ArrayList<String>> areaSeries = new Hashtable<String, ArrayList<String>>();
    /**
     * Maps series names as they appear in saved JSON to the names the indicators hold after being
     * re-registered. revalidateSeriesColors uses it to reapply saved series settings to the right
     * series.
     */
    private Map<String, String> oldSeriesToNewSeries = new Hashtable<>();

    private DatabaseHandler databaseHandler;
    private MarketSymbolObject marketSymbolObject;
    private int symbolOid;

    /**
     * Candles keyed by time. LongSparseArray keeps keys sorted, so adapter index i walks the
     * candles from oldest to newest.
     */
    public LongSparseArray<QuoteObject> quotes = new LongSparseArray<QuoteObject>();

    private int theme = 0;

    /**
     * Sum of getHeightInPercents over every area after the first (price) area.
     * updateScrollButtonPosition uses it to lift the scroll button above the indicator panes.
     */
    private float indicatorPerecntOfScreen = 0.f;


    public Series getfStockSeries() {
        return fStockSeries;
    }

    public void setfStockSeries(Series fStockSeries) {
        this.fStockSeries = fStockSeries;
    }

    public Area getfPriceArea() {
        return fPriceArea;
    }

    public void setfPriceArea(Area fPriceArea) {
        this.fPriceArea = fPriceArea;
    }

    private Area fPriceArea;
    private Series fStockSeries;
    private Series fLinearSeries;


    public enum IndicatorType {
        SMA,
        EMA,
        BB,
        RSI,
        STOCH,
        MACD,
        ENV,
        ATR,
        ADX
    }


    /**
     * Maps each of the nine enum values to a new, unconfigured indicator instance; the null
     * default is never reached for a non-null type.
     */
    public static AbstractIndicator createIndicatorByType(IndicatorType indicatorType) {
        switch (indicatorType) {
            case SMA:
                return new SmaIndicator();
            case EMA:
                return new EmaIndicator();
            case BB:
                return new BollingerBandsIndicator();
            case RSI:
                return new RsiIndicator();
            case STOCH:
                return new StochasticIndicator();
            case MACD:
                return new MacdIndicator();
            case ENV:
                return new EnvelopesIndicator();
            case ATR:
                return new AtrIndicator();
            case ADX:
                return new AdxIndicator();
            default:
                return null;
        }

    }

    /**
     * Starts hidden and loads the symbol row only when hosted by a ChartMarketActivity; setupChart
     * and the indicator load/save methods read that row.
     */
    public ZenrilixStockChartView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);

        databaseHandler = DatabaseHandler.getInstance();
        crosshair = getCrosshair();
        crosshair.getAppearance().getFont().setSizeInDips(getResources().getInteger(R.integer.chart_font_size));

        if (context instanceof ChartMarketActivity) {
            symbolOid = ((ChartMarketActivity) context).getSymbolOid();
            marketSymbolObject = databaseHandler.getMarketSymbol(symbolOid);
        }

        initCrosshair();
        initIndicators();

        // Returns false so the library still handles the pan, zoom and crosshair gestures. On
        // finger release it re-checks whether the user has scrolled away from the latest candle.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showScrollButton();
                }
                if (toolTip != null) {
                    toolTip.crosshairListener(v, event);
                }
                return false;
            }
        });
        setScrollX(2);

    }


    @Override
    public AbstractFactory createFactory() {
        return new CustomFactory();
    }


    /**
     * Makes the library build the CustomPlot and CustomAxis subclasses below for every area, so
     * sticker handles get drawn on all plots and axes.
     */
    public class CustomFactory extends DefaultFactory {

        @Override
        protected Plot createPlot(Area area) {
            return new CustomPlot(area);
        }

        @Override
        protected Axis createAxis(Area area, Side side) {
            return new CustomAxis(area, side);
        }
    } // CustomFactory


    public class CustomPlot extends ExtendendPlot {

        protected CustomPlot(Area parentArea) {

            super(parentArea);

        }


        /**
         * Drawing errors are logged and swallowed so that a bad sticker cannot break the whole
         * chart's draw pass.
         */
        @Override
        protected void drawCustomObjects(Canvas canvas, CustomObjects customObjects) {
            try {

                if (stickerOn != null) {
                    drawCrosshairs(canvas, stickerOn);
                }
                super.drawCustomObjects(canvas, customObjects);
            } catch (Exception ex) {
                Log.e(TAG, "drawCustomObjects", ex);
            }
        }

        // Draw crosshairs at both handles of the sticker.
        private final Crosshair
                fCrosshair1 = new Crosshair(),
                fCrosshair2 = new Crosshair();

        /**
         * Positions two reusable crosshairs at the sticker's (X1,Y1) and (X2,Y2) handles on the
         * price plot, using the sticker's own axes so the values map to the same screen positions
         * as the sticker.
         */
        private void drawCrosshairs(Canvas canvas, AbstractSticker sticker) {
            final Plot p = fPriceArea.getPlot();
            fCrosshair1.setHorizontalAxis(sticker.getHorizontalAxis());
            fCrosshair1.setVerticalAxis(sticker.getVerticalAxis());
            fCrosshair1.setParent(p);
            //
            fCrosshair2.setHorizontalAxis(sticker.getHorizontalAxis());
            fCrosshair2.setVerticalAxis(sticker.getVerticalAxis());
            fCrosshair2.setParent(p);

            fCrosshair1.setXValue(sticker.getX1());
            fCrosshair1.setYValue(sticker.getY1());
            //
            fCrosshair2.setXValue(sticker.getX2());
            fCrosshair2.setYValue(sticker.getY2());
            //
            canvas.getClipBounds(TempRect());
            fCrosshair1.draw(p, canvas, TempRectF());
            fCrosshair2.draw(p, canvas, TempRectF());
        }


    } // class CustomPlot


    public class CustomAxis extends Axis {

        private final Appearance fCrosshairAppearance = new Appearance();


        CustomAxis(Area parentArea, Side side) {
            super(parentArea, side);

            fCrosshairAppearance.setOutlineWidth(2);
            fCrosshairAppearance.setOutlineColor(0xFFFF8000);
            fCrosshairAppearance.setFillColors(0xFFFF8000);

            fCrosshairAppearance.getFont().setSizeInDips(getResources().getInteger(R.integer.chart_font_size));
        }

        /**
         * Draws a highlighted grid line on this axis at the active sticker's handle values, but
         * only when this axis is one of the sticker's axes.
         */
        @Override
        protected void drawCustomObjects(Canvas canvas,
                                         GridPainter.GridLabelPosition pos, CustomObjects customObjects) {
            super.drawCustomObjects(canvas, pos, customObjects);

            // If we are drawing a custom line from the user, then show its points.
            // This is relevant if the user is in the middle of specifying its parameters.

            // Doesnt matter or the shape is complete; we always draw its points.
            final AbstractSticker sticker = stickerOn;

            if (sticker != null) {
                canvas.getClipBounds(TempRect());
                final double v1, v2;
                // A horizontal-axis side gets the sticker's X values and a vertical-axis side gets
                // its Y values. Any other side gets NaN, which both checks below skip.
                if (this.getSide() == sticker.getHorizontalAxis()) {
                    v1 = sticker.getX1();
                    v2 = sticker.getX2();
                } else if (this.getSide() == sticker.getVerticalAxis()) {
                    v1 = sticker.getY1();
                    v2 = sticker.getY2();
                } else {
                    v1 = v2 = Double.NaN;
                }
                if (!Double.isNaN(v1))
                    GridPainter.drawGridLineAt(v1, TempRectF(), canvas, fCrosshairAppearance, Paint(), PaintInfo(), getGridType());
                if (!Double.isNaN(v2))
                    GridPainter.drawGridLineAt(v2, TempRectF(), canvas, fCrosshairAppearance, Paint(), PaintInfo(), getGridType());
            }
        }
    } // class CustomAxis

    /**
     * Needs newChart to have run first, because it dereferences fStockSeries, fLinearSeries and
     * fPriceArea. Theme must also be set beforehand, since it chooses the trend line colors here.
     */
    public void setupChart(final int barChartNumber) {
        // Both adapters read the outer quotes field on every call, so replacing it through
        // setQuotes takes effect without re-installing them.
        final Series.IPointAdapter pntAdapter = new Series.IPointAdapter() {
            // A single point object is refilled and returned on every getPointAt call. A caller
            // must read each point before asking for the next one.
            private final StockPoint fPnt = new StockPoint();

            @Override
            public int getPointCount() {
                return quotes.size();
            }

            @Override
            public AbstractPoint getPointAt(int i) {
                final QuoteObject q = quotes.valueAt(i);
                fPnt.setValues(q.open, q.high, q.low, q.close);
                fPnt.setID(q.dateStr);
                return fPnt;
            }
        };

        final Series.IPointAdapter pntAdapterLinear = new Series.IPointAdapter() {
            private final Point1 fPnt = new Point1();

            @Override
            public int getPointCount() {
                return quotes.size();
            }

            @Override
            public AbstractPoint getPointAt(int i) {
                final QuoteObject q = quotes.valueAt(i);
                fPnt.setValue(q.close);
                fPnt.setID(q.dateStr);
                return fPnt;
            }
        };

        fStockSeries.setPointAdapter(pntAdapter);
        fLinearSeries.setPointAdapter(pntAdapterLinear);


        fPriceArea.getRightAxis().setDefaultLabelFormat("#.#####");
        fPriceArea.getRightAxis().getAppearance().getFont().setSizeInDips(getResources().getInteger(R.integer.chart_font_size));
        fPriceArea.getRightAxis().setLinesCount(2);
        fPriceArea.getRightAxis().setSizeInDips(getResources().getInteger(R.integer.chart_right_axis_size));


        fPriceArea.getBottomAxis().setDrawMaxMin(false, false);
        fPriceArea.getBottomAxis().setLinesCount(2);
        fPriceArea.getBottomAxis().getAppearance().getFont().setSizeInDips(getResources().getInteger(R.integer.chart_font_size));

        // Bottom-axis labels show the date string stored as the ID of the candle at that axis
        // position. When no candle is there it returns null.
        fPriceArea.getBottomAxis().setLabelFormatProvider(new Axis.ILabelFormatProvider() {

            @Override
            public String getAxisLabel(Axis axis, double value) {
                AbstractPoint p = fStockSeries.getPointAtValue(value);
                if (p != null) {

                    return (String) p.getID();
                }
                return null;
            }
        });


        // A horizontal price line on the right axis of the price area. Its value is moved later by
        // setTrendLinePrice.
        trendLine = new Line(0, Side.RIGHT);
        trendLine.setAreaName("priceArea");

        if (theme == 0) {
            trendLine.getAppearance().setOutlineColor(Color.BLACK);
            trendLine.getAppearance().setFillColors(Color.BLACK);
            trendLine.getAppearance().getFont().setColor(Color.WHITE);
        } else {
            trendLine.getAppearance().setOutlineColor(Color.RED);
            trendLine.getAppearance().setFillColors(Color.RED);
            trendLine.getAppearance().getFont().setColor(Color.WHITE);
        }

        trendLine.getAppearance().getFont().setSizeInDips(getResources().getInteger(R.integer.chart_font_size));


        getLines().add(trendLine);


        setLongClickable(false);

        getCrosshair().setAuto(true);


        // Saved indicators are loaded into fMgr before refreshIndicators, so they get registered
        // with the view and their saved series settings get reapplied.
        if(!TextUtils.isEmpty(marketSymbolObject.indicators)){
            loadIndicators();
        }

        refreshIndicators();


        changeChartType(barChartNumber);

    }

    /**
     * Reads the "indicatorManager" object from the JSON that saveIndicatorToDb stored. Parse
     * errors are only logged, leaving fMgr unchanged.
     */
    public void loadIndicators() {
        try {

            if (!TextUtils.isEmpty(marketSymbolObject.indicators)) {
                JSONObject jsonObject = new JSONObject(marketSymbolObject.indicators);

                fMgr.fromJSONObject(jsonObject.getJSONObject("indicatorManager"));
            }
        } catch (Exception ex) {
            Log.e(TAG, "error load indicators", ex);
        }
    }


    /**
     * Creates the price area with two series over the same quotes: a visible candlestick series
     * and a hidden line series. changeChartType later flips which one is visible.
     */
    public void newChart() {

        fPriceArea = addArea();
        fPriceArea.setName("priceArea");
        fPriceArea.setAxesVisible(false, false, true, true);

        fStockSeries = addSeries(fPriceArea);
        // Set the renderer.
        fStockSeries.setRenderer(new CandlestickStockRenderer());
        fStockSeries.setName("stockSeries");

        fLinearSeries = addSeries(fPriceArea);
        fLinearSeries.setName("linearSeries");
        fLinearSeries.setVisible(false);
        fLinearSeries.setRenderer(new LinearRenderer());

        if (theme == 0) {
            fLinearSeries.getRenderer().getAppearance().setOutlineColor(Color.BLACK);
        } else {
            fLinearSeries.getRenderer().getAppearance().setOutlineColor(Color.WHITE);
        }
        // Fill color 0 with no gradient leaves the line series drawn as an outline only.
        fLinearSeries.getRenderer().getAppearance().setFillColors(0);
        fLinearSeries.getRenderer().getAppearance().setGradient(Gradient.NONE);

        // Change the x-axis range for all areas.
        ar = new AxisRange();

        ar.setMaxMinViewLength(1000, MIN_CANDLE_CHART);
        // Auto values give us the view as soon as the app starts up, before the asynch job has
        // downloaded the data.
        ar.expandAutoValues(MAX_CANDLE_CHART, MIN_CANDLE_CHART);
        // View values let us enforce a different view (e.g. as if the user changed it) once data
        // are loaded.
        ar.setViewValues(MAX_CANDLE_CHART, MIN_CANDLE_CHART);
        ar.setZoomable(true);
        ar.setMovable(true);
        // Applies this range to the bottom axis of every area, so panning and zooming the price
        // area also moves the indicator panes.
        enableGlobalAxisRange(Side.BOTTOM, ar);

        invalidate();
    }

    /**
     * Shows the button when the right edge of the view is before the last candle, and hides it
     * when the edge equals the candle count. For example, with 300 quotes and a view ending at 250
     * it appears; after scrolling back to 300 it disappears.
     */
    public void showScrollButton() {
        try {
            if (ar != null && scrollButton != null) {
                boolean isEnable = ar.getMaxViewValueOrAutoValue() < quotes.size();
                boolean isVisible = scrollButton.getVisibility() == View.VISIBLE;

                if (isEnable & !isVisible) {
                    updateScrollButtonPosition();
                    scrollButton.setVisibility(View.VISIBLE);
                } else if (ar.getMaxViewValueOrAutoValue() == quotes.size() && isVisible) {
                    scrollButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error showScrollButton", e);
        }
    }

    /**
     * Requires init to have supplied the activity. The button is anchored bottom-end, inset by the
     * right and bottom axis widths converted from dips to pixels. The bottom inset also adds
     * indicatorPerecntOfScreen of the view height, so the button sits above the indicator panes.
     */
    private void updateScrollButtonPosition() {
        if (scrollButton != null && getHeight() != 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scrollButton.getLayoutParams());
            int percentIndicatorHeight = (int) ((getHeight() * indicatorPerecntOfScreen) / 1.f);
            params.setMargins(
                    0,
                    0,
                    Utils.convertDpToPixel(fPriceArea.getAxis(Side.RIGHT).getScaleSizeInDips(), activity.getResources()),
                    Utils.convertDpToPixel(fPriceArea.getAxis(Side.BOTTOM).getScaleSizeInDips(), activity.getResources()) + percentIndicatorHeight
            );
            params.gravity = Gravity.END | Gravity.BOTTOM;
            scrollButton.setLayoutParams(params);
        }
    }


    /**
     * Call after the candles are added: indicators are recomputed from the new quotes before the
     * chart is flagged ready.
     */
    public void processData() {
        invalidateAll();
        setReady(true);
    }

    /**
     * Jumps the view to the last candle with the default width of 70 candles. The button is hidden
     * here directly, because no touch-up follows to trigger showScrollButton.
     */
    public void setScrollerToTheEnd() {
        ar.setViewValues(AxisRange.ViewValues.SCROLL_TO_LAST, MAX_CANDLE_CHART);
        invalidate();
        if (scrollButton != null) {
            scrollButton.setVisibility(View.GONE);
        }
    }

    private void initCrosshair() {

        crosshair.setAuto(false);
    }

    /**
     * The tooltip takes the theme current at this call, so setTheme must come first for it to
     * apply.
     */
    public void setToolTipView(View v) {
        toolTip = new CrosshairTooltip(this, v, theme);
    }

    public void setScrollButton(View v) {
        scrollButton = v;
        scrollButton.setVisibility(View.GONE);
        scrollButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setScrollerToTheEnd();
            }
        });

    }

    public boolean isShowingCrosshair() {
        return isShowingCrosshair;
    }

    /**
     * The tooltip is hidden only when the crosshair is turned off. Turning it on leaves the
     * tooltip to react to touches on its own.
     */
    public void setActiveCrosshair(boolean active) {
        crosshair.setVisible(active);
        isShowingCrosshair = active;
        if (toolTip != null && !active) {
            toolTip.setVisible(View.GONE);
        }
        invalidate();
    }

    public void invalidateAll() {
        getIndicatorManager().recalcIndicators();
        invalidate();
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }


    /**
     * Builds three lookups from localized strings. fIndicatorByIndex numbers the indicator names 0
     * to 8 in insertion order, matching the order of the UI list. If two resource strings were
     * identical, the later put would overwrite the value in place, leaving fewer indices.
     */
    private void initIndicators() {
        fIndicatorMap.put(getResources().getString(R.string.indicator_sma), IndicatorType.SMA);
        fIndicatorMap.put(getResources().getString(R.string.indicator_ema), IndicatorType.EMA);
        fIndicatorMap.put(getResources().getString(R.string.indicator_bb), IndicatorType.BB);
        fIndicatorMap.put(getResources().getString(R.string.indicator_rsi), IndicatorType.RSI);
        fIndicatorMap.put(getResources().getString(R.string.indicator_stoch), IndicatorType.STOCH);
        fIndicatorMap.put(getResources().getString(R.string.indicator_macd), IndicatorType.MACD);
        fIndicatorMap.put(getResources().getString(R.string.indicator_envelopes), IndicatorType.ENV);
        fIndicatorMap.put(getResources().getString(R.string.indicator_atr), IndicatorType.ATR);
        fIndicatorMap.put(getResources().getString(R.string.indicator_adx), IndicatorType.ADX);

        int i = 0;
        for (String key : fIndicatorMap.keySet()) {
            fIndicatorByIndex.put(i, key);
            i++;
        }

        fIndicatorNameMap.put(SmaIndicator.class.getName(), getResources().getString(R.string.indicator_sma));
        fIndicatorNameMap.put(EmaIndicator.class.getName(), getResources().getString(R.string.indicator_ema));
        fIndicatorNameMap.put(BollingerBandsIndicator.class.getName(), getResources().getString(R.string.indicator_bb));
        fIndicatorNameMap.put(RsiIndicator.class.getName(), getResources().getString(R.string.indicator_rsi));
        fIndicatorNameMap.put(StochasticIndicator.class.getName(), getResources().getString(R.string.indicator_stoch));
        fIndicatorNameMap.put(MacdIndicator.class.getName(), getResources().getString(R.string.indicator_macd));
        fIndicatorNameMap.put(EnvelopesIndicator.class.getName(), getResources().getString(R.string.indicator_envelopes));
        fIndicatorNameMap.put(AtrIndicator.class.getName(), getResources().getString(R.string.indicator_atr));
        fIndicatorNameMap.put(AdxIndicator.class.getName(), getResources().getString(R.string.indicator_adx));

        // Numbers the five sticker names 0 to 4 in the same order that addSticker's branches test
        // them.
        fStickerMap.put(getResources().getString(R.string.sticker_line), 0);
        fStickerMap.put(getResources().getString(R.string.sticker_speed_lines), 1);
        fStickerMap.put(getResources().getString(R.string.sticker_fib_arcs), 2);
        fStickerMap.put(getResources().getString(R.string.sticker_fib_fans), 3);
        fStickerMap.put(getResources().getString(R.string.sticker_fib_retracement), 4);
    }


    /**
     * Rebuilds the view's indicator manager from mgr, with every indicator attached to the stock
     * series. It then retitles every indicator area, recomputes the height share of the indicator
     * panes, and recalculates and redraws.
     */
    public void updateIndicators(final IndicatorManager mgr) {
        getIndicatorManager().clear();
        areaSeries.clear();
        seriesIndicator.clear();
        oldSeriesToNewSeries.clear();
        for (AbstractIndicator ind : mgr.getIndicators()) {
            // Output names are read before and after registration and then paired by index. A
            // saved name maps to the name held after registering, and an unset (null) name maps to
            // itself. revalidateSeriesColors depends on this mapping.
            final String dstNames[] = ind.getConfiguration().getDstNames();
            getIndicatorManager().addIndicator(ind, fStockSeries);
            final String sss[] = ind.getConfiguration().getDstNames();
            seriesIndicator.put(sss[0], ind);
            for (int i = 0; i < sss.length; i++) {
                if (dstNames[i] != null) {
                    oldSeriesToNewSeries.put(dstNames[i], sss[i]);
                } else {
                    oldSeriesToNewSeries.put(sss[i], sss[i]);
                }
            }
        }

        // Groups all series by area, so each indicator area can be matched to its indicator
        // through the first-output-name key in seriesIndicator.
        for (Series s : getSeries()) {
            if (areaSeries.containsKey(s.getAreaName())) {
                areaSeries.get(s.getAreaName()).add(s.getName());
            } else {
                ArrayList<String> s1 = new ArrayList<String>();
                s1.add(s.getName());
                areaSeries.put(s.getAreaName(), s1);
            }
        }

        final AreaList areaList = getAreas();
        float persents = 0.f;
        areaList.get(0).getPlot().getAppearance().getFont().setSizeInDips(getResources().getInteger(R.integer.chart_font_size_tf));
        // The loop starts at 1 because area 0 is the price area; only the areas after it count
        // toward the indicator height share.
        for (int i = 1; i < areaList.size(); i++) {
            Area currentArea = areaList.get(i);
            Axis axis = currentArea.getRightAxis();
            persents += currentArea.getHeightInPercents();
            axis.setDefaultLabelFormat("#.#####");
            axis.setDrawLineValues(false);
            String currentAreaName = currentArea.getName();

            if (areaSeries.containsKey(currentAreaName)) {
                ArrayList<String> series = areaSeries.get(currentAreaName);

                for (String seriaName : series) {
                    if (seriesIndicator.containsKey(seriaName)) {
                        AbstractIndicator ind = seriesIndicator.get(seriaName);


                        String indicatorName = fIndicatorNameMap.get(ind.getClass().getName());


                        // The title combines the localized indicator name with the indicator's
                        // toString output, giving for example "RSI (" + parameters + " )".
                        areaList.get(i).setTitle(TextUtils.concat(indicatorName, " (", ind.toString(), " )").toString());
                    }

                }


            }

        }

        // The button is moved only when the share changes, for example when an indicator pane is
        // added or removed.
        if (indicatorPerecntOfScreen != persents) {
            indicatorPerecntOfScreen = persents;
            updateScrollButtonPosition();
        }

        invalidateAll();
    }

    /**
     * The index refers to the stickers_array resource, and the chosen string is matched against
     * each sticker name. The new sticker is placed in the price area and handed to the library for
     * the user to position on the chart.
     */
    public AbstractSticker addSticker(int index) {
        String array[] = getResources().getStringArray(R.array.stickers_array);

        String key = array[index];

        if (key.equals(getResources().getString(R.string.sticker_line))) {
            stickerOn = new SimpleGuideSticker();
        } else if (key.equals(getResources().getString(R.string.sticker_speed_lines))) {
            stickerOn = new SpeedLinesSticker();
        } else if (key.equals(getResources().getString(R.string.sticker_fib_arcs))) {
            stickerOn = new FibonacciArcsSticker();
        } else if (key.equals(getResources().getString(R.string.sticker_fib_fans))) {
            stickerOn = new FibonacciFansSticker();
        } else if (key.equals(getResources().getString(R.string.sticker_fib_retracement))) {
            stickerOn = new FibonacciRetracementSticker();
        }

        if (stickerOn != null) {
            stickerOn.setAreaName(fPriceArea.getName());

            letTheUserGlueSticker(stickerOn);

            invalidate();
        }

        return stickerOn;
    }


    /**
     * Reverse of addSticker's lookup. It returns an empty string for any sticker type not listed
     * here.
     */
    public String getStickerName(AbstractSticker sticker) {
        if (sticker instanceof SimpleGuideSticker) {
            return getResources().getString(R.string.sticker_line);

        } else if (sticker instanceof SpeedLinesSticker) {
            return getResources().getString(R.string.sticker_speed_lines);
        } else if (sticker instanceof FibonacciArcsSticker) {
            return getResources().getString(R.string.sticker_fib_arcs);
        } else if (sticker instanceof FibonacciFansSticker) {
            return getResources().getString(R.string.sticker_fib_fans);
        } else if (sticker instanceof FibonacciRetracementSticker) {
            return getResources().getString(R.string.sticker_fib_retracement);
        }

        return "";
    }

    /**
     * Appends a new indicator to fMgr and then rebuilds the view's registration from the whole
     * list, which also retitles the areas.
     */
    public AbstractIndicator addIndicator(int index) {
        AbstractIndicator ind = getIndicatorByIndex(index);

        fMgr.getIndicators().add(ind);

        updateIndicators(fMgr);

        return ind;
    }


    /**
     * The index must be within the 0 to 8 range filled by initIndicators; otherwise the type
     * lookup yields null.
     */
    public AbstractIndicator getIndicatorByIndex(int index) {
        return createIndicatorByType(getIndicatorTypeByIndex(index));
    }


    public IndicatorType getIndicatorTypeByIndex(int index) {
        String key = fIndicatorByIndex.get(index);
        return getfIndicatorMap().get(key);
    }


    public HashMap<String, IndicatorType> getfIndicatorMap() {
        return fIndicatorMap;
    }


    /**
     * Registers the current fMgr indicators and then restores their saved series appearance. The
     * order is required, because revalidateSeriesColors relies on the name mapping that
     * updateIndicators builds.
     */
    public void refreshIndicators() {
        updateIndicators(fMgr);
        revalidateSeriesColors();
    }

    /**
     * Walks the saved "series" array and copies each entry's params onto the current series it
     * maps to. The name and area name are rewritten to the current ones before applying. The loop
     * starts at index 2, so the first two saved entries are never reapplied; newChart adds the
     * stock and line series first.
     */
    public void revalidateSeriesColors() {
        try {
            if(!TextUtils.isEmpty(marketSymbolObject.indicators)) {

                JSONObject jsonObject = new JSONObject(marketSymbolObject.indicators);
                SeriesList seriesList = getSeries();

                JSONArray seriesArray = jsonObject.getJSONArray("series");
                for (int i = 2; i < seriesArray.length(); i++) {
                    JSONObject seriesObject = seriesArray.getJSONObject(i).getJSONObject("params");

                    String seriaName = seriesObject.getString("name");

                    if (oldSeriesToNewSeries.containsKey(seriaName)) {
                        String newSeriaName = oldSeriesToNewSeries.get(seriaName);
                        Series s = seriesList.findSeriesByName(newSeriaName);
                        if (s != null) {
                            seriesObject.put("name", newSeriaName);
                            seriesObject.put("areaName", s.getAreaName());
                            s.fromJSONObject(seriesObject);
                        }

                    }
                }

            }
        } catch (Exception ex) {
            Log.d(TAG, "error revalidateSeriesColors", ex);
        }
    }

    /**
     * In edit mode the active sticker shows its guide line and can be dragged; otherwise it is
     * locked and the guide line is hidden.
     */
    public void setStickerEditMode(boolean isEdit) {
        if (stickerOn != null) {
            if (isEdit) {
                stickerOn.setDrawGuideLine(true);
                stickerOn.setLocked(false);

            } else {
                stickerOn.setDrawGuideLine(false);
                stickerOn.setLocked(true);
            }
        }
    }


    /**
     * Same toggling as the single-argument form, but for any given sticker rather than the active
     * one.
     */
    public void setStickerEditMode(AbstractSticker sticker, boolean isEdit) {
        if (sticker != null) {
            if (isEdit) {
                sticker.setDrawGuideLine(isEdit);
                sticker.setLocked(!isEdit);
            } else {
                sticker.setDrawGuideLine(!isEdit);
                sticker.setLocked(isEdit);

            }
        }
    }


    public AbstractSticker getStickerOn() {
        return stickerOn;
    }

    public void setStickerOn(AbstractSticker stickerOn) {
        this.stickerOn = stickerOn;
    }

    /**
     * Removing a sticker also clears stickerOn if it was the active one, so its handle crosshairs
     * stop being drawn. Removing an indicator drops it from both the view's manager and fMgr, then
     * re-measures the pane share and moves the scroll button.
     */
    public void removeItem(Object item) {
        if (item instanceof AbstractSticker) {
            getStickers().remove(item);
            if (item == stickerOn) {
                stickerOn = null;
            }
        } else if (item instanceof AbstractIndicator) {
            getIndicatorManager().removeIndicator((AbstractIndicator) item);
            fMgr.getIndicators().remove(item);
            calculateIndicatorPercent();
            updateScrollButtonPosition();
        }
        invalidate();
    }

    /**
     * Replaces all of the view's stickers with the sticker items in the list. Any other object
     * types in the list are ignored.
     */
    public void addStickers(List<Object> listStickers) {
        getStickers().clear();
        for (Object item : listStickers) {
            if (item instanceof AbstractSticker) {
                AbstractSticker s = (AbstractSticker) item;
                getStickers().add(s);
            }
        }

        invalidate();
    }

    /**
     * Note the parameter order open, close, high, low. An existing candle for the same time is
     * updated in place. A new candle is initialized and appended; append is fastest when the time
     * is later than every stored key.
     */
    public void addCandle(long time, double open, double close, double high, double low) {
        QuoteObject bean = quotes.get(time);
        boolean newBean = false;
        if (bean == null) {
            bean = new QuoteObject();
            newBean = true;
        }

        bean.time = time;
        bean.open = open;
        bean.close = close;
        bean.high = high;
        bean.low = low;

        if (newBean) {
            bean.init(false);
            quotes.append(time, bean);
        }
    }

    /**
     * Serializes the whole chart state through save and stores it on the symbol row.
     * loadIndicators and revalidateSeriesColors later read this JSON back. Failures are only
     * logged.
     */
    public void saveIndicatorToDb() {
        try {
            JSONObject jsonObject = save();
            marketSymbolObject.indicators = jsonObject.toString();

            databaseHandler.updateMarketSymbolIndicators(marketSymbolObject);
        } catch (Exception ex) {
            Log.e(TAG, "error save indicators", ex);
        }


    }



    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, then writes it to the root of
     * external storage under a name built from the current time down to the second. It returns the
     * file path. Two saves within the same second get the same name, and the second write replaces
     * the first file.
     */
    public String saveBitmap(Bitmap bmp) throws Exception {
        ByteArrayOutputStream bytes = null;
        FileOutputStream fo = null;
        try {
            bytes = new ByteArrayOutputStream();
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes)) {
                throw new Exception("Unable to compress file!");
            }
            SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.ENGLISH);

            String f = Environment.getExternalStorageDirectory() + File.separator + sdf.format(new Date()) + ".jpg";

            File file = new File(f);
            file.createNewFile();

            fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            return f;
        } finally {
            if (bytes != null) {
                bytes.close();
            }
            if (fo != null) {
                fo.close();
            }

        }
    }

    public void setTrendLinePrice(double price) {
        trendLine.setValue(price);
    }


    /**
     * 2 shows the line series. 1 shows bars. Any other value shows candlesticks; for example 0
     * hides the line series and puts a candlestick renderer on the stock series.
     */
    public void changeChartType(int chartType) {

        if (chartType == 2) {
            fLinearSeries.setVisible(true);
            fStockSeries.setVisible(false);
        } else {
            fLinearSeries.setVisible(false);
            fStockSeries.setVisible(true);
            boolean isBarChartType = chartType == 1;
            fStockSeries.setRenderer(isBarChartType ? new BarStockRenderer() : new CandlestickStockRenderer());
        }

        invalidate();
    }

    /**
     * Computes the same indicator-pane share as updateIndicators, for removals that do not go
     * through it.
     */
    private void calculateIndicatorPercent() {
        indicatorPerecntOfScreen = 0;
        final AreaList areaList = getAreas();

        for (int i = 1; i < areaList.size(); i++) {
            Area currentArea = areaList.get(i);
            indicatorPerecntOfScreen += currentArea.getHeightInPercents();
        }
    }

    /**
     * Supplies the activity whose resources updateScrollButtonPosition uses for dip-to-pixel
     * conversion.
     */
    public void init(ChartMarketActivity fragmentActivity) {
        activity = fragmentActivity;
    }


    public LongSparseArray<QuoteObject> getQuotes(){
        return quotes;
    }
    public void setQuotes(LongSparseArray<QuoteObject> quotes) {
        this.quotes = quotes;
    }

    public int getTheme() {
        return theme;
    }

    /**
     * Read by newChart, setupChart and setToolTipView, so it must be set before those calls.
     */
    public void setTheme(int theme) {
        this.theme = theme;
    }
}
