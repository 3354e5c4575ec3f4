/*
 * Shows the crowd short/long outlook for one symbol: percentages, lots, average prices, pip
 * distances, a red/green ratio bar and a two-line history chart, and refreshes them once a minute
 * while the screen is in the foreground. onCreate sets up the views and either fetches the latest
 * outlook by symbol oid or reads one passed in the intent, and both paths end in initParams.
 * initParams fills the text, wires the spinners and can start OutlookDetailsChartAsyncTask, which
 * replaces the whole chart. The Runnable started in onResume and stopped in onPause asks for
 * points newer than the chart's last label, appends them and reschedules itself through a Handler.
 */
package com.zenrilix.forex.activities.outlook;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zenrilix.forex.R;
import com.zenrilix.forex.definitions.ColorsDef;
import com.zenrilix.forex.definitions.UserProperties;
import com.zenrilix.forex.design.RangeSeekBar;
import com.zenrilix.forex.fragments.outlook.OutlookSymbolViewHolder;
import com.zenrilix.forex.objects.CustomActionBarActivity;
import com.zenrilix.forex.objects.outlook.LastOutlookObject;
import com.zenrilix.forex.objects.outlook.OutlookDetailsChartObject;
import com.zenrilix.forex.objects.outlook.OutlookSymbolObject;
import com.zenrilix.forex.sqllite.DatabaseHandler;
import com.zenrilix.forex.utils.AdUtils;
import com.zenrilix.forex.utils.HttpJSONParser;
import com.zenrilix.forex.utils.HttpStatus;
import com.zenrilix.forex.utils.IOUtils;
import com.zenrilix.forex.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OutlookDetailsActivity extends CustomActionBarActivity {
    public static final String TAG = OutlookDetailsActivity.class.getName();
    /**
     * Used both to write the chart's x labels and to parse the last label back in the update
     * Runnable, so the two must keep the same pattern.
     */
    private static final String chartDateFormat = "MM/dd/yyyy HH:mm:ss";

    /**
     * Refresh period in milliseconds: 1000 * 60 = 60000, one minute.
     */
    private static final int OUTLOOK_DETAILS_UPDATE_INTERVAL = 1000 * 60;
    /**
     * Gates the spinner listeners until the first chart load has finished. Being static, it keeps
     * its value across instances of this activity in the same process.
     */
    private static boolean chartReady = false;

    public static final int REQUESTED_CODE = 1;

    private LastOutlookAsyncTask lastOutlookAsyncTask;

    private LinearLayout outlookDetailsLinearLayout;
    private View outlookDetails;
    private LineChart outlookChart;
    private ProgressBar outlookDetailsActivityProgressBar;
    private ProgressBar chartProgressBar;
    private LinearLayout rangeBar;
    private RangeSeekBar<Double> seekBar;
    private Context context;

    private ImageView notificationImageView;

    private DatabaseHandler databaseHandler;

    /**
     * Outlook symbols keyed by symbol oid, loaded from the local database in onCreate and passed
     * to every HTTP parser call and to the pip calculation.
     */
    private SparseArray<OutlookSymbolObject> oidToOutlookSymbol = new SparseArray<>();

    private Handler outlookDetailsUpdateHandler = new Handler();
    /**
     * Starts at construction time, so the first onResume waits the full interval before the first
     * incremental update.
     */
    private long lastUpdateChartTime = System.currentTimeMillis();


    public TextView outlookTextView,
            symbolNameTextView,
            outlookDetailsShortTexView,
            outlookDetailsLongTexView,
            shortVolumeValueTextView,
            averageShortTexView,
            positionsShortTexView,
            shortPipsValueTextView,
            volumeLongLotsTexView,
            averageLongTexView,
            positionsLongTexView,
            longPipsValueTextView;
    public Spinner chartTypeSpinner, timeFrameSpinner;
    public int shortPercent, longPercent;
    public double seekBarValue;

    public LastOutlookObject lastOutlookObject;

    /**
     * Upper end of the ratio bar's value range; initParams scales the short percentage into
     * 0..BAR_WIDTH.
     */
    private static double BAR_WIDTH = 150;

    public OutlookDetailsActivity() {
        super(TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout, so every findViewById below depends on this running first.
        setViewTool(R.layout.outlook_details, true);

        this.databaseHandler = DatabaseHandler.getInstance();
        // Replaces the empty map made at field initialisation; it must be filled before initParams
        // looks up the symbol for pip calculation.
        oidToOutlookSymbol = this.databaseHandler.getAllOutlookSymbolsAsSparse();

        this.outlookDetails = findViewById(R.id.outlookDetails);
        this.outlookDetailsLinearLayout = (LinearLayout) findViewById(R.id.outlookDetailsLinearLayout);
        // Content stays hidden behind the page spinner until initParams has filled it.
        this.outlookDetailsLinearLayout.setVisibility(LinearLayout.GONE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        outlookDetailsActivityProgressBar = (ProgressBar) findViewById(R.id.progressBarSpinner);
        outlookDetailsActivityProgressBar.setVisibility(View.VISIBLE);

        context = this;
        symbolNameTextView = (TextView) findViewById(R.id.symbolName);
        outlookTextView = (TextView) findViewById(R.id.outlookValueTextView);
        outlookDetailsShortTexView = (TextView) findViewById(R.id.outlookDetailsShortTexView);
        outlookDetailsLongTexView = (TextView) findViewById(R.id.outlookDetailsLongTexView);
        rangeBar = (LinearLayout) findViewById(R.id.layout);
        shortVolumeValueTextView = (TextView) findViewById(R.id.shortVolumeValueTextView);
        averageShortTexView = (TextView) findViewById(R.id.shortAverageValueTextView);
        positionsShortTexView = (TextView) findViewById(R.id.shortPositiontsValueTextView);
        shortPipsValueTextView = (TextView) findViewById(R.id.shortPipsValueTextView);
        volumeLongLotsTexView = (TextView) findViewById(R.id.longVolumeValueTextView);
        averageLongTexView = (TextView) findViewById(R.id.longAverageValueTextView);
        positionsLongTexView = (TextView) findViewById(R.id.longPositionsValueTextView);
        longPipsValueTextView = (TextView) findViewById(R.id.longPipsValueTextView);
        chartTypeSpinner = (Spinner) findViewById(R.id.chartTypeSpinner);
        timeFrameSpinner = (Spinner) findViewById(R.id.timeFrameSpinner);
        notificationImageView = (ImageView) findViewById(R.id.notificationSign);

        chartProgressBar = (ProgressBar) findViewById(R.id.chartProgressBarSpinner);

        // A positive oid means the data must be fetched; 0, the default when the extra is absent,
        // means a LastOutlookObject was passed in the intent instead.
        Integer symbolOid = getIntent().getIntExtra("symbolOid", 0);


        final LinearLayout tableLayout = (LinearLayout) findViewById(R.id.tableLayout);
        AdUtils.addRectangleAds(getApplicationContext(), tableLayout);

        // Range 0..150 with the minimum fixed at 0, so only the selected maximum moves; with no
        // thumbs drawn, it works as a red/green proportion bar rather than a control.
        RangeSeekBar<Double> rangeSeekBar = new RangeSeekBar<Double>(0.0, BAR_WIDTH, this, getResources().getColor(R.color.progress_bar_3), R.drawable.triangle,
                getResources().getDimension(R.dimen.outlook_seek_bar_line_height), false, 0);
        rangeSeekBar.IS_MULTI_COLORED = true;
        rangeSeekBar.LEFT_COLOR = ColorsDef.COLOR_PROGRESS_RED;
        rangeSeekBar.MIDDLE_COLOR = ColorsDef.COLOR_PROGRESS_RED;
        rangeSeekBar.RIGHT_COLOR = ColorsDef.COLOR_PROGRESS_GREEN;
        rangeSeekBar.drawThumb = RangeSeekBar.DRAW_NONE;
        rangeSeekBar.setSelectedMinValue(0.0);

        this.seekBar = rangeSeekBar;
        rangeBar.addView(rangeSeekBar);

        outlookChart = (LineChart) findViewById(R.id.chart);
        // Both y axes and all x labels, grid lines and the x axis line are switched off, so only
        // the filled lines on the gray grid background are drawn.
        outlookChart.getAxisLeft().setEnabled(false);
        YAxis yAxis = outlookChart.getAxisRight();
        yAxis.setEnabled(false);
        yAxis.setDrawLabels(false);
        yAxis.setDrawGridLines(false);
        XAxis xAxis = outlookChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        outlookChart.setGridBackgroundColor(getResources().getColor(R.color.gray4));
        outlookChart.setDrawGridBackground(true);
        xAxis.setDrawAxisLine(false);

        float viewPadding = getResources().getDimension(R.dimen.view_padding);
        outlookChart.setViewPortOffsets(viewPadding, viewPadding, viewPadding, viewPadding);

        outlookChart.setTouchEnabled(true);
        outlookChart.setDescription("");
        outlookChart.setNoDataTextDescription("");
        outlookChart.setNoDataText("");
        outlookChart.setPinchZoom(false);
        outlookChart.getLegend().setEnabled(false);
        outlookChart.setDoubleTapToZoomEnabled(false);

        // Marker shown when a point is touched; it reads labels and values back from outlookChart,
        // so it must be set after the chart is found.
        MyOutlookView mv = new MyOutlookView(this, R.layout.outlook_chart_view, findViewById(R.id.chart));
        outlookChart.setMarkerView(mv);

        setTitle(getResources().getString(R.string.title_outlook));

        // Both branches end in initParams with getChart true: the fetch path after the background
        // request, the other straight from the intent extra.
        if (symbolOid > 0) {
            this.lastOutlookAsyncTask = new LastOutlookAsyncTask(symbolOid);
            Utils.execute(this.lastOutlookAsyncTask);
        } else {
            initParams(null, true);
        }
    }


    /**
     * Fills every view from one outlook snapshot. A null argument falls back to the
     * "lastOutlookObject" intent extra, which is also what happens when the fetch returns nothing.
     * The update Runnable calls it with getChart false so that only the numbers refresh and the
     * appended chart is kept.
     */
    public void initParams(LastOutlookObject lastOutlookObject, boolean getChart) {
        if (lastOutlookObject != null) {
            this.lastOutlookObject = lastOutlookObject;
        } else {
            this.lastOutlookObject = (LastOutlookObject) getIntent().getParcelableExtra("lastOutlookObject");
        }

        // Both percentages use shortLots + longLots as the total. Example: 40 short and 60 long
        // give 40% and 60%.
        shortPercent = Utils.getPercent(this.lastOutlookObject.shortLots, this.lastOutlookObject.shortLots.add(this.lastOutlookObject.longLots));
        longPercent = Utils.getPercent(this.lastOutlookObject.longLots, this.lastOutlookObject.shortLots.add(this.lastOutlookObject.longLots));
        // Scales the short share onto the bar: 40 * 150 / 100 = 60. The clamp keeps the value
        // inside the bar's range if the percentage comes back above 100.
        seekBarValue = shortPercent * BAR_WIDTH / 100;
        if (seekBarValue > BAR_WIDTH) {
            seekBarValue = BAR_WIDTH;
        }
        outlookTextView.setText(OutlookSymbolViewHolder.getSpannableStringByShortLongPercent(shortPercent, longPercent, this));

        symbolNameTextView.setText(this.lastOutlookObject.symbolName);
        String shortPercentTextViewText = (shortPercent + "%");
        String longPercentTextViewText = (longPercent + "%");
        outlookDetailsShortTexView.setText(Utils.keepEnglish(shortPercentTextViewText));
        outlookDetailsLongTexView.setText(Utils.keepEnglish(longPercentTextViewText));

        OutlookSymbolObject outlookSymbolObject = this.oidToOutlookSymbol.get(this.lastOutlookObject.symbolOid);
        BigDecimal rate = new BigDecimal(this.lastOutlookObject.lastRate);
        // The third argument is 1 for the short side and 0 for the long side; both measure the
        // side's average price against the last rate.
        BigDecimal shortPips = Utils.calcPips(this.lastOutlookObject.getAvgShort(), rate, 1, outlookSymbolObject);
        BigDecimal longPips = Utils.calcPips(this.lastOutlookObject.getAvgLong(), rate, 0, outlookSymbolObject);


        shortVolumeValueTextView.setText(this.lastOutlookObject.shortLots.toString());
        averageShortTexView.setText(this.lastOutlookObject.getAvgShort().toString());
        positionsShortTexView.setText(this.lastOutlookObject.shortPositions.toString());
        shortPipsValueTextView.setText(getDistanceFromPriceSpannable(shortPips));

        volumeLongLotsTexView.setText(this.lastOutlookObject.longLots.toString());
        averageLongTexView.setText(this.lastOutlookObject.getAvgLong().toString());
        positionsLongTexView.setText(this.lastOutlookObject.longPositions.toString());
        longPipsValueTextView.setText(getDistanceFromPriceSpannable(longPips));

        seekBar.setSelectedMaxValue(seekBarValue);
        seekBar.invalidate();

        // Shows the bell icon when the symbol has a positive entry in the outlook notification
        // map.
        if (UserProperties.outlookNotificationMap.get(this.lastOutlookObject.symbolOid) > 0) {
            notificationImageView.setVisibility(View.VISIBLE);
        } else {
            notificationImageView.setVisibility(View.GONE);
        }

        // Setting a listener again on each initParams call replaces the previous one, so repeated
        // calls leave one listener per spinner. Each selection reloads the chart using the other
        // spinner's current position.
        chartTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, final int position, long id) {
                // Selections that arrive before the first chart has been set, including the
                // spinner's initial selection callback, are ignored here.
                if (chartReady) {
                    chartProgressBar.setVisibility(View.VISIBLE);
                    // Each selection starts a new task without cancelling earlier ones, so
                    // whichever task finishes last decides what the chart shows.
                    OutlookDetailsChartAsyncTask outlookDetailsChart = new OutlookDetailsChartAsyncTask(getTimeFrameByPosition(timeFrameSpinner.getSelectedItemPosition()), position);
                    outlookDetailsChart.execute();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        timeFrameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, final int position, long id) {
                if (chartReady) {
                    chartProgressBar.setVisibility(View.VISIBLE);
                    OutlookDetailsChartAsyncTask outlookDetailsChart = new OutlookDetailsChartAsyncTask(getTimeFrameByPosition(position), chartTypeSpinner.getSelectedItemPosition());
                    outlookDetailsChart.execute();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The page spinner is hidden and the content shown even when getChart is false; on
        // repeated calls these simply stay as they are.
        outlookDetailsActivityProgressBar.setVisibility(View.GONE);
        outlookDetailsLinearLayout.setVisibility(LinearLayout.VISIBLE);

        if (getChart) {
            chartProgressBar.setVisibility(View.VISIBLE);
            OutlookDetailsChartAsyncTask outlookDetailsChart = new OutlookDetailsChartAsyncTask(getTimeFrameByPosition(timeFrameSpinner.getSelectedItemPosition()), chartTypeSpinner.getSelectedItemPosition());
            outlookDetailsChart.execute();
        }
    }

    @SuppressWarnings("deprecation")
    private void updateNotificationImageView() {
        if (UserProperties.outlookNotificationMap.get(lastOutlookObject.symbolOid) > 0) {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(100);
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(5);

            notificationImageView.setVisibility(View.VISIBLE);
            notificationImageView.startAnimation(anim);
        } else {
            notificationImageView.setVisibility(View.GONE);
        }
    }


    /**
     * Zero and positive distances get a "+" and the green span, negatives keep their own "-" and
     * get red. Example: -12.5 gives "-12.5" in red, 0 gives "+0" in green. Returns null if a
     * resource lookup throws NotFoundException.
     */
    public SpannableString getDistanceFromPriceSpannable(BigDecimal distanceFromPrice) {
        SpannableString spannableString = null;
        try {
            ForegroundColorSpan colorSpan;
            String addSign = "";
            if (distanceFromPrice.compareTo(BigDecimal.ZERO) >= 0) {
                colorSpan = ColorsDef.COLOR_FOREGROUND_CHANGE_APPENDER_GREEN;
                addSign = "+";
            } else {
                colorSpan = ColorsDef.COLOR_FOREGROUND_CHANGE_APPENDER_RED;
            }
            String distancePrice = Utils.keepEnglish(addSign + distanceFromPrice.toString());
            spannableString = new SpannableString(distancePrice);
            // The span covers the whole string, sign included.
            spannableString.setSpan(colorSpan, 0, distancePrice.length(), 0);
        } catch (Resources.NotFoundException ex) {
            Log.d(TAG, "getDistanceFromPriceColor", ex);
        }
        return spannableString;
    }


    /**
     * Shared styling for both history lines: filled smooth curves with no circles or value labels,
     * the fill the same color as the line, and gray highlight lines.
     */
    public void initLineDataSet(LineDataSet set, int color) {
        set.setDrawFilled(true);
        set.setDrawCircles(false);
        set.setLineWidth(2f);
        set.setCircleSize(5f);
        set.setColor(color);
        set.setFillColor(color);
        set.setHighLightColor(getResources().getColor(R.color.gray3));
        set.setDrawValues(false);
        set.setDrawCubic(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the notification item opens the alert editor, passing the current snapshot and both
        // percentages. Every other item, including the action bar's up arrow, closes the screen.
        if (item.getItemId() == R.id.notification) {
            Intent intent = new Intent(this, AddOutlookNotificationActivity.class);
            intent.putExtra("obj", lastOutlookObject);
            intent.putExtra("shortPercent", shortPercent);
            intent.putExtra("longPercent", longPercent);
            startActivityForResult(intent, REQUESTED_CODE);
        } else {
            finishActivity();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bell is refreshed only after a successful return from the alert editor that carries
        // data, and only for a symbol oid other than -1.
        if (requestCode == REQUESTED_CODE && resultCode == RESULT_OK && data != null) {
            if (lastOutlookObject.symbolOid != -1) {
                updateNotificationImageView();
            }
        }
        // Runs on every result, whatever the outcome, so the data returned by the editor is handed
        // on to whoever started this activity.
        setResult(RESULT_OK, data);
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Schedules the next update. Normally the wait is a full 60000 ms, but if at least that long
     * has passed since the last run, it posts with no delay. Example: resuming 90 s after the last
     * run updates at once, while resuming after 20 s waits another full 60 s rather than 40.
     */
    void startOutlookDetailsUpdateTask() {
        try {
            int interval = OUTLOOK_DETAILS_UPDATE_INTERVAL;
            long nowMs = System.currentTimeMillis();
            long chartLastUpdateTime = nowMs - lastUpdateChartTime;
            if (chartLastUpdateTime >= OUTLOOK_DETAILS_UPDATE_INTERVAL) {
                interval = 0;
            }

            outlookDetailsUpdateHandler.postDelayed(outlookDetailsUpdateTaskHandler, interval);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    void stopOutlookDetailsUpdateTask() {
        // Pairs with startOutlookDetailsUpdateTask; onPause calls it so that no update runs while
        // the screen is hidden.
        outlookDetailsUpdateHandler.removeCallbacks(outlookDetailsUpdateTaskHandler);
    }


    @Override
    public void onPause() {
        stopOutlookDetailsUpdateTask();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        startOutlookDetailsUpdateTask();
    }



    /**
     * Each run stamps lastUpdateChartTime, then fetches points later than the chart's last x
     * label. The finally block reschedules it whether or not the request could be started. If the
     * chart has no data yet, the null chartData throws, the exception is logged, and the run is
     * simply retried on the next tick.
     */
    Runnable outlookDetailsUpdateTaskHandler = new Runnable() {
        @Override
        public void run() {

            try {
                lastUpdateChartTime = System.currentTimeMillis();

                final LineData chartData = outlookChart.getData();
                final DataSet shortDataSet = (DataSet) chartData.getDataSetByIndex(0);
                final DataSet longDataSet = (DataSet) chartData.getDataSetByIndex(1);

                // The newest x label is the one at the short set's last index; parsing it relies
                // on chartDateFormat matching how the labels were written.
                String date = outlookChart.getXValue(shortDataSet.getEntryCount() - 1);
                Date fromDate = Utils.textToDate(date, chartDateFormat);
                final int timeFrame = getTimeFrameByPosition(timeFrameSpinner.getSelectedItemPosition());
                final int type = chartTypeSpinner.getSelectedItemPosition();

                // Asks from one time frame past the last point, shifted by the user's offset.
                // Example: with the 15 time frame, 15 * 60 * 1000 = 900000 ms is added to the
                // parsed time.
                final long time = fromDate.getTime() + (timeFrame * 60 * 1000L) + UserProperties.userOffset;

                // The request runs off the main thread; the chart is updated on it afterwards.
                new AsyncTask<Void, Void, SparseArray<Object>>() {

                    @Override
                    protected SparseArray<Object> doInBackground(Void... params) {
                        // The result array holds the new chart points at key 0 and a fresh
                        // LastOutlookObject at key 1; either may be null.
                        return HttpJSONParser.getOutlookDetailsChartUpdate(oidToOutlookSymbol, lastOutlookObject.symbolOid, timeFrame, type, time);
                    }

                    @Override
                    protected void onPostExecute(SparseArray<Object> returnObjects) {
                        try {
                            List<OutlookDetailsChartObject> outlookDetailsChartData = (List<OutlookDetailsChartObject>) returnObjects.get(0);
                            LastOutlookObject newLastOutlookObject = (LastOutlookObject) returnObjects.get(1);

                            if (newLastOutlookObject != null) {
                                // Refreshes numbers, bar and bell but passes false, so it does not
                                // reload the chart the points below are appended to.
                                initParams(newLastOutlookObject, false);
                            }

                            // Points are added only to the chart they were asked for, not to one
                            // reloaded meanwhile.
                            if (outlookDetailsChartData != null && outlookDetailsChartData.size() > 0 && outlookChart.getData() == chartData) {
                                for (OutlookDetailsChartObject item : outlookDetailsChartData) {
                                    long d = Utils.dateToGMT(item.date);
                                    String dateXVals = Utils.dateToText(d, chartDateFormat);
                                    // Each new point gets a new label at the end of the x values,
                                    // and both data sets share that label's index, so the two
                                    // lines stay aligned by index.
                                    outlookChart.getData().getXVals().add(dateXVals);
                                    int index = outlookChart.getData().getXVals().size() - 1;
                                    shortDataSet.addEntry(new Entry((float) item.shortData, index));
                                    longDataSet.addEntry(new Entry((float) item.longData, index));
                                }

                                // The chart must be told that its data changed before it is
                                // redrawn, or the appended entries are not picked up.
                                outlookChart.notifyDataSetChanged();
                                outlookChart.invalidate();
                            }
                        } catch (Exception ex) {
                            Log.d(TAG, "outlookRepeatingTaskHandler", ex);
                        }
                    }
                }.execute();

            } catch (Exception ex) {
                Log.d(TAG, "outlookRepeatingTaskHandler", ex);
            } finally {
                startOutlookDetailsUpdateTask();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the initial fetch task when the activity goes away.
        IOUtils.close(this.lastOutlookAsyncTask);
    }

    /**
     * Fetches the latest outlook for one symbol oid and feeds it to initParams on the main thread,
     * which also starts the first chart load.
     */
    public class LastOutlookAsyncTask extends AsyncTask<String, String, LastOutlookObject> {

        public Integer symbolOid;

        public LastOutlookAsyncTask(Integer symbolOid) {
            this.symbolOid = symbolOid;
        }

        @Override
        protected LastOutlookObject doInBackground(String... params) {
            HttpStatus status = new HttpStatus();
            List<LastOutlookObject> lastOutlooks = HttpJSONParser.getOutlookPrice(status, oidToOutlookSymbol, this.symbolOid);
            if (lastOutlooks != null && lastOutlooks.size() > 0) {
                // Only the first entry is used; an empty or null list yields null, which makes
                // initParams fall back to the intent extra.
                return lastOutlooks.get(0);
            }
            return null;
        }


        @Override
        protected void onPostExecute(LastOutlookObject result) {
            try {
                // Any exception here, such as when neither the result nor the intent holds an
                // object, is swallowed, and the page spinner stays visible.
                initParams(result, true);
            } catch (Exception ex) {
            }
        }
    }


    /**
     * Downloads the full history for one time frame and chart type, builds both line data sets off
     * the main thread, then swaps them into the chart as a whole.
     */
    public class OutlookDetailsChartAsyncTask extends AsyncTask<String, String, String> {

        private int timeFrame;
        private int type;
        /**
         * Stays null when the download returns null or building the sets throws; onPostExecute
         * then sets null data, leaving an empty chart.
         */
        private LineData lineData;

        public OutlookDetailsChartAsyncTask(int timeFrame, int type) {
            this.timeFrame = timeFrame;
            this.type = type;
        }

        @Override
        protected String doInBackground(String... params) {

            List<OutlookDetailsChartObject> outlookDetailsChartObjectList = HttpJSONParser.getOutlookDetailsChartHistory(lastOutlookObject.symbolOid, this.timeFrame, this.type);

            if (outlookDetailsChartObjectList != null) {

                ArrayList<String> xVals = new ArrayList<String>();
                ArrayList<Entry> yValsShort = new ArrayList<Entry>();
                ArrayList<Entry> yValsLong = new ArrayList<Entry>();
                // The loop position i doubles as the x index, so each short and long entry lines
                // up with the label added in the same pass.
                for (int i = 0, length = outlookDetailsChartObjectList.size(); i < length; i++) {
                    OutlookDetailsChartObject item = outlookDetailsChartObjectList.get(i);

                    long d = Utils.dateToGMT(item.date);
                    String xVal = Utils.dateToText(d, chartDateFormat);
                    xVals.add(xVal);
                    yValsShort.add(new Entry((float) item.shortData, i));
                    yValsLong.add(new Entry((float) item.longData, i));
                }


                try {
                    //Shorts
                    LineDataSet setShorts = new LineDataSet(yValsShort, getResources().getString(R.string.outlook_short));
                    initLineDataSet(setShorts, getResources().getColor(R.color.color_range_bar_red));

                    //Longs
                    LineDataSet setLongs = new LineDataSet(yValsLong, getResources().getString(R.string.outlook_long));
                    initLineDataSet(setLongs, getResources().getColor(R.color.color_range_bar_green));


                    ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                    dataSets.add(setShorts);
                    dataSets.add(setLongs);

                    // The LineData gets its own list holding the same two sets: index 0 is short
                    // and index 1 is long, the order that the update Runnable and the marker rely
                    // on.
                    ArrayList<ILineDataSet> copiedToDataSets = new ArrayList<ILineDataSet>(dataSets);
                    this.lineData = new LineData(xVals, copiedToDataSets);
                    this.lineData.setHighlightEnabled(true);
                } catch (Exception ex) {
                }
            }
            return null;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                // Clearing first drops the old data and any highlight before the new data is set.
                outlookChart.clear();
                outlookChart.setData(this.lineData);
                chartProgressBar.setVisibility(View.GONE);
                outlookChart.invalidate();
                // Set only after the first successful swap; from then on, spinner changes trigger
                // reloads.
                chartReady = true;

                super.onPostExecute(result);
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Maps a spinner position to a time frame that the update Runnable treats as minutes:
     * positions 0 to 5 give 1, 5, 15, 30, 60 and 240. Any other position falls back to 1.
     */
    public int getTimeFrameByPosition(int position) {
        int timeFrame = 1;

        switch (position) {
            case 0:
                timeFrame = 1;
                break;
            case 1:
                timeFrame = 5;
                break;
            case 2:
                timeFrame = 15;
                break;
            case 3:
                timeFrame = 30;
                break;
            case 4:
                timeFrame = 60;
                break;
            case 5:
                timeFrame = 240;
                break;
        }
        return timeFrame;
    }


    /**
     * Touch marker that lists the date and both the short and long values at the touched index,
     * kept inside the chart's bounds.
     */
    public class MyOutlookView extends MarkerView {

        private TextView dateTextView, shortValueTextView, longValueTextView;
        private View chartView;

        public MyOutlookView(Context context, int layoutResource, View chartView) {
            super(context, layoutResource);
            this.chartView = chartView;
            dateTextView = (TextView) findViewById(R.id.dateTextView);
            shortValueTextView = (TextView) findViewById(R.id.shortValueTextView);
            longValueTextView = (TextView) findViewById(R.id.longValueTextView);

        }

        @Override
        public void draw(Canvas canvas, float posX, float posY) {
            // chartWidth / 2 is integer division before widening, so a 1001 px chart gives 500.0.
            int chartWidth = chartView.getWidth();
            double middleWidth = chartWidth / 2;
            int chartHeight = chartView.getHeight();

            float offset = 0f;
            // In the right half, a marker that would run past the right edge is pulled left by the
            // overflow. Example: width 1000, marker 200, posX 900 gives an offset of 100, so x 800
            // is passed on. In the left half, a touch closer to the edge than half the marker
            // width gives a negative offset. Example: posX 50 gives 50 - 100 = -50, so x 100 is
            // passed on.
            if (posX > middleWidth) {
                if (posX + getWidth() > chartWidth) {
                    offset = posX + getWidth() - chartWidth;
                }
            } else {
                if (posX < (getWidth() / 2)) {
                    offset = posX - getWidth() / 2;
                }
            }

            // If the marker would rise above the top, posY is raised to the marker's height.
            // Example: posY 30 with height 80 becomes 80.
            if (posY - getHeight() < 0) {
                float heightDiff = getHeight() - posY;
                posY = posY + heightDiff;
            }

            super.draw(canvas, posX - offset, posY);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Reads both data sets at the touched entry's x index, so both values are shown
            // whichever line was highlighted. The selected chart type's text fills the unit slot
            // of each string.
            dateTextView.setText(outlookChart.getXValue(e.getXIndex()));
            float shortValue = outlookChart.getLineData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVal();
            float longValue = outlookChart.getLineData().getDataSetByIndex(1).getEntryForXIndex(e.getXIndex()).getVal();
            String chartSelectedItem = chartTypeSpinner.getSelectedItem().toString();

            shortValueTextView.setText(getResources().getString(R.string.outlook_details_chart_short, String.valueOf(shortValue), chartSelectedItem));
            longValueTextView.setText(getResources().getString(R.string.outlook_details_chart_long, String.valueOf(longValue), chartSelectedItem));
        }

        @Override
        public int getXOffset(float xpos) {
            // Centers the marker on the touch point horizontally and vertically; draw adjusts the
            // x it passes on before this offset applies.
            return -getMeasuredWidth() / 2;
        }

        @Override
        public int getYOffset(float ypos) {
            return -getMeasuredHeight() / 2;
        }
    }

}
