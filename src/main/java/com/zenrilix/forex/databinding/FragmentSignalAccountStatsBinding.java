/*
 * Gives typed access to the views of the fragment_signal_account_stats layout: text fields, line
 * and bar charts, a progress bar, an expandable description area and the containers around them.
 * Both inflate overloads inflate the layout and call bind. bind checks each required view in a
 * fixed order and either builds the binding or throws on the first view it cannot find. The root
 * is a SwipeRefreshLayout, exposed both through getRoot and as ptrLayout, and it holds a separate
 * child ScrollView named scollView. Two of the ids come from the expandable text view library's
 * own resources rather than the app's.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zenrilix.forex.R;

public final class FragmentSignalAccountStatsBinding implements ViewBinding {
  /**
   * Same object as ptrLayout. bind casts the root into both, so they can never differ.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout accountStats;

  @NonNull
  public final TextView avgTradeTimeTextView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ProgressBar chartProgressBar;

  @NonNull
  public final LinearLayout chartView;

  @NonNull
  public final TextView dailyTextView;

  @NonNull
  public final TextView deposit;

  @NonNull
  public final LinearLayout descriptionAreaLinearLayout;

  @NonNull
  public final LinearLayout descriptionContainerLinearLayout;

  @NonNull
  public final TextView drawdown;

  /**
   * Chart widgets use the chart library's BarChart and LineChart types, so bind fails with
   * ClassCastException if the layout declares plain views under these ids.
   */
  @NonNull
  public final BarChart drawdownChart;

  @NonNull
  public final LinearLayout drawdownLinearLayout;

  @NonNull
  public final TextView equity;

  /**
   * Bound through the expandable text view library's expand_collapse id, not an app id, so the
   * layout must reference that library id for this button.
   */
  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final LinearLayout expandLinearLayout;

  /**
   * Bound through the app's expand_text_view id. expandCollapse and expandableText, which use the
   * library's ids, are looked up from the same root independently of it.
   */
  @NonNull
  public final ExpandableTextView expandTextView;

  @NonNull
  public final TextView expandablePreText;

  /**
   * Bound through the library's expandable_text id. It is a separate view from expandablePreText,
   * which uses an app id.
   */
  @NonNull
  public final TextView expandableText;

  @NonNull
  public final TextView expectancyTextView;

  @NonNull
  public final TextView floatingPlTextView;

  @NonNull
  public final FrameLayout frameChart;

  @NonNull
  public final TextView gain;

  @NonNull
  public final LineChart gainChart;

  @NonNull
  public final LinearLayout gainLinearLayout;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final TextView lots;

  @NonNull
  public final TextView monthlyTextView;

  @NonNull
  public final TextView pips;

  @NonNull
  public final TextView profit;

  @NonNull
  public final LineChart profitChart;

  @NonNull
  public final TextView profitFactorTextView;

  @NonNull
  public final LinearLayout profitLinearLayout;

  /**
   * Not found by id: it is the root view cast to SwipeRefreshLayout, so it equals getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout ptrLayout;

  /**
   * A child found by the scollView id, spelled as in the layout. It is a different view from the
   * root, unlike ptrLayout.
   */
  @NonNull
  public final ScrollView scollView;

  @NonNull
  public final TextView shortDescriptionTextView;

  @NonNull
  public final TextView trades;

  @NonNull
  public final TextView tradesPerMonthTextView;

  @NonNull
  public final TextView updated;

  @NonNull
  public final TextView withdrawals;

  @NonNull
  public final TextView wonTextView;

  /**
   * Private, so instances come only from bind. The parameter list follows the alphabetical order
   * of the field names, and bind's final call must keep that order, since many arguments share the
   * TextView or LinearLayout type and a swap would still compile.
   */
  private FragmentSignalAccountStatsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout accountStats, @NonNull TextView avgTradeTimeTextView,
      @NonNull TextView balance, @NonNull ProgressBar chartProgressBar,
      @NonNull LinearLayout chartView, @NonNull TextView dailyTextView, @NonNull TextView deposit,
      @NonNull LinearLayout descriptionAreaLinearLayout,
      @NonNull LinearLayout descriptionContainerLinearLayout, @NonNull TextView drawdown,
      @NonNull BarChart drawdownChart, @NonNull LinearLayout drawdownLinearLayout,
      @NonNull TextView equity, @NonNull ImageButton expandCollapse,
      @NonNull LinearLayout expandLinearLayout, @NonNull ExpandableTextView expandTextView,
      @NonNull TextView expandablePreText, @NonNull TextView expandableText,
      @NonNull TextView expectancyTextView, @NonNull TextView floatingPlTextView,
      @NonNull FrameLayout frameChart, @NonNull TextView gain, @NonNull LineChart gainChart,
      @NonNull LinearLayout gainLinearLayout, @NonNull LinearLayout linearLayout13,
      @NonNull TextView lots, @NonNull TextView monthlyTextView, @NonNull TextView pips,
      @NonNull TextView profit, @NonNull LineChart profitChart,
      @NonNull TextView profitFactorTextView, @NonNull LinearLayout profitLinearLayout,
      @NonNull SwipeRefreshLayout ptrLayout, @NonNull ScrollView scollView,
      @NonNull TextView shortDescriptionTextView, @NonNull TextView trades,
      @NonNull TextView tradesPerMonthTextView, @NonNull TextView updated,
      @NonNull TextView withdrawals, @NonNull TextView wonTextView) {
    this.rootView = rootView;
    this.accountStats = accountStats;
    this.avgTradeTimeTextView = avgTradeTimeTextView;
    this.balance = balance;
    this.chartProgressBar = chartProgressBar;
    this.chartView = chartView;
    this.dailyTextView = dailyTextView;
    this.deposit = deposit;
    this.descriptionAreaLinearLayout = descriptionAreaLinearLayout;
    this.descriptionContainerLinearLayout = descriptionContainerLinearLayout;
    this.drawdown = drawdown;
    this.drawdownChart = drawdownChart;
    this.drawdownLinearLayout = drawdownLinearLayout;
    this.equity = equity;
    this.expandCollapse = expandCollapse;
    this.expandLinearLayout = expandLinearLayout;
    this.expandTextView = expandTextView;
    this.expandablePreText = expandablePreText;
    this.expandableText = expandableText;
    this.expectancyTextView = expectancyTextView;
    this.floatingPlTextView = floatingPlTextView;
    this.frameChart = frameChart;
    this.gain = gain;
    this.gainChart = gainChart;
    this.gainLinearLayout = gainLinearLayout;
    this.linearLayout13 = linearLayout13;
    this.lots = lots;
    this.monthlyTextView = monthlyTextView;
    this.pips = pips;
    this.profit = profit;
    this.profitChart = profitChart;
    this.profitFactorTextView = profitFactorTextView;
    this.profitLinearLayout = profitLinearLayout;
    this.ptrLayout = ptrLayout;
    this.scollView = scollView;
    this.shortDescriptionTextView = shortDescriptionTextView;
    this.trades = trades;
    this.tradesPerMonthTextView = tradesPerMonthTextView;
    this.updated = updated;
    this.withdrawals = withdrawals;
    this.wonTextView = wonTextView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignalAccountStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach. The caller adds getRoot() to a hierarchy
    // later, and the root's layout_ attributes get no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignalAccountStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. This way bind always receives the inflated layout's own root
    // and not parent, which is what the casts in bind expect.
    View root = inflater.inflate(R.layout.fragment_signal_account_stats, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    // The result of bind is returned whether or not the view was attached, so a missing child
    // throws even after the root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSignalAccountStatsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block is left by a break it names the view that was
    // missing.
    int id;
    // Labelled block: a break skips the constructor call and falls through to the throw. There is
    // no path that returns a partly filled binding.
    missingId: {
      id = R.id.accountStats;
      // The view type is inferred from the assignment target, so a view of the wrong class under
      // this id throws ClassCastException, while an absent id gives null and leads to the break.
      LinearLayout accountStats = ViewBindings.findChildViewById(rootView, id);
      if (accountStats == null) {
        break missingId;
      }

      id = R.id.avgTradeTimeTextView;
      TextView avgTradeTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgTradeTimeTextView == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.chartProgressBar;
      ProgressBar chartProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chartProgressBar == null) {
        break missingId;
      }

      id = R.id.chartView;
      LinearLayout chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.dailyTextView;
      TextView dailyTextView = ViewBindings.findChildViewById(rootView, id);
      if (dailyTextView == null) {
        break missingId;
      }

      id = R.id.deposit;
      TextView deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.descriptionAreaLinearLayout;
      LinearLayout descriptionAreaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAreaLinearLayout == null) {
        break missingId;
      }

      id = R.id.descriptionContainerLinearLayout;
      LinearLayout descriptionContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.drawdown;
      TextView drawdown = ViewBindings.findChildViewById(rootView, id);
      if (drawdown == null) {
        break missingId;
      }

      id = R.id.drawdownChart;
      BarChart drawdownChart = ViewBindings.findChildViewById(rootView, id);
      if (drawdownChart == null) {
        break missingId;
      }

      id = R.id.drawdownLinearLayout;
      LinearLayout drawdownLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawdownLinearLayout == null) {
        break missingId;
      }

      id = R.id.equity;
      TextView equity = ViewBindings.findChildViewById(rootView, id);
      if (equity == null) {
        break missingId;
      }

      // Uses the library's R class. A view carrying an app id with the same name would not match
      // this lookup.
      id = com.ms.square.android.expandabletextview.R.id.expand_collapse;
      ImageButton expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      // This one uses the app's R class even though it sits among the library-id lookups.
      id = R.id.expand_linear_layout;
      LinearLayout expandLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLinearLayout == null) {
        break missingId;
      }

      id = R.id.expand_text_view;
      ExpandableTextView expandTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandTextView == null) {
        break missingId;
      }

      id = R.id.expandable_pre_text;
      TextView expandablePreText = ViewBindings.findChildViewById(rootView, id);
      if (expandablePreText == null) {
        break missingId;
      }

      // Second library id. Like expandCollapse, it is found from the root like any other child,
      // not through expandTextView.
      id = com.ms.square.android.expandabletextview.R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.expectancyTextView;
      TextView expectancyTextView = ViewBindings.findChildViewById(rootView, id);
      if (expectancyTextView == null) {
        break missingId;
      }

      id = R.id.floatingPlTextView;
      TextView floatingPlTextView = ViewBindings.findChildViewById(rootView, id);
      if (floatingPlTextView == null) {
        break missingId;
      }

      id = R.id.frameChart;
      FrameLayout frameChart = ViewBindings.findChildViewById(rootView, id);
      if (frameChart == null) {
        break missingId;
      }

      id = R.id.gain;
      TextView gain = ViewBindings.findChildViewById(rootView, id);
      if (gain == null) {
        break missingId;
      }

      id = R.id.gainChart;
      LineChart gainChart = ViewBindings.findChildViewById(rootView, id);
      if (gainChart == null) {
        break missingId;
      }

      id = R.id.gainLinearLayout;
      LinearLayout gainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (gainLinearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.lots;
      TextView lots = ViewBindings.findChildViewById(rootView, id);
      if (lots == null) {
        break missingId;
      }

      id = R.id.monthlyTextView;
      TextView monthlyTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTextView == null) {
        break missingId;
      }

      id = R.id.pips;
      TextView pips = ViewBindings.findChildViewById(rootView, id);
      if (pips == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.profitChart;
      LineChart profitChart = ViewBindings.findChildViewById(rootView, id);
      if (profitChart == null) {
        break missingId;
      }

      id = R.id.profitFactorTextView;
      TextView profitFactorTextView = ViewBindings.findChildViewById(rootView, id);
      if (profitFactorTextView == null) {
        break missingId;
      }

      id = R.id.profitLinearLayout;
      LinearLayout profitLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (profitLinearLayout == null) {
        break missingId;
      }

      // Cast instead of lookup. A root of any other class throws ClassCastException here, after
      // every earlier child is already found, rather than producing the missing-view message.
      SwipeRefreshLayout ptrLayout = (SwipeRefreshLayout) rootView;

      // Checked after the cast above, so a missing scollView is reported only when the root has
      // the right type.
      id = R.id.scollView;
      ScrollView scollView = ViewBindings.findChildViewById(rootView, id);
      if (scollView == null) {
        break missingId;
      }

      id = R.id.shortDescriptionTextView;
      TextView shortDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.trades;
      TextView trades = ViewBindings.findChildViewById(rootView, id);
      if (trades == null) {
        break missingId;
      }

      id = R.id.tradesPerMonthTextView;
      TextView tradesPerMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (tradesPerMonthTextView == null) {
        break missingId;
      }

      id = R.id.updated;
      TextView updated = ViewBindings.findChildViewById(rootView, id);
      if (updated == null) {
        break missingId;
      }

      id = R.id.withdrawals;
      TextView withdrawals = ViewBindings.findChildViewById(rootView, id);
      if (withdrawals == null) {
        break missingId;
      }

      id = R.id.wonTextView;
      TextView wonTextView = ViewBindings.findChildViewById(rootView, id);
      if (wonTextView == null) {
        break missingId;
      }

      // The root is cast once more for the rootView field; together with ptrLayout this gives two
      // references to one object.
      return new FragmentSignalAccountStatsBinding((SwipeRefreshLayout) rootView, accountStats,
          avgTradeTimeTextView, balance, chartProgressBar, chartView, dailyTextView, deposit,
          descriptionAreaLinearLayout, descriptionContainerLinearLayout, drawdown, drawdownChart,
          drawdownLinearLayout, equity, expandCollapse, expandLinearLayout, expandTextView,
          expandablePreText, expandableText, expectancyTextView, floatingPlTextView, frameChart,
          gain, gainChart, gainLinearLayout, linearLayout13, lots, monthlyTextView, pips, profit,
          profitChart, profitFactorTextView, profitLinearLayout, ptrLayout, scollView,
          shortDescriptionTextView, trades, tradesPerMonthTextView, updated, withdrawals,
          wonTextView);
    }
    // Example: if drawdownChart is absent but every earlier view exists, id holds
    // R.id.drawdownChart, and the message is the fixed prefix joined to that id's full resource
    // name. Later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
