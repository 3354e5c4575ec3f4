/*
 * Shows a floating panel with the open, high, low and close values of the chart point under the
 * crosshair of a ZenrilixStockChartView. The constructor hides the panel, looks up its text views
 * and, for theme 1, switches it to a white background with black text. crosshairListener takes the
 * chart's touch events; while the crosshair is shown, it fills in the values and reveals the
 * panel. Nothing in this class hides the panel again, so callers use setVisible for that.
 */
package com.zenrilix.forex.chart;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leadingbyte.stockchart.points.AbstractPoint;
import com.zenrilix.forex.R;

public class CrosshairTooltip {

    private LinearLayout tooltip;
    private TextView open, close, high, low, header;

    private ZenrilixStockChartView zenrilixStockChartView;

    public CrosshairTooltip(ZenrilixStockChartView myfxbokStockChartView, View layout, int theme) {
        zenrilixStockChartView = myfxbokStockChartView;
        tooltip = (LinearLayout) layout;

        // Starts hidden so no empty values appear before the first crosshair touch.
        tooltip.setVisibility(View.GONE);

        open = (TextView)layout.findViewById(R.id.open);
        close = (TextView)layout.findViewById(R.id.close);
        high = (TextView)layout.findViewById(R.id.high);
        low = (TextView)layout.findViewById(R.id.low);

        header = (TextView) tooltip.findViewById(R.id.header);

        // setup colors
        if(theme == 1) {
            tooltip.setBackgroundColor(Color.WHITE);
            open.setTextColor(Color.BLACK);
            close.setTextColor(Color.BLACK);
            high.setTextColor(Color.BLACK);
            low.setTextColor(Color.BLACK);
            header.setTextColor(Color.BLACK);

            TextView textOpen = (TextView)layout.findViewById(R.id.textOpen);
            textOpen.setTextColor(Color.BLACK);
            TextView textClose = (TextView)layout.findViewById(R.id.textClose);
            textClose.setTextColor(Color.BLACK);
            TextView textHigh = (TextView)layout.findViewById(R.id.textHigh);
            textHigh.setTextColor(Color.BLACK);
            TextView textLow = (TextView)layout.findViewById(R.id.textLow);
            textLow.setTextColor(Color.BLACK);

        }

    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setVisible(int v) {
        tooltip.setVisibility(v);
    }

    public void crosshairListener(View chartView, MotionEvent arg1) {

        // Only presses and drags refresh the panel, so on ACTION_UP the last values stay visible.
        if(zenrilixStockChartView.isShowingCrosshair() && (arg1.getAction() == MotionEvent.ACTION_MOVE || arg1.getAction() == MotionEvent.ACTION_DOWN)) {

            // The crosshair's x value is looked up in the first series only, so with several
            // series the panel always reflects series 0.
            double xCoord = zenrilixStockChartView.getCrosshair().getXValue();

            // request the point at the x location of the crosshair
            AbstractPoint point = zenrilixStockChartView.getSeries().get(0).getPointAtValue(xCoord);

            if(tooltip.getVisibility() != View.VISIBLE) {
                this.setVisible(View.VISIBLE);
            }

            header.setText(point.getID().toString());

            // Values are read by index as 0 open, 1 high, 2 low, 3 close, so the point must carry
            // at least four values.
            open.setText(String.valueOf(point.getValueAt(0)));
            high.setText(String.valueOf(point.getValueAt(1)));
            low.setText(String.valueOf(point.getValueAt(2)));
            close.setText(String.valueOf(point.getValueAt(3)));
        }

    }

}
