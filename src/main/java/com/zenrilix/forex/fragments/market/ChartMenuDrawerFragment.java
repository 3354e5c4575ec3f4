/*
 * Drives the chart's side drawer. From it the user switches chart theme, chart type and timeframe,
 * adds indicators through a parameter dialog, adds stickers, and manages a menu of the items now
 * on the chart. The items list holds the added indicators and stickers, and revalidateMenuItems
 * mirrors it as rows; each add, edit or delete updates the list, the chart view and, through
 * saveIndicatorToDb, storage. onCreateView must run before init, which reads spinners from the
 * inflated root. Sticker edits swap the action bar for OK/Cancel, with sticker positions
 * snapshotted so Cancel can restore them.
 */
package com.zenrilix.forex.fragments.market;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.leadingbyte.stockchart.Gradient;
import com.leadingbyte.stockchart.Series;
import com.leadingbyte.stockchart.SeriesList;
import com.leadingbyte.stockchart.renderers.FastLinearRenderer;
import com.leadingbyte.stockchartpro.indicators.AbstractIndicator;
import com.leadingbyte.stockchartpro.indicators.BollingerBandsIndicator;
import com.leadingbyte.stockchartpro.indicators.EnvelopesIndicator;
import com.leadingbyte.stockchartpro.indicators.MacdIndicator;
import com.leadingbyte.stockchartpro.indicators.StochasticIndicator;
import com.leadingbyte.stockchartpro.stickers.AbstractSticker;
import com.leadingbyte.stockchartpro.stickers.SimpleGuideSticker;
import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.markets.ChartMarketActivity;
import com.zenrilix.forex.chart.ZenrilixStockChartView;
import com.zenrilix.forex.definitions.Definitions;
import com.zenrilix.forex.design.CustomSpinner;
import com.zenrilix.forex.utils.Utils;

import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerDialog;
import it.gmariotti.android.example.colorpicker.calendarstock.ColorPickerSwatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by ChartMarketActivity, since getAct casts getActivity to that class and most
 * handlers call its methods.
 */
public class ChartMenuDrawerFragment extends Fragment {

    private View root;

    /**
     * The drawer and the view it slides in; action and isDrawerOpened both act on this pair, so
     * both are null until init runs.
     */
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    /**
     * Container for the per-item rows, which revalidateMenuItems clears and rebuilds in full each
     * time.
     */
    private LinearLayout itemsList;
    private View itemsTitle;

    /**
     * Restored as the action bar title when edit mode ends.
     */
    private String symbol;
    private ZenrilixStockChartView zenrilixStockChartView;
    /**
     * Indicators and stickers shown in the menu, in insertion order. Only those two kinds are
     * expected, because revalidateMenuItems pairs its name list with this list by position.
     */
    private List<Object> items = new ArrayList<Object>();
    /**
     * Snapshot of each sticker's two points, in the order the stickers appear in items, so Cancel
     * in edit mode can move them back.
     */
    private ArrayList<SimpleGuideSticker> tempItems = new ArrayList<SimpleGuideSticker>();
    /**
     * Last applied spinner positions; the spinner listeners compare against these, so a selection
     * equal to the current value does nothing.
     */
    private int chartTheme;
    private int chartType;

