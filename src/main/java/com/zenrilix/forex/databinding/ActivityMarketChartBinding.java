/*
 * Binds the market-chart layout to typed references for its drawer root, a pull-to-refresh
 * container, a custom stock chart view, an image view and a set of text views and linear layouts.
 * `inflate` builds the tree and gives its root to `bind`. `bind` runs fifteen child lookups in a
 * fixed order and casts the root to `DrawerLayout` after the first of them. A single absent child
 * aborts the whole binding, so a returned object has every one of its sixteen public fields set.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.chart.ZenrilixStockChartView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class ActivityMarketChartBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * `close` and `textClose`, like the other name pairs for open, high and low, are separate
   * `TextView`s with distinct ids. Each is looked up on its own.
   */
  @NonNull
  public final TextView close;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView high;

  @NonNull
  public final LinearLayout key;

  @NonNull
  public final TextView low;

  @NonNull
  public final TextView open;

  /**
   * Typed as the pull-to-refresh library's `PullToRefreshLayout`. If the view under
   * `R.id.ptr_layout` is of another class, the assignment from the lookup fails with a
   * `ClassCastException`.
   */
  @NonNull
  public final PullToRefreshLayout ptrLayout;

  @NonNull
  public final ImageView scrollbutton;

  /**
   * Typed as the app's own chart view, so the layout must declare that exact class, or a subclass,
   * under `R.id.stockChartView`.
   */
  @NonNull
  public final ZenrilixStockChartView stockChartView;

  @NonNull
  public final TextView textClose;

  @NonNull
  public final TextView textHigh;

  @NonNull
  public final TextView textLow;

  @NonNull
  public final TextView textOpen;

  @NonNull
  public final LinearLayout tooltip;

  @NonNull
  public final LinearLayout value;

  /**
   * Called only from `bind`, after every lookup has returned a non-null view. The arguments follow
   * the field order, with `rootView` passed twice: once as the root and once as `drawerLayout`.
   */
  private ActivityMarketChartBinding(@NonNull DrawerLayout rootView, @NonNull TextView close,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView header, @NonNull TextView high,
      @NonNull LinearLayout key, @NonNull TextView low, @NonNull TextView open,
      @NonNull PullToRefreshLayout ptrLayout, @NonNull ImageView scrollbutton,
      @NonNull ZenrilixStockChartView stockChartView, @NonNull TextView textClose,
      @NonNull TextView textHigh, @NonNull TextView textLow, @NonNull TextView textOpen,
      @NonNull LinearLayout tooltip, @NonNull LinearLayout value) {
    this.rootView = rootView;
    this.close = close;
    this.drawerLayout = drawerLayout;
    this.header = header;
    this.high = high;
    this.key = key;
    this.low = low;
    this.open = open;
    this.ptrLayout = ptrLayout;
    this.scrollbutton = scrollbutton;
    this.stockChartView = stockChartView;
    this.textClose = textClose;
    this.textHigh = textHigh;
    this.textLow = textLow;
    this.textOpen = textOpen;
    this.tooltip = tooltip;
    this.value = value;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that `bind` receives the layout root itself. The
    // optional `addView` attaches it afterwards.
    View root = inflater.inflate(R.layout.activity_market_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketChartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Runs only once `close` is found. A root that is not a `DrawerLayout` then throws a
      // `ClassCastException` here, before the remaining fourteen lookups.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.high;
      TextView high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.key;
      LinearLayout key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.low;
      TextView low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      // The id `ptr_layout` is mapped to the camel-case field `ptrLayout`. A missing view is
      // reported under the id spelling, e.g. `package:id/ptr_layout`.
      id = R.id.ptr_layout;
      PullToRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.scrollbutton;
      ImageView scrollbutton = ViewBindings.findChildViewById(rootView, id);
      if (scrollbutton == null) {
        break missingId;
      }

      id = R.id.stockChartView;
      // The lookup's generic return type is inferred from this declaration, so the found view is
      // cast to the chart class at this assignment.
      ZenrilixStockChartView stockChartView = ViewBindings.findChildViewById(rootView, id);
      if (stockChartView == null) {
        break missingId;
      }

      id = R.id.textClose;
      TextView textClose = ViewBindings.findChildViewById(rootView, id);
      if (textClose == null) {
        break missingId;
      }

      id = R.id.textHigh;
      TextView textHigh = ViewBindings.findChildViewById(rootView, id);
      if (textHigh == null) {
        break missingId;
      }

      id = R.id.textLow;
      TextView textLow = ViewBindings.findChildViewById(rootView, id);
      if (textLow == null) {
        break missingId;
      }

      id = R.id.textOpen;
      TextView textOpen = ViewBindings.findChildViewById(rootView, id);
      if (textOpen == null) {
        break missingId;
      }

      id = R.id.tooltip;
      LinearLayout tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.value;
      LinearLayout value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, so no field of the new binding is
      // null.
      return new ActivityMarketChartBinding((DrawerLayout) rootView, close, drawerLayout, header,
          high, key, low, open, ptrLayout, scrollbutton, stockChartView, textClose, textHigh,
          textLow, textOpen, tooltip, value);
    }
    // `id` holds the first absent view in lookup order. If `header` and `value` are both missing,
    // only `header` is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
