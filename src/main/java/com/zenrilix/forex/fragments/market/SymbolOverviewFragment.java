/*
 * Shows one forex symbol's overview: its last price and change, a candlestick chart of recent
 * quotes, upcoming calendar events and outlook rows. onCreateView wires the views, builds the
 * chart with newChart and then setupChart, shows the tick passed in the arguments, and starts
 * LoadDataAsyncTask, which fetches quotes, calendar and outlook data and then reveals either the
 * content or the empty view. The quotes array, keyed by candle time, is the shared state: the
 * chart's point adapter reads it, UpdateChartAsyncTask merges fetched candles into it, and
 * addNewCandle writes single candles into it. Pull-to-refresh reruns the load task, and onDestroy
 * closes both tasks.
 */
package com.zenrilix.forex.fragments.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.leadingbyte.stockchart.Area;
import com.leadingbyte.stockchart.Axis;
import com.leadingbyte.stockchart.AxisRange;
import com.leadingbyte.stockchart.Line;
import com.leadingbyte.stockchart.Series;
import com.leadingbyte.stockchart.Side;
import com.leadingbyte.stockchart.points.AbstractPoint;
import com.leadingbyte.stockchart.points.StockPoint;
import com.leadingbyte.stockchart.renderers.CandlestickStockRenderer;
import com.leadingbyte.stockchartpro.StockChartViewPro;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.calendar.CalendarDetailsActivity;
import com.zenrilix.forex.activities.markets.ChartMarketActivity;
import com.zenrilix.forex.activities.markets.MarketSymbolActivity;
import com.zenrilix.forex.activities.outlook.OutlookDetailsActivity;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.design.CustomScrollView;
import com.zenrilix.forex.design.CustomViewPager;
import com.zenrilix.forex.design.CustomisedHeaderTransformer;
import com.zenrilix.forex.design.RangeSeekBar;
import com.zenrilix.forex.fragments.outlook.OutlookAdapter;
import com.zenrilix.forex.fragments.outlook.OutlookSymbolViewHolder;
import com.zenrilix.forex.objects.CustomFragment;
import com.zenrilix.forex.objects.calendar.CalendarObject;
import com.zenrilix.forex.objects.market.LastTickObject;
import com.zenrilix.forex.objects.market.QuoteObject;
import com.zenrilix.forex.objects.outlook.LastOutlookObject;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * Fragment hosted by MarketSymbolActivity; several listeners cast getActivity() to that class, so
 * any other host would throw ClassCastException. It registers itself as the pull-to-refresh
 * listener.
 */
public class SymbolOverviewFragment extends CustomFragment implements OnRefreshListener {
    public static String TAG = SymbolOverviewFragment.class.getName();

    private StockChartViewPro fChart;
    private Area fPriceArea;
    private Line trendLine;
    private Series fStockSeries;
    /**
     * Number of candles requested on a full load, while SHOW_CANDLES and MIN_CANDLE only bound how
     * many candles the bottom axis shows at once.
     */
    private final int MAX_CANDLE = 90;
    private final int MIN_CANDLE = 10;
    private final int SHOW_CANDLES = 40;
    /**
     * LongSparseArray keeps its keys sorted, so index order is time order; the chart's point
     * adapter reads values by index, so candle order on screen follows the keys.
     */
    private LongSparseArray<QuoteObject> quotes = new LongSparseArray<QuoteObject>();
    private LinearLayout calendar;
    private LinearLayout outlook;
    private LoadDataAsyncTask fAsyncTask;
    private UpdateChartAsyncTask updateChartAsyncTask;
    private String symbolName;
    /**
     * Once set to true, updatePriceVisibility stops touching the price and empty-bid views, so a
     * later zero close does not hide a price already shown.
     */
    private boolean priceExist = false;
    private int symbolOid;
    private View content;
    private TextView price, changePercent, changePips;
    private View emptyBid;
    private DatabaseHandler databaseHandler;
    private SparseArray<OutlookSymbolObject> oidToOutlookSymbol;
    private AxisRange axisRange;
    /**
     * Candle length in minutes: it is the key into Definitions.timeframesMinutesToStr, and
     * loadMoreData multiplies it by 60 * 1000 to get milliseconds. onCreateView overwrites the
     * default from the stored "marketChartTimeframe" property.
     */
    private int timeframe = 30;
    private ProgressBar progressBar;
    private CustomScrollView customScrollView;
    private PullToRefreshLayout mPullToRefreshLayout;
    private View emptyView;

