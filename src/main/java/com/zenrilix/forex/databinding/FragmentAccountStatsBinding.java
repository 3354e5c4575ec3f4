/*
 * Wraps the inflated fragment_account_stats layout so callers reach its text fields, chart,
 * progress bar, scroll view and ad container through typed final fields instead of repeated id
 * lookups. Both inflate overloads end in bind. bind looks up every required child in a fixed order
 * and either builds the binding through the private constructor or throws, naming the first id it
 * could not find. The root is a PullToRefreshLayout, and both getRoot and the ptrLayout field
 * expose it. A binding holds nothing but these view references, so it only reflects the view tree
 * it was bound to.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.CustomAdLinearLayout;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * Instances come only from bind, so every public field is a view already confirmed present in the
 * tree.
 */
public final class FragmentAccountStatsBinding implements ViewBinding {
  @NonNull
  private final PullToRefreshLayout rootView;

  @NonNull
  public final TextView absGain;

  @NonNull
  public final LinearLayout accountStats;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ProgressBar chartProgressBar;

  @NonNull
  public final LinearLayout chartView;

  @NonNull
  public final TextView daily;

  @NonNull
  public final TextView deposit;

  @NonNull
  public final TextView drawdown;

  @NonNull
  public final TextView equity;

  @NonNull
  public final FrameLayout frameChart;

  @NonNull
  public final TextView gain;

  @NonNull
  public final TextView highest;

  @NonNull
  public final TextView interest;

  @NonNull
  public final TextView lots;

  @NonNull
  public final TextView monthly;

  @NonNull
  public final TextView pips;

  @NonNull
  public final TextView profit;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a child lookup.
   */
  @NonNull
  public final PullToRefreshLayout ptrLayout;

  @NonNull
  public final ScrollView scollView;

  @NonNull
  public final CustomAdLinearLayout statsAdView;

  @NonNull
  public final TextView tracking;

  @NonNull
  public final TextView trades;

  @NonNull
  public final TextView updated;

  @NonNull
  public final TextView withdrawals;

  /**
   * Private, so the non-null guarantee on each field rests on bind having checked every argument
   * first.
   */
  private FragmentAccountStatsBinding(@NonNull PullToRefreshLayout rootView,
      @NonNull TextView absGain, @NonNull LinearLayout accountStats, @NonNull TextView balance,
      @NonNull LineChart chart, @NonNull ProgressBar chartProgressBar,
      @NonNull LinearLayout chartView, @NonNull TextView daily, @NonNull TextView deposit,
      @NonNull TextView drawdown, @NonNull TextView equity, @NonNull FrameLayout frameChart,
      @NonNull TextView gain, @NonNull TextView highest, @NonNull TextView interest,
      @NonNull TextView lots, @NonNull TextView monthly, @NonNull TextView pips,
      @NonNull TextView profit, @NonNull PullToRefreshLayout ptrLayout, @NonNull ScrollView scollView,
      @NonNull CustomAdLinearLayout statsAdView, @NonNull TextView tracking, @NonNull TextView trades,
      @NonNull TextView updated, @NonNull TextView withdrawals) {
    this.rootView = rootView;
    this.absGain = absGain;
    this.accountStats = accountStats;
    this.balance = balance;
    this.chart = chart;
    this.chartProgressBar = chartProgressBar;
    this.chartView = chartView;
    this.daily = daily;
    this.deposit = deposit;
    this.drawdown = drawdown;
    this.equity = equity;
    this.frameChart = frameChart;
    this.gain = gain;
    this.highest = highest;
    this.interest = interest;
    this.lots = lots;
    this.monthly = monthly;
    this.pips = pips;
    this.profit = profit;
    this.ptrLayout = ptrLayout;
    this.scollView = scollView;
    this.statsAdView = statsAdView;
    this.tracking = tracking;
    this.trades = trades;
    this.updated = updated;
    this.withdrawals = withdrawals;
  }

  @Override
  @NonNull
  public PullToRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand below. Passing parent
    // still lets the inflater build layout params that fit that container.
    View root = inflater.inflate(R.layout.fragment_account_stats, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountStatsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The return at the end is the only way out of this block other than a break, so reaching the
    // code after it means some lookup failed.
    missingId: {
      // Lookups run in field order, and that order decides which id is reported when several views
      // are absent.
      id = R.id.absGain;
      TextView absGain = ViewBindings.findChildViewById(rootView, id);
      if (absGain == null) {
        break missingId;
      }

      id = R.id.accountStats;
      LinearLayout accountStats = ViewBindings.findChildViewById(rootView, id);
      if (accountStats == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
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

      id = R.id.daily;
      TextView daily = ViewBindings.findChildViewById(rootView, id);
      if (daily == null) {
        break missingId;
      }

      id = R.id.deposit;
      TextView deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.drawdown;
      TextView drawdown = ViewBindings.findChildViewById(rootView, id);
      if (drawdown == null) {
        break missingId;
      }

      id = R.id.equity;
      TextView equity = ViewBindings.findChildViewById(rootView, id);
      if (equity == null) {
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

      id = R.id.highest;
      TextView highest = ViewBindings.findChildViewById(rootView, id);
      if (highest == null) {
        break missingId;
      }

      id = R.id.interest;
      TextView interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
        break missingId;
      }

      id = R.id.lots;
      TextView lots = ViewBindings.findChildViewById(rootView, id);
      if (lots == null) {
        break missingId;
      }

      id = R.id.monthly;
      TextView monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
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

      // No lookup here, because the root itself is the refresh layout. The cast throws
      // ClassCastException if the layout's root is another type, but a missing view among the
      // eighteen lookups above is reported first.
      PullToRefreshLayout ptrLayout = (PullToRefreshLayout) rootView;

      id = R.id.scollView;
      ScrollView scollView = ViewBindings.findChildViewById(rootView, id);
      if (scollView == null) {
        break missingId;
      }

      id = R.id.statsAdView;
      CustomAdLinearLayout statsAdView = ViewBindings.findChildViewById(rootView, id);
      if (statsAdView == null) {
        break missingId;
      }

      id = R.id.tracking;
      TextView tracking = ViewBindings.findChildViewById(rootView, id);
      if (tracking == null) {
        break missingId;
      }

      id = R.id.trades;
      TextView trades = ViewBindings.findChildViewById(rootView, id);
      if (trades == null) {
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

      // Casts the root again for the rootView field, so rootView and ptrLayout refer to the same
      // object.
      return new FragmentAccountStatsBinding((PullToRefreshLayout) rootView, absGain, accountStats,
          balance, chart, chartProgressBar, chartView, daily, deposit, drawdown, equity,
          frameChart, gain, highest, interest, lots, monthly, pips, profit, ptrLayout, scollView,
          statsAdView, tracking, trades, updated, withdrawals);
    }
    // Turns the failing id into its full resource name. For example, if every view through
    // chartView is found but daily is absent, id holds R.id.daily and the message ends with the
    // app package followed by :id/daily.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout that lost a required view fails at bind time
    // rather than later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
