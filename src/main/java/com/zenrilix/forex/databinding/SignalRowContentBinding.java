/*
 * Binds the signal_row_content layout, a RelativeLayout root holding a LineChart, a Button, two
 * LinearLayouts and ten TextViews. inflate builds the tree and calls bind. bind looks up fourteen
 * children by id in order and uses the root itself as tableLayout1, so that field needs no lookup.
 * The constructor stores everything in final public fields, and getRoot returns the same
 * RelativeLayout as tableLayout1.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zenrilix.forex.R;

public final class SignalRowContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * chart is a LineChart from the MPAndroidChart library, so the layout must use that class for
   * the chart id.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final TextView drawdownTextView;

  @NonNull
  public final TextView drawdownTitleTextView;

  @NonNull
  public final TextView gainTextView;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView monthlyGainTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView priceTitleTextView;

  @NonNull
  public final TextView rankTextView;

  /**
   * tableLayout1 is not a separate child: bind assigns the root view to it, so tableLayout1 and
   * getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout tableLayout1;

  @NonNull
  public final TextView tradesTextView;

  @NonNull
  public final TextView tradesTitleTextView;

  /**
   * Parameter order must match the argument list in bind's return statement. Ten parameters are
   * TextViews, so a swap between two of them would compile and bind the wrong view.
   */
  private SignalRowContentBinding(@NonNull RelativeLayout rootView, @NonNull LineChart chart,
      @NonNull Button copyButton, @NonNull TextView drawdownTextView,
      @NonNull TextView drawdownTitleTextView, @NonNull TextView gainTextView,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull TextView monthlyGainTextView, @NonNull TextView nameTextView,
      @NonNull TextView priceTextView, @NonNull TextView priceTitleTextView,
      @NonNull TextView rankTextView, @NonNull RelativeLayout tableLayout1,
      @NonNull TextView tradesTextView, @NonNull TextView tradesTitleTextView) {
    this.rootView = rootView;
    this.chart = chart;
    this.copyButton = copyButton;
    this.drawdownTextView = drawdownTextView;
    this.drawdownTitleTextView = drawdownTitleTextView;
    this.gainTextView = gainTextView;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.monthlyGainTextView = monthlyGainTextView;
    this.nameTextView = nameTextView;
    this.priceTextView = priceTextView;
    this.priceTitleTextView = priceTitleTextView;
    this.rankTextView = rankTextView;
    this.tableLayout1 = tableLayout1;
    this.tradesTextView = tradesTextView;
    this.tradesTitleTextView = tradesTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalRowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalRowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that root is the RelativeLayout itself; passing parent
    // only provides its layout params.
    View root = inflater.inflate(R.layout.signal_row_content, parent, false);
    // attachToParent true with a null parent throws NullPointerException in the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalRowContentBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in order, starting with chart, copyButton and drawdownTextView. The first null
    // exits the block with id still set to that view's id.
    missingId: {
      id = R.id.chart;
      // The local type LineChart must match the widget declared in the layout, otherwise the
      // assignment throws ClassCastException before the null check runs.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.copyButton;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.drawdownTextView;
      TextView drawdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (drawdownTextView == null) {
        break missingId;
      }

      id = R.id.drawdownTitleTextView;
      TextView drawdownTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (drawdownTitleTextView == null) {
        break missingId;
      }

      id = R.id.gainTextView;
      TextView gainTextView = ViewBindings.findChildViewById(rootView, id);
      if (gainTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.monthlyGainTextView;
      TextView monthlyGainTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyGainTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.priceTitleTextView;
      TextView priceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleTextView == null) {
        break missingId;
      }

      id = R.id.rankTextView;
      TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTextView == null) {
        break missingId;
      }

      // The root itself serves as tableLayout1 with no id lookup, so this field can never cause a
      // missing-id error. A root that is not a RelativeLayout throws ClassCastException here,
      // after the twelve earlier lookups have already succeeded.
      RelativeLayout tableLayout1 = (RelativeLayout) rootView;

      id = R.id.tradesTextView;
      TextView tradesTextView = ViewBindings.findChildViewById(rootView, id);
      if (tradesTextView == null) {
        break missingId;
      }

      id = R.id.tradesTitleTextView;
      TextView tradesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (tradesTitleTextView == null) {
        break missingId;
      }

      // At this point all fourteen lookups have succeeded and tableLayout1 is the root. The
      // argument order must match the constructor's parameter order.
      return new SignalRowContentBinding((RelativeLayout) rootView, chart, copyButton,
          drawdownTextView, drawdownTitleTextView, gainTextView, linearLayout5, linearLayout6,
          monthlyGainTextView, nameTextView, priceTextView, priceTitleTextView, rankTextView,
          tableLayout1, tradesTextView, tradesTitleTextView);
    }
    // Example: if only tradesTitleTextView is absent, the other thirteen lookups and the root cast
    // pass. id is then R.id.tradesTitleTextView, and the message ends with its resource name in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