    public SymbolOverviewFragment() {
        super(TAG);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_symbol_overview, root, false);

        //get oids to names from Local DB
        databaseHandler = DatabaseHandler.getInstance();
        oidToOutlookSymbol = databaseHandler.getAllOutlookSymbols();

        customScrollView = (CustomScrollView) rootView.findViewById(R.id.scrollView);

        fChart = (StockChartViewPro) rootView.findViewById(R.id.stockChartView);
        fChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Locks the surrounding scroll view and view pager while a finger is on a small
                // chart, so horizontal and vertical drags pan the chart instead of moving the
                // page.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int screenDip = displaymetrics.heightPixels;
                        // Chart height as a fraction of the screen height in pixels; for a 600 px
                        // chart on a 1920 px screen this gives 0.3125, which is under 0.4, so the
                        // lock is applied.
                        double showingScreen = (double) fChart.getHeight() / screenDip;

                        if (showingScreen < 0.4) {
                            customScrollView.setScroll(false);
                            ((MarketSymbolActivity) getActivity()).getmViewPager().setSwipe(false);
                        }

                        break;
                    }
                    // Lifting the finger always restores scrolling and swiping, whether or not
                    // ACTION_DOWN locked them.
                    case MotionEvent.ACTION_UP: {
                        customScrollView.setScroll(true);
                        ((MarketSymbolActivity) getActivity()).getmViewPager().setSwipe(true);

                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the chart still receives it and
                // can zoom and pan.
                return false;
            }
        });
        content = rootView.findViewById(R.id.content);
        calendar = (LinearLayout) rootView.findViewById(R.id.calendar);
        outlook = (LinearLayout) rootView.findViewById(R.id.outlook);
        emptyBid = rootView.findViewById(R.id.emptyBid);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarSpinner);
        progressBar.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        // The arguments must hold a LastTickObject under "obj"; a missing bundle or entry makes
        // the following field reads throw.
        LastTickObject lastTickObject = (LastTickObject) bundle.getSerializable("obj");
        symbolName = lastTickObject.symbolName;
        symbolOid = lastTickObject.symbolOid;
        emptyView = rootView.findViewById(R.id.empty);
        // Content and empty views stay hidden while the spinner shows; LoadDataAsyncTask's
        // onPostExecute decides which of the two becomes visible.
        content.setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.emptyText)).setText(getString(R.string.response_error));
        emptyView.setVisibility(View.GONE);

        mPullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptr_layout);


        price = (TextView) rootView.findViewById(R.id.price);
        changePips = (TextView) rootView.findViewById(R.id.changePips);
        changePercent = (TextView) rootView.findViewById(R.id.changePercent);

        View calendarTitle = rootView.findViewById(R.id.titleCalendar);
        calendarTitle.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MarketSymbolActivity) getActivity()).finishActivity(1, 3);
            }
        });
        ((TextView) calendarTitle.findViewById(R.id.text)).setText(getString(R.string.nextEvent));
        ((ImageView) calendarTitle.findViewById(R.id.image)).setImageResource(R.drawable.calendar);

        View outlookTitle = rootView.findViewById(R.id.titleOutlook);
        outlookTitle.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MarketSymbolActivity) getActivity()).finishActivity(1, 6);
            }
        });
        ((TextView) outlookTitle.findViewById(R.id.text)).setText(getString(R.string.title_outlook));
        ((ImageView) outlookTitle.findViewById(R.id.image)).setImageResource(R.drawable.outlook);

        View chartTitle = rootView.findViewById(R.id.titleChart);
        chartTitle.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAdvancedChart();
            }
        });
        ((ImageView) chartTitle.findViewById(R.id.image)).setImageResource(R.drawable.edit_light_icon);
        // Read before the chart title and before the load task is created, because both use this
        // timeframe.
        timeframe = Utils.getProperties("marketChartTimeframe", 30);
        ((TextView) chartTitle.findViewById(R.id.text)).setText(getString(R.string.chart) + " (" + Definitions.timeframesMinutesToStr.get(timeframe) + ")");


        rootView.findViewById(R.id.fullscreenButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAdvancedChart();
            }
        });

        // Pull-to-refresh with the custom header; the chart, empty view and scroll view can each
        // start a pull, and a pull calls onRefreshStarted.
        ActionBarPullToRefresh.SetupWizard wizard = ActionBarPullToRefresh.from(getActivity());
        wizard.options(Options.create()
                .headerLayout(R.layout.customised_header)
                .headerTransformer(new CustomisedHeaderTransformer())
                .build());
        wizard.theseChildrenArePullable(fChart, emptyView, rootView.findViewById(R.id.scrollView))
                .listener(this);
        wizard.setup(mPullToRefreshLayout);

        // newChart must run before setupChart, because setupChart configures fPriceArea and
        // fStockSeries, which newChart creates.
        newChart();
        setupChart();
        // Shows the price the host already has, so the header is filled before any network data
        // arrives.
        updatePriceVisibility(lastTickObject);
        updateSymbolValues(lastTickObject, lastTickObject.changePips, lastTickObject.changePercent);

        fAsyncTask = new LoadDataAsyncTask(timeframe);
        fAsyncTask.execute();

        return rootView;
    }

    /**
     * if there is more data on server, merge it with our data
     */
    public void loadMoreData(LastTickObject lastTickObject, long currServerTime) {
        // Derives how many candles to request from the time elapsed since the server time, divided
        // by the candle length, plus two. With a 30 minute timeframe (1,800,000 ms) and 65 minutes
        // elapsed (3,900,000 ms), integer division gives 2 and the request is for 4 candles. With
        // no full candle elapsed it still asks for 2.
        int points = (int) ((System.currentTimeMillis() - currServerTime) / (timeframe * 60 * 1000L) + 2);
        updateChartAsyncTask = new UpdateChartAsyncTask(timeframe, points, lastTickObject);
        updateChartAsyncTask.execute();
    }

    /**
     * Fetches the latest candles in the background and merges them into the shared quotes array on
     * the UI thread, then updates the trend line and header values.
     */
    public class UpdateChartAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private HttpStatus status = new HttpStatus();
        private int timeframe;
        private int points;
        private LastTickObject lastTickObject;
        private LongSparseArray<QuoteObject> _quotes;

        public UpdateChartAsyncTask(int timeframe, int points, LastTickObject lastTickObject) {
            this.timeframe = timeframe;
            this.points = points;
            this.lastTickObject = lastTickObject;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // If the request throws, _quotes stays null, and onPostExecute only redraws and
                // refreshes the header with the unchanged tick.
                _quotes = HttpJSONParser.getQuotes(status, symbolName, timeframe, points, true);

            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
            // The returned value is not read by onPostExecute; the fetched candles travel through
            // the _quotes field.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // Merge rule: a fetched candle replaces any stored candle with the same time, and
                // candles with new times are added. Removing first makes append act as a plain
                // insert, and LongSparseArray.append falls back to a sorted put when the key is
                // not the largest, so time order holds.
                if (_quotes != null && _quotes.size() > 0) {
                    for (int i = 0, size = _quotes.size(); i < size; i++) {
                        QuoteObject quotesObj = _quotes.valueAt(i);
                        quotes.remove(quotesObj.time);
                        quotes.append(quotesObj.time, quotesObj);
                    }
                    if (_quotes.size() > 0) {
                        // Keys are sorted, so the last value of the batch is the newest candle.
                        QuoteObject q = _quotes.valueAt(_quotes.size() - 1);
                        // The old close becomes lastPrice before close is overwritten, so
                        // updateSymbolValues can colour the price by comparing the new close with
                        // the previous one.
                        this.lastTickObject.lastPrice = this.lastTickObject.close;
                        this.lastTickObject.close = q.close;
                        this.lastTickObject.changePercent = q.changePercent;
                        this.lastTickObject.changePips = q.changePips;

                        trendLine.setValue(this.lastTickObject.close);
                    }
                }
                // Redraws even when nothing was fetched; the adapter reads quotes on each draw.
                fChart.invalidate();

                updateSymbolValues(lastTickObject, lastTickObject.changePips, lastTickObject.changePercent);
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }
    }

    /**
     * Shows the empty-bid view instead of the price while the close is 0. Once a non-zero close
     * has been seen, later calls change nothing.
     */
    public void updatePriceVisibility(LastTickObject lastTickObject) {
        if (!priceExist) {
            if (lastTickObject.close == 0) {
                emptyBid.setVisibility(View.VISIBLE);
                price.setVisibility(View.GONE);
                priceExist = false;
            } else {
                emptyBid.setVisibility(View.GONE);
                price.setVisibility(View.VISIBLE);
                priceExist = true;
            }
        }
    }

    /**
     * Opens the full chart screen for the same symbol, passing its name and oid as extras.
     */
    private void startAdvancedChart() {
        Intent intent = new Intent(getActivity(), ChartMarketActivity.class);
        intent.putExtra("symbolName", symbolName);
        intent.putExtra("symbolOid", symbolOid);
        getActivity().startActivity(intent);
    }

    
    /**
     * Creates the single price area and its candlestick series, and attaches a shared bottom-axis
     * range that starts on SHOW_CANDLES candles. That range is zoomable and movable, with
     * SHOW_CANDLES and MIN_CANDLE as its view-length bounds.
     */
    public void newChart() {
        fPriceArea = fChart.addArea();
        fPriceArea.setName("priceArea");
        fPriceArea.setAxesVisible(false, false, true, true);

        fStockSeries = fChart.addSeries(fPriceArea);
        fStockSeries.setRenderer(new CandlestickStockRenderer());
        fStockSeries.setName("stockSeries");

        axisRange = new AxisRange();
        axisRange.setMaxMinViewLength((double) SHOW_CANDLES, (double) MIN_CANDLE);
        axisRange.expandAutoValues((double) SHOW_CANDLES, (double) MIN_CANDLE);
        axisRange.setViewValues((double) SHOW_CANDLES, (double) MIN_CANDLE);
        axisRange.setZoomable(true);
        axisRange.setMovable(true);
        // The range is kept in axisRange so setScrollerToTheEnd can later move the view to the
        // newest candles.
        fChart.enableGlobalAxisRange(Side.BOTTOM, axisRange);

        fChart.invalidate();
    }


    public void setupChart() {
        // The adapter reads the quotes field on every call rather than a copy, so replacing or
        // changing quotes shows up on the next redraw without resetting the adapter.
        Series.IPointAdapter pointAdapter = new Series.IPointAdapter() {
            // One StockPoint is reused for every getPointAt call, so a point returned earlier
            // changes when the next index is read.
            private final StockPoint fPnt = new StockPoint();

            @Override
            public int getPointCount() {
                return quotes.size();
            }

            @Override
            public AbstractPoint getPointAt(int index) {
                // The point's ID is the candle's date string; the bottom-axis label provider below
                // returns it as the label text.
                QuoteObject q = quotes.valueAt(index);
                fPnt.setValues(q.open, q.high, q.low, q.close);
                fPnt.setID(q.dateStr);
                return fPnt;
            }
        };
        fStockSeries.setPointAdapter(pointAdapter);

        // Right-axis prices use up to five decimals.
        fPriceArea.getRightAxis().setDefaultLabelFormat("#.#####");
        fPriceArea.getRightAxis().setLinesCount(2);


        fPriceArea.getBottomAxis().setDrawMaxMin(false, false);
        fPriceArea.getBottomAxis().setLinesCount(2);

        fPriceArea.getBottomAxis().getAppearance().getFont().setSizeInDips(getResources().getInteger(R.integer.chart_font_size));
        fPriceArea.getRightAxis().getAppearance().getFont().setSizeInDips(getResources().getInteger(R.integer.chart_font_size));

        fPriceArea.getRightAxis().setSizeInDips(getResources().getInteger(R.integer.chart_right_axis_size));


        // Labels the bottom axis with the date string of the point at each axis value, and returns
        // null when no point lies at that value.
        fPriceArea.getBottomAxis().setLabelFormatProvider(new Axis.ILabelFormatProvider() {
            @Override
            public String getAxisLabel(Axis axis, double value) {
                AbstractPoint pointAtValue = fStockSeries.getPointAtValue(value);
                if (pointAtValue != null) {
                    return (String) pointAtValue.getID();
                } else {
                    return null;
                }
            }
        });

        // Horizontal line on the right axis that marks the latest close. It starts at 0.0 and is
        // moved by the load task, by UpdateChartAsyncTask and by addNewCandle.
        trendLine = new Line(0.0, Side.RIGHT);
        trendLine.setAreaName("priceArea");
        trendLine.getAppearance().setOutlineWidth(1.5f);
        trendLine.getAppearance().setOutlineColor(Color.BLACK);
        trendLine.getAppearance().setFillColors(Color.BLACK);
        trendLine.getAppearance().getFont().setSizeInDips(getResources().getInteger(R.integer.chart_font_size));
        trendLine.getAppearance().getFont().setColor(Color.WHITE);

        // The line is added through getLines() and setAreaName("priceArea"), which must match the
        // name given to the price area in newChart.
        fChart.getLines().add(trendLine);

        // disable long click handling
        fChart.setLongClickable(false);
        fChart.invalidate();
    }


    /**
     * Full reload: onPreExecute resets the screen and clears the quotes, doInBackground runs three
     * requests in order and stops at the first status that is not OK, and onPostExecute builds the
     * rows and shows the content or the empty view.
     */
    public class LoadDataAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private HttpStatus status = new HttpStatus();
        private int timeframe = 30;
        List<CalendarObject> calendarObjects;
        List<LastOutlookObject> outlookObjects;

        public LoadDataAsyncTask(int timeframe) {
            this.timeframe = timeframe;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Clearing the row containers here keeps a pull-to-refresh from adding a second copy
            // of the calendar and outlook rows.
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            content.setVisibility(View.GONE);

            calendar.removeAllViews();
            outlook.removeAllViews();

            // The chart has no candles from now until new quotes are assigned.
            quotes.clear();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                //format: 3-2-1-0_EUR-USD

                StringBuilder countrieSb = new StringBuilder();
                countrieSb.append("3-2-1-0_");
                // Builds the calendar filter from the fixed prefix and the first six characters of
                // the symbol split into two three-letter parts, so "EURUSD" yields the format
                // shown above. A symbol shorter than six characters throws here, and the catch
                // below logs it.
                countrieSb.append(symbolName.substring(0, 3)).append("-").append(symbolName.substring(3, 6));

                // Requests MAX_CANDLE candles for the chosen timeframe.
                LongSparseArray<QuoteObject> _quotes = HttpJSONParser.getQuotes(status, symbolName, timeframe, MAX_CANDLE);
                // Each early return leaves the lists requested after it null, and onPostExecute
                // skips null lists.
                if (!status.isOk()) {
                    return true;
                }

                calendarObjects = HttpJSONParser.getCalendar(status, null, 0, true, true, countrieSb.toString());
                if (!status.isOk()) {
                    return true;
                }

                outlookObjects = HttpJSONParser.getOutlookPrice(status, oidToOutlookSymbol, symbolOid);
                if (!status.isOk()) {
                    return true;
                }

                // The fetched quotes are assigned only when all three requests succeeded and at
                // least one candle came back; otherwise quotes stays empty from onPreExecute.
                if (_quotes != null && _quotes.size() > 0) {
                    quotes = _quotes;
                    trendLine.setValue(quotes.valueAt(quotes.size() - 1).close);
                }
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // The refresh indicator is stopped first, so it ends on both success and failure.
                mPullToRefreshLayout.setRefreshComplete();
                // lists stay null when a request failed before they were loaded
                if (calendarObjects != null) {
                    initialCalendarView(calendarObjects);
                }
                if (outlookObjects != null) {
                    initialOutlookView(outlookObjects);
                }

                // The status is copied into a final local so the runnable below can read it.
                final boolean ok = status.isOk();
                Utils.postShowContentWhenReady(SymbolOverviewFragment.this, content, new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            content.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            content.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        // The spinner is hidden and the chart made visible in both outcomes;
                        // addNewCandle only draws once the chart is VISIBLE.
                        progressBar.setVisibility(View.GONE);
                        fChart.setVisibility(View.VISIBLE);
                        // Recalculating before scrolling gives the axis range the new candle
                        // count, so SCROLL_TO_LAST lands on the newest candle.
                        fChart.recalc();

                        setScrollerToTheEnd();
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "error load overview", e);
            }
        }
    }

    /**
     * Colours the price by its direction since lastPrice and writes the close and both change
     * values into the header.
     */
    public void updateSymbolValues(LastTickObject lastTickObject, double changePipsV, double changePercentV) {
        int color;
        // A lastPrice of 0 means there is nothing to compare against, so the price stays black.
        if (lastTickObject.lastPrice == 0) {
            color = Color.BLACK;
        } else {
            // Green only when the close is strictly higher; an unchanged price shows red. For
            // example, close 1.1050 against lastPrice 1.1040 gives green.
            color = lastTickObject.close > lastTickObject.lastPrice ? ColorsDef.COLOR_MARKET_CHANGE_APPENDER_GREEN : ColorsDef.COLOR_MARKET_CHANGE_APPENDER_RED;
        }
        price.setTextColor(color);
        price.setText(String.valueOf(lastTickObject.close));
        // The pips value gets a space and the localized pips word as its suffix; the percent value
        // gets "%".
        Utils.setTextAndColor(changePips, changePipsV, "", "", " " + getString(R.string.pips), true, true);
        Utils.setTextAndColor(changePercent, changePercentV, "", "", "%", true, true);
    }

    /**
     * update one server quote
     */
    public void addNewCandle(long currTime, double open, double close, double high, double low) {
        // Exceptions are swallowed so a single bad tick does not interrupt the caller.
        try {
            // Ticks are ignored while the chart is not VISIBLE, which is the case until the load
            // task's runnable shows it.
            if (fChart.getVisibility() == View.VISIBLE) {
                addCandle(currTime, open, close, high, low);
                trendLine.setValue(close);
                fChart.invalidate();
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * set current values to current arrays
     */
    private void addCandle(long currTime, double open, double close, double high, double low) {
        // Writes a tick into the candle keyed by currTime. Two ticks with the same time update the
        // same QuoteObject in place, so only the last tick's OHLC values remain; a new time
        // creates and appends a new candle.
        boolean newCandle = false;
        //update
        // we don't have data yet
        QuoteObject newQ = quotes.get(currTime);
        if (newQ == null) {
            newQ = new QuoteObject();
            newCandle = true;
        }

        newQ.time = currTime;
        newQ.open = open;
        newQ.close = close;
        newQ.high = high;
        newQ.low = low;

        if (newCandle) {
            newQ.init(false);
            // init(false) runs only for new candles, before they are stored; updated candles keep
            // the state from their first init.
            quotes.append(currTime, newQ);
        }
    }

    //refresh control
    @Override
    public void onRefreshStarted(View view) {
        // A pull starts a fresh full reload, and the field now holds the new task, so onDestroy
        // closes this one.
        fAsyncTask = new LoadDataAsyncTask(timeframe);
        fAsyncTask.execute();
    }

    /**
     * Adds a divider before each event row and one after the last, so the list is framed top and
     * bottom.
     */
    public void initialCalendarView(List<CalendarObject> calendarObjects) {
        int count = 0;
        for (final CalendarObject calendarcalendarObject : calendarObjects) {

            // Each row keeps its own index, so a click opens the details screen at that event
            // within the whole list.
            final int finalCount = count;

            addLine(calendar);
            final View rowView = getActivity().getLayoutInflater().inflate(R.layout.calendar_row, null);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CalendarDetailsActivity.class);
                    intent.putExtra("position", finalCount);
                    // The cast requires the list to be an ArrayList at runtime; any other List
                    // type throws ClassCastException on click.
                    intent.putParcelableArrayListExtra("queries", (ArrayList<? extends Parcelable>) calendarObjects);
                    getActivity().startActivity(intent);
                }
            });
            count++;

            TextView name = (TextView) rowView.findViewById(R.id.name);
            TextView ic = (TextView) rowView.findViewById(R.id.ic);
            TextView timeLeft = (TextView) rowView.findViewById(R.id.timeLeft);
            ImageView imageVolatility = (ImageView) rowView.findViewById(R.id.imageVolatility);
            ImageView imageCountry = (ImageView) rowView.findViewById(R.id.imageCountries);
            TextView actual = (TextView) rowView.findViewById(R.id.actual);
            TextView consensus = (TextView) rowView.findViewById(R.id.consensus);
            TextView previus = (TextView) rowView.findViewById(R.id.previus);
            ImageView beforeActualCome = (ImageView) rowView.findViewById(R.id.beforeActualCome);


            name.setText(calendarcalendarObject.name);
            ic.setText(calendarcalendarObject.symbol);
            imageVolatility.setImageDrawable(calendarcalendarObject.volatilityDraw);
            // A country code with no matching drawable is logged and the flag is left empty
            // instead of failing the whole row.
            try {
                imageCountry.setImageDrawable(getResources().getDrawable(calendarcalendarObject.countryCode));
            } catch (Exception e) {
                Log.d(TAG, "missing ic- " + calendarcalendarObject.internationalCode);
            }
            timeLeft.setText(Utils.timeLeft(calendarcalendarObject.dateWithTimeZone));

            String tempH = getString(R.string.actualParam, calendarcalendarObject.actualView);
            // Styles only the text after the first colon; for "Actual: 1.2" that is from index 7
            // to the end. With no colon, indexOf returns -1 and the style covers the whole string.
            int startIdx = tempH.indexOf(":") + 1;
            int endIdx = tempH.length();

            SpannableString spannableString = new SpannableString(tempH);
            spannableString.setSpan(new ForegroundColorSpan(calendarcalendarObject.actualColor), startIdx, endIdx, 0);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(calendarcalendarObject.actualColor), startIdx, endIdx, 0);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actual.setText(spannableString);

            beforeActualCome.setVisibility(View.GONE);
            tempH = getResources().getString(R.string.consensusParam, calendarcalendarObject.consensusView);
            startIdx = tempH.indexOf(":") + 1;
            endIdx = tempH.length();

            spannableString = new SpannableString(tempH);
            // Consensus and previous values use the shared ColorsDef foreground span instead of
            // the event's actual colour.
            spannableString.setSpan(ColorsDef.COLOR_FOREGROUND_BLACK, startIdx, endIdx, 0);
            consensus.setText(spannableString);

            tempH = getResources().getString(R.string.prevParam, calendarcalendarObject.previousView);
            startIdx = tempH.indexOf(":") + 1;
            endIdx = tempH.length();

            spannableString = new SpannableString(tempH);
            spannableString.setSpan(ColorsDef.COLOR_FOREGROUND_BLACK, startIdx, endIdx, 0);
            previus.setText(spannableString);

            calendar.addView(rowView);
        }
        addLine(calendar);
    }

    /**
     * Builds one row per outlook entry, each showing the short and long percentages, the average
     * short and long values, and a bar whose filled part is the short share.
     */
    public void initialOutlookView(List<LastOutlookObject> outlookObjects) {

        for (final LastOutlookObject outlookObject : outlookObjects) {

            // A divider is added before and after each row, so two dividers sit between
            // neighbouring rows.
            addLine(outlook);

            final View rowView = getActivity().getLayoutInflater().inflate(R.layout.outlook_row, null);
            //add click
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), OutlookDetailsActivity.class);
                    intent.putExtra("lastOutlookObject", outlookObject);
                    getActivity().startActivity(intent);
                }
            });

            // This local TextView hides the symbolName field inside the loop body.
            TextView symbolName = (TextView) rowView.findViewById(R.id.symbolName);
            TextView outlookValueTextView = (TextView) rowView.findViewById(R.id.outlookValueTextView);
            TextView outlookAvgShortValueTextView = (TextView) rowView.findViewById(R.id.outlookAvgShortValueTextView);
            TextView outlookAvgLongValueTextView = (TextView) rowView.findViewById(R.id.outlookAvgLongValueTextView);
            LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.layout);

            // The bar runs from 0 to OutlookAdapter.BAR_WIDTH, has no thumb, and draws its left
            // and middle parts red and its right part green.
            RangeSeekBar seekBar = new RangeSeekBar<Double>(0.0, OutlookAdapter.BAR_WIDTH, getActivity(), getResources().getColor(R.color.progress_bar_3), R.drawable.triangle, getResources().getDimension(R.dimen.seek_bar_line_height), false, 0f);
            seekBar.IS_MULTI_COLORED = true;
            seekBar.LEFT_COLOR = ColorsDef.COLOR_PROGRESS_RED;
            seekBar.MIDDLE_COLOR = ColorsDef.COLOR_PROGRESS_RED;
            seekBar.RIGHT_COLOR = ColorsDef.COLOR_PROGRESS_GREEN;
            seekBar.drawThumb = RangeSeekBar.DRAW_NONE;
            layout.addView(seekBar);

            // Both shares use the same total of short plus long lots, so they describe one split
            // of the lots.
            int percentShort = Utils.getPercent(outlookObject.shortLots, outlookObject.shortLots.add(outlookObject.longLots));
            int percentLong = Utils.getPercent(outlookObject.longLots, outlookObject.shortLots.add(outlookObject.longLots));

            outlookValueTextView.setText(OutlookSymbolViewHolder.getSpannableStringByShortLongPercent(percentShort, percentLong, getActivity()));

            symbolName.setText(outlookObject.symbolName);

            outlookAvgShortValueTextView.setText(outlookObject.getAvgShort().toString());
            outlookAvgLongValueTextView.setText(outlookObject.getAvgLong().toString());

            // Scales the short percentage to the bar; 60 percent short sets the selected maximum
            // to 0.6 of BAR_WIDTH. The cap keeps a result over 100 percent inside the bar.
            double percentDouble = percentShort * OutlookAdapter.BAR_WIDTH / 100.0;
            if (percentDouble > OutlookAdapter.BAR_WIDTH) {
                percentDouble = OutlookAdapter.BAR_WIDTH;
            }
            //values and width for bar
            seekBar.setSelectedMaxValue(percentDouble);
            seekBar.setSelectedMinValue(0.0);
            seekBar.invalidate();

            outlook.addView(rowView);

            addLine(outlook);
        }
    }

    /**
     * Moves the shared axis range so the view ends at the last candle and spans SHOW_CANDLES
     * candles.
     */
    public void setScrollerToTheEnd() {
        axisRange.setViewValues(AxisRange.ViewValues.SCROLL_TO_LAST, (double) SHOW_CANDLES);
        fChart.invalidate();
    }

    /**
     * Appends a full-width divider one pixel high to the given container.
     */
    public void addLine(LinearLayout view) {
        View tempView = new View(getActivity());
        tempView.setBackgroundResource(R.color.calendar_list_divider);
        tempView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.addView(tempView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables swiping and scrolling on resume, so a lock set by the chart's touch listener
        // does not stay in place across a pause. Both are null-checked because this can run before
        // the views exist.
        CustomViewPager viewPager = ((MarketSymbolActivity) getActivity()).getmViewPager();
        if (viewPager != null) {
            viewPager.setSwipe(true);
        }
        if (customScrollView != null) {
            customScrollView.setScroll(true);
        }
    }

    @Override
    public void onDestroy() {
        // Both background tasks are passed to IOUtils.close before the fragment is destroyed.
        IOUtils.close(fAsyncTask);
        IOUtils.close(updateChartAsyncTask);
        super.onDestroy();
    }

}
