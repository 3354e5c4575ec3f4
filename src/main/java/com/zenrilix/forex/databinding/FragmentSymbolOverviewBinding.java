/*
 * Binds the fragment_symbol_overview layout, whose root is a PullToRefreshLayout, to typed fields
 * for its text, container, image, scroll and chart views, plus three included title sections
 * wrapped in nested Title1Binding objects. inflate creates the tree and delegates to bind, which
 * resolves every child in a fixed order and either returns a binding with all fields set or throws
 * before constructing anything. The root appears twice: as the private rootView returned by
 * getRoot and as the public ptrLayout, and both refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.leadingbyte.stockchartpro.StockChartViewPro;
import com.zenrilix.forex.R;
import com.zenrilix.forex.design.CustomScrollView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class FragmentSymbolOverviewBinding implements ViewBinding {
  @NonNull
  private final PullToRefreshLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final TextView changePercent;

  @NonNull
  public final TextView changePips;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout emptyBid;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final LinearLayout outlook;

  @NonNull
  public final TextView price;

  /**
   * Same instance as rootView; bind fills it by casting the root instead of searching for it.
   */
  @NonNull
  public final PullToRefreshLayout ptrLayout;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final StockChartViewPro stockChartView;

  /**
   * The three title fields are nested bindings over included layouts, so their child views are
   * reached through them rather than through this class.
   */
  @NonNull
  public final Title1Binding titleCalendar;

  @NonNull
  public final Title1Binding titleChart;

  @NonNull
  public final Title1Binding titleOutlook;

  private FragmentSymbolOverviewBinding(@NonNull PullToRefreshLayout rootView,
      @NonNull LinearLayout calendar, @NonNull TextView changePercent, @NonNull TextView changePips,
      @NonNull LinearLayout content, @NonNull LinearLayout emptyBid,
      @NonNull ImageView fullscreenButton, @NonNull LinearLayout outlook, @NonNull TextView price,
      @NonNull PullToRefreshLayout ptrLayout, @NonNull CustomScrollView scrollView,
      @NonNull StockChartViewPro stockChartView, @NonNull Title1Binding titleCalendar,
      @NonNull Title1Binding titleChart, @NonNull Title1Binding titleOutlook) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.changePercent = changePercent;
    this.changePips = changePips;
    this.content = content;
    this.emptyBid = emptyBid;
    this.fullscreenButton = fullscreenButton;
    this.outlook = outlook;
    this.price = price;
    this.ptrLayout = ptrLayout;
    this.scrollView = scrollView;
    this.stockChartView = stockChartView;
    this.titleCalendar = titleCalendar;
    this.titleChart = titleChart;
    this.titleOutlook = titleOutlook;
  }

  @Override
  @NonNull
  public PullToRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSymbolOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSymbolOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is left to addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_symbol_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSymbolOverviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id names the first missing
      // view in this order; for example, a layout lacking both price and stockChartView reports
      // price.
      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.changePercent;
      TextView changePercent = ViewBindings.findChildViewById(rootView, id);
      if (changePercent == null) {
        break missingId;
      }

      id = R.id.changePips;
      TextView changePips = ViewBindings.findChildViewById(rootView, id);
      if (changePips == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyBid;
      LinearLayout emptyBid = ViewBindings.findChildViewById(rootView, id);
      if (emptyBid == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.outlook;
      LinearLayout outlook = ViewBindings.findChildViewById(rootView, id);
      if (outlook == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the given view, so the root's own id cannot be
      // found that way and the root is cast directly; a root that is not a PullToRefreshLayout
      // throws ClassCastException here, before the remaining lookups run.
      PullToRefreshLayout ptrLayout = (PullToRefreshLayout) rootView;

      id = R.id.scrollView;
      CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stockChartView;
      StockChartViewPro stockChartView = ViewBindings.findChildViewById(rootView, id);
      if (stockChartView == null) {
        break missingId;
      }

      id = R.id.titleCalendar;
      // Included title layouts are first found as plain Views so that their absence is reported by
      // id like any other child, and only then wrapped with Title1Binding.bind.
      View titleCalendar = ViewBindings.findChildViewById(rootView, id);
      if (titleCalendar == null) {
        break missingId;
      }
      Title1Binding binding_titleCalendar = Title1Binding.bind(titleCalendar);

      id = R.id.titleChart;
      View titleChart = ViewBindings.findChildViewById(rootView, id);
      if (titleChart == null) {
        break missingId;
      }
      Title1Binding binding_titleChart = Title1Binding.bind(titleChart);

      id = R.id.titleOutlook;
      View titleOutlook = ViewBindings.findChildViewById(rootView, id);
      if (titleOutlook == null) {
        break missingId;
      }
      Title1Binding binding_titleOutlook = Title1Binding.bind(titleOutlook);

      // Reached only once all thirteen looked-up children are resolved; the root is cast a second
      // time here for the private field, yielding the same object as ptrLayout.
      return new FragmentSymbolOverviewBinding((PullToRefreshLayout) rootView, calendar,
          changePercent, changePips, content, emptyBid, fullscreenButton, outlook, price,
          ptrLayout, scrollView, stockChartView, binding_titleCalendar, binding_titleChart,
          binding_titleOutlook);
    }
    // Runs only after a break; the resource name turns the numeric id into a readable entry name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
