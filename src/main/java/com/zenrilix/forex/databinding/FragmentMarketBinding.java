/*
 * Binds R.layout.fragment_market under a FrameLayout root and resolves fourteen required views:
 * nine ToggleButtons, a ProgressBar, a PullToRefreshLayout, the app's CustomSortListView and two
 * LinearLayouts. inflate creates the layout and passes the root to bind. bind fills the public
 * final fields or throws NullPointerException with the resource name of the first id it cannot
 * find. Several resource ids use underscores while the fields are camelCase, so a field name is
 * not always the id to search for in the layout.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.design.ui.CustomSortListView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class FragmentMarketBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * The ToggleButton fields from here through week are separate references, and nothing in this
   * class links their checked states.
   */
  @NonNull
  public final ToggleButton day;

  @NonNull
  public final ToggleButton fifteenMin;

  @NonNull
  public final ToggleButton fiveMin;

  @NonNull
  public final ToggleButton fourHours;

  @NonNull
  public final ToggleButton halfHour;

  @NonNull
  public final ToggleButton hour;

  @NonNull
  public final ToggleButton min;

  @NonNull
  public final ToggleButton month;

  @NonNull
  public final ProgressBar progressBarSpinner;

  /**
   * Typed as the pull-to-refresh library's PullToRefreshLayout, so the layout's ptr_layout element
   * must be of that class.
   */
  @NonNull
  public final PullToRefreshLayout ptrLayout;

  @NonNull
  public final CustomSortListView symbolsList;

  @NonNull
  public final LinearLayout timeframes;

  @NonNull
  public final ToggleButton week;

  /**
   * Assigns each resolved view once, and the argument order here is the order in which bind passes
   * them.
   */
  private FragmentMarketBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull ToggleButton day, @NonNull ToggleButton fifteenMin, @NonNull ToggleButton fiveMin,
      @NonNull ToggleButton fourHours, @NonNull ToggleButton halfHour, @NonNull ToggleButton hour,
      @NonNull ToggleButton min, @NonNull ToggleButton month,
      @NonNull ProgressBar progressBarSpinner, @NonNull PullToRefreshLayout ptrLayout,
      @NonNull CustomSortListView symbolsList, @NonNull LinearLayout timeframes,
      @NonNull ToggleButton week) {
    this.rootView = rootView;
    this.content = content;
    this.day = day;
    this.fifteenMin = fifteenMin;
    this.fiveMin = fiveMin;
    this.fourHours = fourHours;
    this.halfHour = halfHour;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.progressBarSpinner = progressBarSpinner;
    this.ptrLayout = ptrLayout;
    this.symbolsList = symbolsList;
    this.timeframes = timeframes;
    this.week = week;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is inflated without parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the FrameLayout itself. The parent, if given, only
    // shapes layout params until the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, the break jumps past the constructor call with id still set to the
    // failing view's resource id.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.day;
      ToggleButton day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // The field fifteenMin maps to the resource id fifteen_min; five_min, four_hours, half_hour
      // and ptr_layout below follow the same underscore-to-camelCase rule.
      id = R.id.fifteen_min;
      ToggleButton fifteenMin = ViewBindings.findChildViewById(rootView, id);
      if (fifteenMin == null) {
        break missingId;
      }

      id = R.id.five_min;
      ToggleButton fiveMin = ViewBindings.findChildViewById(rootView, id);
      if (fiveMin == null) {
        break missingId;
      }

      id = R.id.four_hours;
      ToggleButton fourHours = ViewBindings.findChildViewById(rootView, id);
      if (fourHours == null) {
        break missingId;
      }

      id = R.id.half_hour;
      ToggleButton halfHour = ViewBindings.findChildViewById(rootView, id);
      if (halfHour == null) {
        break missingId;
      }

      id = R.id.hour;
      ToggleButton hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      ToggleButton min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      ToggleButton month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.progressBarSpinner;
      ProgressBar progressBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = R.id.ptr_layout;
      PullToRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.symbolsList;
      CustomSortListView symbolsList = ViewBindings.findChildViewById(rootView, id);
      if (symbolsList == null) {
        break missingId;
      }

      id = R.id.timeframes;
      LinearLayout timeframes = ViewBindings.findChildViewById(rootView, id);
      if (timeframes == null) {
        break missingId;
      }

      id = R.id.week;
      ToggleButton week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the FrameLayout cast throws
      // ClassCastException if the layout root changes type.
      return new FragmentMarketBinding((FrameLayout) rootView, content, day, fifteenMin, fiveMin,
          fourHours, halfHour, hour, min, month, progressBarSpinner, ptrLayout, symbolsList,
          timeframes, week);
    }
    // For example, if every view before min is found but min is absent, id is R.id.min and the
    // message carries its full name, such as com.zenrilix.forex:id/min.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