    /**
     * Log tag used by the error logs below; it is taken from MarketAdapter's class name.
     */
    static String TAG = MarketAdapter.class.getName();
    /**
     * Action kinds that CustomClick dispatches on.
     */
    private static final int TYPE_INDICATOR = 1;
    private static final int TYPE_STICKER = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_EDIT_ALL = 4;
    private static final int TYPE_DELETE = 5;
    private static final int TYPE_DELETE_ALL = 6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called after onCreateView, since it reads spinners from root. The fields are set before the
     * spinners' selections, so the selection callbacks see an unchanged position and neither
     * restart the activity nor change the chart type again. The default indicators are appended to
     * items and the menu rows rebuilt; from here on the chart view is available for row building.
     */
    public void init(DrawerLayout drawerLayout, View fragmentContainerView, ZenrilixStockChartView zenrilixStockChartView, String symbol, List<AbstractIndicator> defaultIndicators, Integer chartTheme, Integer chartType) {

        mDrawerLayout = drawerLayout;
        mFragmentContainerView = fragmentContainerView;
        this.zenrilixStockChartView = zenrilixStockChartView;
        this.symbol = symbol;
        this.chartTheme = chartTheme;
        this.chartType = chartType;

        Spinner themeSpin = (Spinner) root.findViewById(R.id.chartThemeSpinner);
        themeSpin.setSelection(chartTheme);

        Spinner typeSpin = (Spinner) root.findViewById(R.id.chartTypeSpinner);
        typeSpin.setSelection(this.chartType);

        items.addAll(defaultIndicators);
        revalidateMenuItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; scrollToTop later casts root to ScrollView, so the layout's
        // root view must be one.
        root = inflater.inflate(R.layout.fragment_navigation_chart_menu, container, false);

        Spinner themeSpin = (Spinner) root.findViewById(R.id.chartThemeSpinner);
        themeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Compared with the stored theme, so a selection matching it, such as the one init
                // makes, does nothing. A new theme is saved and applied by restarting the
                // activity.
                if (position != chartTheme) {

                    Utils.saveProperties("chartTheme", position);
                    chartTheme = position;
                    Utils.restartActivity(getAct());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Spinner typeSpin = (Spinner) root.findViewById(R.id.chartTypeSpinner);
        typeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A new type is applied to the live chart through the activity and then saved;
                // unlike a theme change, nothing restarts.
                if (position != chartType) {
                    getAct().changeChartType(position);
                    chartType = position;
                    Utils.saveProperties("chartType", position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Runs once after the first layout: the listener removes itself first, then puts the
        // prompt string into the text view that is the indicator spinner's first child. Any
        // failure, such as the spinner having no child yet, is logged and ignored.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                try {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    CustomSpinner spin = (CustomSpinner) root.findViewById(R.id.listIndicators);
                    TextView headerText = (TextView) spin.getChildAt(0);
                    headerText.setText(getString(R.string.title_choose_indicators));
                } catch (Exception e) {
                    Log.e(TAG, "error", e);
                }
            }
        });

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Spinner positions are offset by one into Definitions.marketUnits: position 0
                // reads entry 1, position 2 reads entry 3.
                int newMarketTimeFrame = Definitions.marketUnits.get(position + 1);
                // Equal timeframes are skipped, which also keeps the programmatic setSelection
                // below from reloading when it matches the activity's current timeframe.
                if (newMarketTimeFrame != getAct().getTimeframe()) {

                    Utils.saveProperties("marketChartTimeframe", newMarketTimeFrame);

                    // Streaming is stopped around the reload and restarted afterwards; the label
                    // passed is the market_time_units entry at the same spinner position.
                    getAct().stopStreaming();
                    getAct().loadData(newMarketTimeFrame, 500, getResources().getStringArray(R.array.market_time_units)[position], false, true);
                    getAct().startStreaming();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        Spinner spin = (Spinner) root.findViewById(R.id.spinnerTimeUnits);
        spin.setOnItemSelectedListener(listener);

        // The saved timeframe, or 30 when none was saved, is mapped to a spinner position through
        // the keys of timeframesMinutesToStr.
        int timeFrame = Utils.getProperties("marketChartTimeframe", 30);
        spin.setSelection(Definitions.timeframesMinutesToStr.indexOfKey(timeFrame));

        // Index -1 because these two actions work on the whole list and never read the index.
        root.findViewById(R.id.editAll).setOnClickListener(new CustomClick(-1, TYPE_EDIT_ALL));
        root.findViewById(R.id.clearAll).setOnClickListener(new CustomClick(-1, TYPE_DELETE_ALL));

        itemsTitle = root.findViewById(R.id.itemsTitle);
        itemsList = ((LinearLayout) root.findViewById(R.id.listItems));

        // On first creation items is still empty, so this only clears the rows and disables Clear
        // All and Edit All, without touching the chart view that init supplies later.
        revalidateMenuItems();

        final CustomSpinner indicatorSpin = (CustomSpinner) root.findViewById(R.id.listIndicators);
        // This listener fires even when the same entry is picked again, so every choice opens the
        // parameter dialog for that position. Afterwards the header text is reset to the prompt
        // and the selection moved back to 0. skip is true only while that setSelection call runs,
        // so a selection event delivered inside it is ignored.
        indicatorSpin.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {

            boolean skip = false;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (!skip) {
                    addIndicatorWindow(position, null);
                    action();
                    TextView headerText = (TextView) indicatorSpin.getChildAt(0);
                    headerText.setText(getString(R.string.title_choose_indicators));
                    skip = true;
                    indicatorSpin.setSelection(0);
                }
                skip = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // One clickable row per entry of stickers_array; the row's position i is carried in its
        // CustomClick and passed to addSticker as the sticker index.
        LinearLayout stickersList = (LinearLayout) root.findViewById(R.id.listStickers);
        String stickers[] = getResources().getStringArray(R.array.stickers_array);
        for (int i = 0; i < stickers.length; i++) {
            final TextView tv = (TextView) getAct().getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
            tv.setBackgroundResource(R.drawable.selector_list_menu);
            String stickerName = stickers[i];
            tv.setText(stickerName);
            tv.setOnClickListener(new CustomClick(i, TYPE_STICKER, stickerName));
            stickersList.addView(tv);
        }
        return root;
    }

    /**
     * Builds and shows the parameter dialog for one indicator type. With defaultIndicator null it
     * configures a new indicator, taking default field values from the chart view's indicator for
     * index; otherwise it edits defaultIndicator and pre-fills both its values and its series
     * colours. Both spinner positions and, from menu rows, IndicatorType ordinals arrive as index,
     * and both go through getIndicatorTypeByIndex.
     */
    public void addIndicatorWindow(int fIndicatorLeftBarIndex, AbstractIndicator defaultIndicator) {

        View view = getAct().getLayoutInflater().inflate(R.layout.dialog_indicator, null);

        final int index = fIndicatorLeftBarIndex;
        final ZenrilixStockChartView.IndicatorType indicatorType = zenrilixStockChartView.getIndicatorTypeByIndex(index);

        // Every input starts hidden together with its parent row; the switch below reveals only
        // the fields the indicator type uses.
        final EditText period = (EditText) view.findViewById(R.id.period);
        period.setVisibility(View.GONE);
        ((View) period.getParent()).setVisibility(View.GONE);

        final EditText deviations = (EditText) view.findViewById(R.id.deviations);
        deviations.setVisibility(View.GONE);
        ((View) deviations.getParent()).setVisibility(View.GONE);

        final EditText fSlowK = (EditText) view.findViewById(R.id.fSlowK);
        fSlowK.setVisibility(View.GONE);
        ((View) fSlowK.getParent()).setVisibility(View.GONE);

        final EditText fSlowD = (EditText) view.findViewById(R.id.fSlowD);
        fSlowD.setVisibility(View.GONE);
        ((View) fSlowD.getParent()).setVisibility(View.GONE);

        final EditText fLongMacdPeriod = (EditText) view.findViewById(R.id.fLongMacdPeriod);
        fLongMacdPeriod.setVisibility(View.GONE);
        ((View) fLongMacdPeriod.getParent()).setVisibility(View.GONE);

        final EditText fShortMacdPeriod = (EditText) view.findViewById(R.id.fShortMacdPeriod);
        fShortMacdPeriod.setVisibility(View.GONE);
        ((View) fShortMacdPeriod.getParent()).setVisibility(View.GONE);

        final EditText fSignalMacdPeriod = (EditText) view.findViewById(R.id.fSignalMacdPeriod);
        fSignalMacdPeriod.setVisibility(View.GONE);
        ((View) fSignalMacdPeriod.getParent()).setVisibility(View.GONE);

        final EditText fPercent = (EditText) view.findViewById(R.id.fPercent);
        fPercent.setVisibility(View.GONE);
        ((View) fPercent.getParent()).setVisibility(View.GONE);

        // Colour row 1 is always shown; rows 2 and 3 start hidden and the switch shows them for
        // multi-series types. Each swatch opens the colour picker and stores the pick as its own
        // background.
        final View rowColor1 = view.findViewById(R.id.rowColor1);
        final View color1 = view.findViewById(R.id.color1);
        TextView textColor1 = (TextView) view.findViewById(R.id.textColor1);
        color1.setOnClickListener(new ChooseColorListener(color1));

        final View rowColor2 = view.findViewById(R.id.rowColor2);
        final View color2 = view.findViewById(R.id.color2);
        TextView textColor2 = (TextView) view.findViewById(R.id.textColor2);
        color2.setOnClickListener(new ChooseColorListener(color2));
        rowColor2.setVisibility(View.GONE);

        final View rowColor3 = view.findViewById(R.id.rowColor3);
        final View color3 = view.findViewById(R.id.color3);
        TextView textColor3 = (TextView) view.findViewById(R.id.textColor3);
        color3.setOnClickListener(new ChooseColorListener(color3));
        rowColor3.setVisibility(View.GONE);

        // Each swatch gets a plain colour first, so its background is a ColorDrawable when
        // renderIndicatorColors later casts it. An edited indicator then overwrites these from its
        // series, and the per-type defaults below apply only when newIndicator is true.
        color1.setBackgroundColor(Color.RED);
        color2.setBackgroundColor(Color.RED);
        color3.setBackgroundColor(Color.RED);

        // For a new indicator this object only supplies the default numbers shown in the fields;
        // for an edit it is the indicator being edited.
        final AbstractIndicator abstractIndicator = (defaultIndicator == null) ? zenrilixStockChartView.getIndicatorByIndex(index) : defaultIndicator;
        final boolean newIndicator = defaultIndicator == null;
        if (defaultIndicator != null) {
            setIndicatorColorsToView(defaultIndicator, color1, color2, color3);
        }

        // Field sets per type: RSI, SMA, EMA and ATR use a period and one colour; BB a period and
        // deviations with two colours; STOCH slow K and slow D with two colours; MACD three
        // periods and three colours; ENV a period and percent with two colours; ADX a period and
        // three colours.
        switch (indicatorType) {

        case RSI:
        case SMA:
        case EMA:
        case ATR:
            textColor1.setText(getString(R.string.color));

            if (newIndicator) {
                color1.setBackgroundColor(Color.RED);
            }

            period.setVisibility(View.VISIBLE);
            ((View) period.getParent()).setVisibility(View.VISIBLE);
            period.setText(String.valueOf(abstractIndicator.getPeriodsCount()));
            break;

        case BB:

            period.setVisibility(View.VISIBLE);
            ((View) period.getParent()).setVisibility(View.VISIBLE);

            deviations.setVisibility(View.VISIBLE);
            ((View) deviations.getParent()).setVisibility(View.VISIBLE);

            period.setText(String.valueOf(abstractIndicator.getPeriodsCount()));
            // The field shows only the lower coefficient; OK writes the same value to both the
            // lower and the upper coefficient.
            deviations.setText(String.valueOf(((BollingerBandsIndicator) abstractIndicator).getLowerCoeff()));

            rowColor1.setVisibility(View.VISIBLE);
            rowColor2.setVisibility(View.VISIBLE);

            textColor1.setText(getString(R.string.upper_color));
            textColor2.setText(getString(R.string.lower_color));
            break;

        case STOCH:

            fSlowK.setVisibility(View.VISIBLE);
            ((View) fSlowK.getParent()).setVisibility(View.VISIBLE);
            fSlowK.setText(String.valueOf(((StochasticIndicator) abstractIndicator).getSlowK()));

            fSlowD.setVisibility(View.VISIBLE);
            ((View) fSlowD.getParent()).setVisibility(View.VISIBLE);
            fSlowD.setText(String.valueOf(((StochasticIndicator) abstractIndicator).getSlowD()));

            rowColor1.setVisibility(View.VISIBLE);
            rowColor2.setVisibility(View.VISIBLE);

            textColor1.setText(getString(R.string.k_color));
            textColor2.setText(getString(R.string.d_color));
            break;

        case MACD:

            fShortMacdPeriod.setVisibility(View.VISIBLE);
            ((View) fShortMacdPeriod.getParent()).setVisibility(View.VISIBLE);
            fShortMacdPeriod.setText(String.valueOf(((MacdIndicator) abstractIndicator).getShortMacdPeriod()));

            fLongMacdPeriod.setVisibility(View.VISIBLE);
            ((View) fLongMacdPeriod.getParent()).setVisibility(View.VISIBLE);
            fLongMacdPeriod.setText(String.valueOf(((MacdIndicator) abstractIndicator).getLongMacdPeriod()));

            fSignalMacdPeriod.setVisibility(View.VISIBLE);
            ((View) fSignalMacdPeriod.getParent()).setVisibility(View.VISIBLE);
            fSignalMacdPeriod.setText(String.valueOf(((MacdIndicator) abstractIndicator).getSignalPeriod()));

            // New MACD swatches default to blue, green and red, matching the signal, histogram and
            // MACD labels in that order.
            if (newIndicator) {
                color1.setBackgroundColor(Color.BLUE);
                color2.setBackgroundColor(Color.GREEN);
                color3.setBackgroundColor(Color.RED);
            }

            rowColor1.setVisibility(View.VISIBLE);
            rowColor2.setVisibility(View.VISIBLE);
            rowColor3.setVisibility(View.VISIBLE);

            textColor1.setText(getString(R.string.signal_color));
            textColor2.setText(R.string.macd_historgram_color);
            textColor3.setText(getString(R.string.macd_color));
            break;

        case ENV:

            period.setVisibility(View.VISIBLE);
            ((View) period.getParent()).setVisibility(View.VISIBLE);
            period.setText(String.valueOf(abstractIndicator.getPeriodsCount()));

            fPercent.setVisibility(View.VISIBLE);
            ((View) fPercent.getParent()).setVisibility(View.VISIBLE);
            fPercent.setText(String.valueOf(((EnvelopesIndicator) abstractIndicator).getPercent()));

            rowColor1.setVisibility(View.VISIBLE);
            rowColor2.setVisibility(View.VISIBLE);

            textColor1.setText(getString(R.string.lower_color));
            textColor2.setText(getString(R.string.upper_color));
            break;

        case ADX:

            if (newIndicator) {
                color1.setBackgroundColor(Color.GREEN);
                color2.setBackgroundColor(0xff7f7fff); // light blue
                color3.setBackgroundColor(Color.RED);
            }

            rowColor1.setVisibility(View.VISIBLE);
            rowColor2.setVisibility(View.VISIBLE);
            rowColor3.setVisibility(View.VISIBLE);

            textColor1.setText(getString(R.string.adx_color));
            textColor2.setText(getString(R.string.di_plus_color));
            textColor3.setText(getString(R.string.di_minus_color));

            period.setVisibility(View.VISIBLE);
            ((View) period.getParent()).setVisibility(View.VISIBLE);
            period.setText(String.valueOf(abstractIndicator.getPeriodsCount()));
            break;

        }

        // The dialog title is the indicator's display name, looked up by its class name in
        // fIndicatorNameMap.
        AlertDialog.Builder alertDialog = Utils.addDialogView(getAct(), view, zenrilixStockChartView.fIndicatorNameMap.get(abstractIndicator.getClass().getName()));

        alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            // OK always adds a fresh indicator of this type and removes the one the dialog was
            // opened for, so an edit is a replacement. A field left empty or holding a non-number
            // throws NumberFormatException, which is logged; the fresh indicator is then taken
            // off the chart and the one the dialog was opened for stays.
            public void onClick(DialogInterface dialog, int which) {
                AbstractIndicator indicator = null;
                try {
                    // The new indicator is added to the chart first, and the parsed field values
                    // are then set on it.
                    indicator = zenrilixStockChartView.addIndicator(index);

                    switch (indicatorType) {

                    case RSI:
                    case SMA:
                    case EMA:
                    case ATR:

                        // Integer fields reject decimals as well: "14.0" throws just as an empty
                        // field does.
                        indicator.setPeriodsCount(Integer.valueOf(period.getText().toString()));
                        break;

                    case BB:

                        ((BollingerBandsIndicator) indicator).setLowerCoeff(Double.valueOf(deviations.getText().toString()));
                        ((BollingerBandsIndicator) indicator).setUpperCoeff(Double.valueOf(deviations.getText().toString()));
                        indicator.setPeriodsCount(Integer.valueOf(period.getText().toString()));
                        break;

                    case STOCH:

                        ((StochasticIndicator) indicator).setSlowK(Integer.valueOf(fSlowK.getText().toString()));
                        ((StochasticIndicator) indicator).setSlowD(Integer.valueOf(fSlowD.getText().toString()));
                        break;

                    case MACD:

                        ((MacdIndicator) indicator).setShortMacdPeriod(Integer.valueOf(fShortMacdPeriod.getText().toString()));
                        ((MacdIndicator) indicator).setLongMacdPeriod(Integer.valueOf(fLongMacdPeriod.getText().toString()));
                        ((MacdIndicator) indicator).setSignalPeriod(Integer.valueOf(fSignalMacdPeriod.getText().toString()));
                        break;

                    case ENV:

                        indicator.setPeriodsCount(Integer.valueOf(period.getText().toString()));
                        ((EnvelopesIndicator) indicator).setPercent(Double.valueOf(fPercent.getText().toString()));
                        break;

                    case ADX:

                        indicator.setPeriodsCount(Integer.valueOf(period.getText().toString()));
                        break;

                    }

                    removeItem(abstractIndicator);

                    // Swatch colours are read after the fields are set and written to the series
                    // named by the new indicator's configuration.
                    renderIndicatorColors(indicator, color1, color2, color3);

                    // The indicator enters items only here; the catch block relies on this to
                    // decide whether cleanup is needed. After that the menu is rebuilt, the
                    // chart's series colours revalidated and the indicator set persisted.
                    items.add(indicator);
                    revalidateMenuItems();
                    zenrilixStockChartView.revalidateSeriesColors();
                    zenrilixStockChartView.saveIndicatorToDb();
                } catch (Exception e) {
                    // A failure after items.add, for example while saving, leaves the indicator
                    // listed and on the chart.
                    if (indicator != null && !items.contains(indicator)) {
                        zenrilixStockChartView.removeItem(indicator);
                    }
                    Log.e(TAG, "error save indicator", e);
                }
            }
        });

        alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.create();
        alertDialog.show();
        // Toggles the drawer while the dialog is showing.
        action();
    }

    /**
     * Writes swatch colours into the indicator's output series in getDstNames order: the first
     * series takes swatch 1, the second swatch 2, the third swatch 3, each with gradients turned
     * off so the plain colour shows. For the second series a FastLinearRenderer gets an outline
     * colour and any other renderer a fill colour. Example: an indicator with two output names
     * leaves swatch 3 unused.
     */
    private void renderIndicatorColors(AbstractIndicator indicator, final View color1, final View color2, final View color3) {

        String[] dstNames = indicator.getConfiguration().getDstNames();
        SeriesList series = zenrilixStockChartView.getSeries();

        if (0 < dstNames.length) {
            Series s1 = series.findSeriesByName(dstNames[0]);
            s1.getRenderer().getAppearance().setOutlineColor(((ColorDrawable) color1.getBackground()).getColor());
            s1.getRenderer().getAppearance().setGradient(Gradient.NONE);
        }
        if (1 < dstNames.length) {
            Series s2 = series.findSeriesByName(dstNames[1]);
            s2.getRenderer().getAppearance().setGradient(Gradient.NONE);
            if (s2.getRenderer() instanceof FastLinearRenderer) {
                s2.getRenderer().getAppearance().setOutlineColor(((ColorDrawable) color2.getBackground()).getColor());
            } else {
                s2.getRenderer().getAppearance().setPrimaryFillColor(((ColorDrawable) color2.getBackground()).getColor());
            }
        }
        if (2 < dstNames.length) {
            Series s3 = series.findSeriesByName(dstNames[2]);
            s3.getRenderer().getAppearance().setGradient(Gradient.NONE);
            s3.getRenderer().getAppearance().setOutlineColor(((ColorDrawable) color3.getBackground()).getColor());
        }
    }

    /**
     * Inverse of renderIndicatorColors: reads the same series and renderer properties back into
     * the swatches, so reopening an indicator shows the colours it is drawn with.
     */
    private void setIndicatorColorsToView(AbstractIndicator indicator, View color1, View color2, View color3) {

        String[] dstNames = indicator.getConfiguration().getDstNames();
        SeriesList series = zenrilixStockChartView.getSeries();

        if (0 < dstNames.length) {
            Series s1 = series.findSeriesByName(dstNames[0]);
            color1.setBackgroundColor(s1.getRenderer().getAppearance().getOutlineColor());
        }
        if (1 < dstNames.length) {
            Series s2 = series.findSeriesByName(dstNames[1]);
            if (s2.getRenderer() instanceof FastLinearRenderer) {
                color2.setBackgroundColor(s2.getRenderer().getAppearance().getOutlineColor());
            } else {
                color2.setBackgroundColor(s2.getRenderer().getAppearance().getPrimaryFillColor());
            }
        }
        if (2 < dstNames.length) {
            Series s3 = series.findSeriesByName(dstNames[2]);
            color3.setBackgroundColor(s3.getRenderer().getAppearance().getOutlineColor());
        }
    }

    /**
     * Rebuilds every menu row from items, then enables Clear All and Edit All only when at least
     * one item exists; with none, the items title is hidden too. Each row's edit and delete
     * buttons get a CustomClick holding the item and an index: the IndicatorType ordinal for an
     * indicator, or the fStickerMap value for a sticker.
     */
    public void revalidateMenuItems() {

        itemsList.removeAllViews();
        List<String> names = new ArrayList<String>();
        for (Object obj : items) {
            if (obj instanceof AbstractSticker) {
                names.add(zenrilixStockChartView.getStickerName((AbstractSticker) obj));
            } else if (obj instanceof AbstractIndicator) {
                names.add((String) zenrilixStockChartView.fIndicatorNameMap.get(obj.getClass().getName()));
            }
        }

        for (int i = 0; i < names.size(); i++) {
            final View row = getAct().getLayoutInflater().inflate(R.layout.chart_item_view, null);
            row.setBackgroundResource(R.drawable.selector_list_menu);
            String itemName = names.get(i);
            TextView name = (TextView) row.findViewById(R.id.name);
            final View edit = row.findViewById(R.id.edit);
            name.setText(itemName);

            Object obj = items.get(i);
            // The name shown in the row also serves as the lookup key for the index, in
            // getfIndicatorMap or in fStickerMap.
            final int index = (obj instanceof AbstractIndicator) ? ((ZenrilixStockChartView.IndicatorType) zenrilixStockChartView.getfIndicatorMap().get(itemName)).ordinal() : zenrilixStockChartView.fStickerMap.get(itemName).intValue();
            edit.setOnClickListener(new CustomClick(index, TYPE_ITEM, "", obj));

            final View delete = row.findViewById(R.id.delete);
            delete.setOnClickListener(new CustomClick(index, TYPE_DELETE, "", obj));

            itemsList.addView(row);
        }

        View clear = root.findViewById(R.id.clearAll);
        View editAll = root.findViewById(R.id.editAll);

        if (names.size() > 0) {
            itemsTitle.setVisibility(View.VISIBLE);
            clear.setEnabled(true);
            editAll.setEnabled(true);
        } else {
            clear.setEnabled(false);
            editAll.setEnabled(false);
            itemsTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Copies both points of each sticker into new SimpleGuideSticker holders, in list order;
     * indicators are skipped, and an earlier snapshot is discarded.
     */
    public void setTempLocation() {

        tempItems.clear();

        for (Object o : items) {
            if (o instanceof AbstractSticker) {
                AbstractSticker sticker = (AbstractSticker) o;
                SimpleGuideSticker simpleSticker = new SimpleGuideSticker();
                simpleSticker.setFirstPoint(sticker.getX1(), sticker.getY1());
                simpleSticker.setSecondPoint(sticker.getX2(), sticker.getY2());
                tempItems.add(simpleSticker);
            }
        }
    }

    /**
     * Restores positions by walking items in the same order with a running counter into the
     * snapshot. Example: items [indicator, A, B] gives a snapshot [a, b], and the walk gives A
     * point a and B point b. The list must hold the same stickers, in the same order, as when the
     * snapshot was taken. An empty snapshot, as after OK, leaves positions alone.
     */
    public void returnOriginalLocation() {

        if (tempItems.size() > 0) {

            int index = 0;
            for (Object o : items) {
                if (o instanceof AbstractSticker) {
                    SimpleGuideSticker simpleSticker = tempItems.get(index++);
                    AbstractSticker sticker = (AbstractSticker) o;
                    sticker.setFirstPoint(simpleSticker.getX1(), simpleSticker.getY1());
                    sticker.setSecondPoint(simpleSticker.getX2(), simpleSticker.getY2());
                }
            }
            tempItems.clear();
        }
    }

    private ActionBar getActionBar() {
        return getAct().getSupportActionBar();
    }

    /**
     * Toggles the drawer: closes it when open, otherwise scrolls the menu to the top and opens it.
     */
    public void action() {
        if (isDrawerOpened()) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        } else {
            scrollToTop();
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
    }

    /**
     * Jumps the drawer's ScrollView back to its first child.
     */
    public void scrollToTop() {
        ((ScrollView) root).fullScroll(View.FOCUS_UP);
    }

    public boolean isDrawerOpened() {
        return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Click handler for menu rows, sticker rows and the Edit All and Clear All buttons; type
     * selects the action, while index and obj carry what it acts on.
     */
    public class CustomClick implements View.OnClickListener {

        private int index;
        private int type;
        private String itemName;
        private Object obj;

        public CustomClick(int index, int type) {
            this.index = index;
            this.type = type;
        }

        public CustomClick(int index, int type, String itemName) {
            this.index = index;
            this.type = type;
            this.itemName = itemName;
        }

        public CustomClick(int index, int type, String itemName, Object objClick) {
            this.index = index;
            this.type = type;
            this.itemName = itemName;
            this.obj = objClick;
        }

        @Override
        public void onClick(View view) {

            switch (type) {
            case TYPE_INDICATOR:
                addIndicatorWindow(index, null);
                break;

            // The new sticker stays out of items until OK accepts it in edit mode; Cancel takes it
            // off the chart instead.
            case TYPE_STICKER:
                zenrilixStockChartView.addSticker(index);
                changeActionBarToEditMode();
                action();
                break;

            case TYPE_EDIT_ALL:
                // Positions are snapshotted before unlocking. Edit mode starts only when at least
                // one sticker was unlocked, but the drawer is toggled either way.
                setTempLocation();
                if (setAllToLockMode(false) > 0) {
                    changeActionBarToEditMode(true);
                    zenrilixStockChartView.invalidate();
                }
                action();
                break;

            case TYPE_ITEM:

                // A sticker enters single edit mode on the chart, while an indicator reopens its
                // dialog pre-filled; the snapshot is taken in both cases.
                if (obj instanceof AbstractSticker) {
                    zenrilixStockChartView.setStickerOn((AbstractSticker) obj);
                    zenrilixStockChartView.setStickerEditMode((AbstractSticker) obj, true);
                    zenrilixStockChartView.invalidate();
                    changeActionBarToEditMode();
                } else if (obj instanceof AbstractIndicator) {
                    addIndicatorWindow(index, (AbstractIndicator) obj);
                }
                setTempLocation();
                action();
                break;

            case TYPE_DELETE:

                // Asks for confirmation first; OK removes the row's object from items and the
                // chart, rebuilds the menu and persists.
                AlertDialog.Builder alertDialog = Utils.addYesNoDialog(getActivity(), getResources().getString(R.string.confirmation), getResources().getString(R.string.delete_item));
                alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeItem(obj);
                        revalidateMenuItems();
                        zenrilixStockChartView.saveIndicatorToDb();
                    }
                });
                alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                break;

            case TYPE_DELETE_ALL:
                AlertDialog.Builder alertDialog2 = Utils.addYesNoDialog(getActivity(), getResources().getString(R.string.confirmation), getResources().getString(R.string.delete_all_items));
                alertDialog2.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Iterates a copy because removeItem removes from items, and changing a
                        // list while for-each iterates it throws ConcurrentModificationException.
                        ArrayList<Object> itemsCopy = new ArrayList<Object>(items);
                        for (Object o : itemsCopy) {
                            removeItem(o);
                        }
                        revalidateMenuItems();
                        itemsCopy.clear();
                        zenrilixStockChartView.saveIndicatorToDb();
                        dialog.dismiss();
                    }
                });
                alertDialog2.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog2.show();

                // The drawer is toggled right away, while the confirmation dialog is still
                // showing.
                action();
                break;
            }
        }
    }

    public void changeActionBarToEditMode() {
        changeActionBarToEditMode(false);
    }

    /**
     * Replaces the action bar's title and home display with a custom OK/Cancel view and puts the
     * activity in edit mode. editAll is fixed for both handlers: true after Edit All, false for a
     * single sticker.
     */
    public void changeActionBarToEditMode(final boolean editAll) {

        ActionBar bar = getActionBar();
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);

        final View customView = getAct().getLayoutInflater().inflate(R.layout.action_bar_edit_mode, null);

        View cancel = customView.findViewById(R.id.action_bar_button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // In single mode, a current sticker not yet in items is new, so it is removed and
                // cancelled, while a listed one simply leaves edit mode. In both modes positions
                // are then restored from the snapshot and every sticker locked again.
                if (!editAll) {
                    if (zenrilixStockChartView.getStickerOn() != null) {
                        if (!items.contains(zenrilixStockChartView.getStickerOn())) {
                            zenrilixStockChartView.removeItem(zenrilixStockChartView.getStickerOn());
                            zenrilixStockChartView.cancelSticker();
                        } else {
                            zenrilixStockChartView.setStickerEditMode(false);
                        }
                    }
                    zenrilixStockChartView.setStickerOn(null);
                }

                returnOriginalLocation();
                setAllToLockMode(true);
                zenrilixStockChartView.invalidate();
                actionBarToDefault();
            }
        });

        View ok = customView.findViewById(R.id.action_bar_button_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the snapshot first keeps the moved positions, since
                // returnOriginalLocation then has nothing to restore. In single mode getStickerOn
                // must be set; a valid new sticker is appended to items, an invalid one removed
                // from the chart, and the menu rebuilt.
                tempItems.clear();
                if (!editAll) {
                    zenrilixStockChartView.setStickerEditMode(false);
                    if (zenrilixStockChartView.getStickerOn().isValid()) {
                        if (!items.contains(zenrilixStockChartView.getStickerOn())) {
                            items.add(zenrilixStockChartView.getStickerOn());
                        }
                    } else {
                        zenrilixStockChartView.removeItem(zenrilixStockChartView.getStickerOn());
                        zenrilixStockChartView.cancelSticker();
                    }
                    getAct().setEditMode(false);

                    revalidateMenuItems();
                } else {
                    setAllToLockMode(true);
                }

                zenrilixStockChartView.invalidate();
                zenrilixStockChartView.setStickerOn(null);
                actionBarToDefault();
            }
        });

        bar.setCustomView(customView);
        bar.setDisplayShowCustomEnabled(true);
        getAct().setEditMode(true);
        getAct().supportInvalidateOptionsMenu();
    }

    /**
     * getActivity returns null while the fragment is detached, so callers here assume it is
     * attached.
     */
    public ChartMarketActivity getAct() {
        return (ChartMarketActivity) getActivity();
    }

    /**
     * Restores the normal action bar with the symbol as title and takes the activity out of edit
     * mode.
     */
    private void actionBarToDefault() {
        ActionBar bar = getActionBar();
        bar.setDisplayShowCustomEnabled(false);
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayShowHomeEnabled(true);
        bar.setTitle(symbol);
        getAct().setEditMode(false);
        getAct().supportInvalidateOptionsMenu();
    }

    /**
     * true locks every sticker and hides its guide line; false unlocks every sticker and shows its
     * guide line. Returns how many stickers were changed, with indicators skipped. The local
     * counter shadows the field, hence this.items in the loop.
     */
    private int setAllToLockMode(boolean mode) {

        int items = 0;

        for (Object obj : this.items) {
            if (obj instanceof AbstractSticker) {
                AbstractSticker sticker = (AbstractSticker) obj;
                sticker.setDrawGuideLine(!mode);
                sticker.setLocked(mode);
                items++;
            }
        }
        return items;
    }

    /**
     * List.remove drops the first equal element and does nothing when it is absent; the chart view
     * is asked to remove the object either way.
     */
    private void removeItem(Object obj) {
        items.remove(obj);
        zenrilixStockChartView.removeItem(obj);
    }

    /**
     * Opens a colour picker for one swatch; the chosen colour becomes that swatch's background,
     * which renderIndicatorColors reads when the indicator dialog's OK is pressed.
     */
    private class ChooseColorListener implements android.view.View.OnClickListener {

        private final View color;

        private ChooseColorListener(View color) {
            this.color = color;
        }

        @Override
        public void onClick(View view) {
            int[] mColorChoices = it.gmariotti.android.example.colorpicker.Utils.ColorUtils.colorChoice(getAct());

            // The last argument is 1 on tablets and 2 otherwise; the dialog is shown through the
            // activity's fragment manager under the tag "cal".
            ColorPickerDialog mColorDialog = ColorPickerDialog.newInstance(com.zenrilix.forex.R.string.color_picker_default_title, mColorChoices, 0, 4, it.gmariotti.android.example.colorpicker.Utils.isTablet(getAct()) ? 1 : 2);

            mColorDialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {

                @Override
                public void onColorSelected(int color) {
                    ChooseColorListener.this.color.setBackgroundColor(color);
                }
            });

            mColorDialog.show(getAct().getFragmentManager(), "cal");
        }
    }
}
