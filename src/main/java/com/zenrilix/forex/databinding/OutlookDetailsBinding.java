/*
 * Holds typed, non-null references to the views of the outlook_details layout, so callers reach
 * them through fields instead of repeated id lookups. Either inflate overload builds the tree from
 * R.layout.outlook_details, optionally appends it to a parent, and passes the inflated root to
 * bind. bind can also be called directly on a tree inflated elsewhere. It resolves each child by
 * id in a fixed order and calls the private constructor only once every lookup has succeeded;
 * otherwise it throws NullPointerException naming the first id not found. The root must be a
 * DrawerLayout, which is exposed both by getRoot and by the drawerLayout field.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zenrilix.forex.R;
import com.zenrilix.forex.design.CustomScrollView;

/**
 * Instances are immutable: every field is final and set once in the constructor, so a binding
 * keeps pointing at the views it was built with even if the tree is later changed.
 */
public final class OutlookDetailsBinding implements ViewBinding {
  /**
   * Same object as the public drawerLayout field, because bind passes the cast root for both
   * constructor arguments; it is reached from outside only through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView centerTemp;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ProgressBar chartProgressBarSpinner;

  @NonNull
  public final Spinner chartTypeSpinner;

  /**
   * Not found by id like the other fields: bind fills it by casting the root itself, so it is
   * always identical to getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Filled from the view with id R.id.layout, not from an id spelled layout_2, so searching the
   * layout file for this field name finds nothing.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView longAverageTextView;

  @NonNull
  public final TextView longAverageValueTextView;

  @NonNull
  public final TextView longDistanceTextView;

  @NonNull
  public final TextView longPipsValueTextView;

  @NonNull
  public final TextView longPositionsTextView;

  @NonNull
  public final TextView longPositionsValueTextView;

  @NonNull
  public final TextView longVolumeTextView;

  @NonNull
  public final TextView longVolumeValueTextView;

  @NonNull
  public final View lowerLineView;

  @NonNull
  public final View middleHorizontalLineView;

  @NonNull
  public final ImageView notificationSign;

  @NonNull
  public final RelativeLayout outlookDetails;

  @NonNull
  public final LinearLayout outlookDetailsLinearLayout;

  @NonNull
  public final TextView outlookDetailsLong;

  @NonNull
  public final TextView outlookDetailsLongTexView;

  @NonNull
  public final TextView outlookDetailsShort;

  @NonNull
  public final TextView outlookDetailsShortTexView;

  @NonNull
  public final TextView outlookLongTextView;

  @NonNull
  public final TextView outlookShortTextView;

  @NonNull
  public final TextView outlookTextView;

  @NonNull
  public final TextView outlookValueTextView;

  @NonNull
  public final CustomScrollView parentScroll;

  @NonNull
  public final ProgressBar progressBarSpinner;

  /**
   * Declared as LinearLayout although the id is R.id.relativeLayout; the view under that id must
   * really be a LinearLayout, or the assignment in bind fails with ClassCastException. The same
   * holds for relativeLayout3, while relativeLayout2 must be a RelativeLayout.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final LinearLayout relativeLayout3;

  @NonNull
  public final TextView shortAverageTextView;

  @NonNull
  public final TextView shortAverageValueTextView;

  @NonNull
  public final TextView shortDistanceTextView;

  @NonNull
  public final TextView shortPipsValueTextView;

  @NonNull
  public final TextView shortPositionsTextView;

  @NonNull
  public final TextView shortPositiontsValueTextView;

  @NonNull
  public final TextView shortVolumeTextView;

  @NonNull
  public final TextView shortVolumeValueTextView;

  @NonNull
  public final TextView symbolName;

  @NonNull
  public final LinearLayout tableLayout;

  @NonNull
  public final Spinner timeFrameSpinner;

  @NonNull
  public final TextView timeFrameTextView;

  @NonNull
  public final View verticalMiddleLineView;

  /**
   * Private, so bind is the only way to get an instance, and any instance that exists has passed
   * every null check. Many parameters share the type TextView, so arguments passed in the wrong
   * order would still compile and silently swap fields.
   */
  private OutlookDetailsBinding(@NonNull DrawerLayout rootView, @NonNull TextView centerTemp,
      @NonNull LineChart chart, @NonNull ProgressBar chartProgressBarSpinner,
      @NonNull Spinner chartTypeSpinner, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout layout_2, @NonNull LinearLayout linearLayout,
      @NonNull TextView longAverageTextView, @NonNull TextView longAverageValueTextView,
      @NonNull TextView longDistanceTextView, @NonNull TextView longPipsValueTextView,
      @NonNull TextView longPositionsTextView, @NonNull TextView longPositionsValueTextView,
      @NonNull TextView longVolumeTextView, @NonNull TextView longVolumeValueTextView,
      @NonNull View lowerLineView, @NonNull View middleHorizontalLineView,
      @NonNull ImageView notificationSign, @NonNull RelativeLayout outlookDetails,
      @NonNull LinearLayout outlookDetailsLinearLayout, @NonNull TextView outlookDetailsLong,
      @NonNull TextView outlookDetailsLongTexView, @NonNull TextView outlookDetailsShort,
      @NonNull TextView outlookDetailsShortTexView, @NonNull TextView outlookLongTextView,
      @NonNull TextView outlookShortTextView, @NonNull TextView outlookTextView,
      @NonNull TextView outlookValueTextView, @NonNull CustomScrollView parentScroll,
      @NonNull ProgressBar progressBarSpinner, @NonNull LinearLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout2, @NonNull LinearLayout relativeLayout3,
      @NonNull TextView shortAverageTextView, @NonNull TextView shortAverageValueTextView,
      @NonNull TextView shortDistanceTextView, @NonNull TextView shortPipsValueTextView,
      @NonNull TextView shortPositionsTextView, @NonNull TextView shortPositiontsValueTextView,
      @NonNull TextView shortVolumeTextView, @NonNull TextView shortVolumeValueTextView,
      @NonNull TextView symbolName, @NonNull LinearLayout tableLayout,
      @NonNull Spinner timeFrameSpinner, @NonNull TextView timeFrameTextView,
      @NonNull View verticalMiddleLineView) {
    this.rootView = rootView;
    this.centerTemp = centerTemp;
    this.chart = chart;
    this.chartProgressBarSpinner = chartProgressBarSpinner;
    this.chartTypeSpinner = chartTypeSpinner;
    this.drawerLayout = drawerLayout;
    this.layout_2 = layout_2;
    this.linearLayout = linearLayout;
    this.longAverageTextView = longAverageTextView;
    this.longAverageValueTextView = longAverageValueTextView;
    this.longDistanceTextView = longDistanceTextView;
    this.longPipsValueTextView = longPipsValueTextView;
    this.longPositionsTextView = longPositionsTextView;
    this.longPositionsValueTextView = longPositionsValueTextView;
    this.longVolumeTextView = longVolumeTextView;
    this.longVolumeValueTextView = longVolumeValueTextView;
    this.lowerLineView = lowerLineView;
    this.middleHorizontalLineView = middleHorizontalLineView;
    this.notificationSign = notificationSign;
    this.outlookDetails = outlookDetails;
    this.outlookDetailsLinearLayout = outlookDetailsLinearLayout;
    this.outlookDetailsLong = outlookDetailsLong;
    this.outlookDetailsLongTexView = outlookDetailsLongTexView;
    this.outlookDetailsShort = outlookDetailsShort;
    this.outlookDetailsShortTexView = outlookDetailsShortTexView;
    this.outlookLongTextView = outlookLongTextView;
    this.outlookShortTextView = outlookShortTextView;
    this.outlookTextView = outlookTextView;
    this.outlookValueTextView = outlookValueTextView;
    this.parentScroll = parentScroll;
    this.progressBarSpinner = progressBarSpinner;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.relativeLayout3 = relativeLayout3;
    this.shortAverageTextView = shortAverageTextView;
    this.shortAverageValueTextView = shortAverageValueTextView;
    this.shortDistanceTextView = shortDistanceTextView;
    this.shortPipsValueTextView = shortPipsValueTextView;
    this.shortPositionsTextView = shortPositionsTextView;
    this.shortPositiontsValueTextView = shortPositiontsValueTextView;
    this.shortVolumeTextView = shortVolumeTextView;
    this.shortVolumeValueTextView = shortVolumeValueTextView;
    this.symbolName = symbolName;
    this.tableLayout = tableLayout;
    this.timeFrameSpinner = timeFrameSpinner;
    this.timeFrameTextView = timeFrameTextView;
    this.verticalMiddleLineView = verticalMiddleLineView;
  }

  /**
   * Returns the DrawerLayout given to bind, which is the object to add to a window or parent when
   * inflate was called without attaching.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the layout_ attributes on the layout's root element
   * are not resolved against any parent by LayoutInflater, and the caller must place getRoot()
   * into a hierarchy itself.
   */
  @NonNull
  public static OutlookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for that parent without
    // adding the view; when attachToParent is true, inflate(..., true) would return the parent
    // instead, and bind below needs the inflated root.
    View root = inflater.inflate(R.layout.outlook_details, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    // addView appends at the end: a parent already holding 2 children gets the new root at index
    // 2.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root, not on the parent, so the lookups search only this layout's
    // own views.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, for example one inflated by a fragment or an
   * include; the passed view must be the DrawerLayout root, not one of its children.
   */
  @NonNull
  public static OutlookDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // break missingId jumps past the return to the lookup of the resource name; at that moment id
    // still holds the id of the lookup that just returned null.
    missingId: {
      id = R.id.centerTemp;
      // The result of findChildViewById is assigned to a typed local, so a view with this id but
      // of another class throws ClassCastException here instead of the NullPointerException used
      // for a missing view.
      TextView centerTemp = ViewBindings.findChildViewById(rootView, id);
      if (centerTemp == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartProgressBarSpinner;
      ProgressBar chartProgressBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chartProgressBarSpinner == null) {
        break missingId;
      }

      id = R.id.chartTypeSpinner;
      Spinner chartTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chartTypeSpinner == null) {
        break missingId;
      }

      // Cast without a check. Because it comes after four lookups, a root of another class that
      // also lacks centerTemp is reported as a missing view; a root that has those four children
      // fails here with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The local is named layout, but it goes into the constructor parameter layout_2, which is
      // the seventh argument in the call below.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.longAverageTextView;
      TextView longAverageTextView = ViewBindings.findChildViewById(rootView, id);
      if (longAverageTextView == null) {
        break missingId;
      }

      id = R.id.longAverageValueTextView;
      TextView longAverageValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (longAverageValueTextView == null) {
        break missingId;
      }

      id = R.id.longDistanceTextView;
      TextView longDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (longDistanceTextView == null) {
        break missingId;
      }

      id = R.id.longPipsValueTextView;
      TextView longPipsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (longPipsValueTextView == null) {
        break missingId;
      }

      id = R.id.longPositionsTextView;
      TextView longPositionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (longPositionsTextView == null) {
        break missingId;
      }

      id = R.id.longPositionsValueTextView;
      TextView longPositionsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (longPositionsValueTextView == null) {
        break missingId;
      }

      id = R.id.longVolumeTextView;
      TextView longVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (longVolumeTextView == null) {
        break missingId;
      }

      id = R.id.longVolumeValueTextView;
      TextView longVolumeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (longVolumeValueTextView == null) {
        break missingId;
      }

      id = R.id.lowerLineView;
      View lowerLineView = ViewBindings.findChildViewById(rootView, id);
      if (lowerLineView == null) {
        break missingId;
      }

      id = R.id.middleHorizontalLineView;
      View middleHorizontalLineView = ViewBindings.findChildViewById(rootView, id);
      if (middleHorizontalLineView == null) {
        break missingId;
      }

      id = R.id.notificationSign;
      ImageView notificationSign = ViewBindings.findChildViewById(rootView, id);
      if (notificationSign == null) {
        break missingId;
      }

      id = R.id.outlookDetails;
      RelativeLayout outlookDetails = ViewBindings.findChildViewById(rootView, id);
      if (outlookDetails == null) {
        break missingId;
      }

      id = R.id.outlookDetailsLinearLayout;
      LinearLayout outlookDetailsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (outlookDetailsLinearLayout == null) {
        break missingId;
      }

      id = R.id.outlookDetailsLong;
      TextView outlookDetailsLong = ViewBindings.findChildViewById(rootView, id);
      if (outlookDetailsLong == null) {
        break missingId;
      }

      id = R.id.outlookDetailsLongTexView;
      TextView outlookDetailsLongTexView = ViewBindings.findChildViewById(rootView, id);
      if (outlookDetailsLongTexView == null) {
        break missingId;
      }

      id = R.id.outlookDetailsShort;
      TextView outlookDetailsShort = ViewBindings.findChildViewById(rootView, id);
      if (outlookDetailsShort == null) {
        break missingId;
      }

      id = R.id.outlookDetailsShortTexView;
      TextView outlookDetailsShortTexView = ViewBindings.findChildViewById(rootView, id);
      if (outlookDetailsShortTexView == null) {
        break missingId;
      }

      id = R.id.outlookLongTextView;
      TextView outlookLongTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookLongTextView == null) {
        break missingId;
      }

      id = R.id.outlookShortTextView;
      TextView outlookShortTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookShortTextView == null) {
        break missingId;
      }

      id = R.id.outlookTextView;
      TextView outlookTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookTextView == null) {
        break missingId;
      }

      id = R.id.outlookValueTextView;
      TextView outlookValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookValueTextView == null) {
        break missingId;
      }

      id = R.id.parentScroll;
      // Must be CustomScrollView or a subclass of it; a plain ScrollView under this id fails the
      // typed assignment.
      CustomScrollView parentScroll = ViewBindings.findChildViewById(rootView, id);
      if (parentScroll == null) {
        break missingId;
      }

      id = R.id.progressBarSpinner;
      ProgressBar progressBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      // Typed as LinearLayout to match the field, see the note on the relativeLayout field.
      LinearLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      LinearLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.shortAverageTextView;
      TextView shortAverageTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortAverageTextView == null) {
        break missingId;
      }

      id = R.id.shortAverageValueTextView;
      TextView shortAverageValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortAverageValueTextView == null) {
        break missingId;
      }

      id = R.id.shortDistanceTextView;
      TextView shortDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortDistanceTextView == null) {
        break missingId;
      }

      id = R.id.shortPipsValueTextView;
      TextView shortPipsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortPipsValueTextView == null) {
        break missingId;
      }

      id = R.id.shortPositionsTextView;
      TextView shortPositionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortPositionsTextView == null) {
        break missingId;
      }

      id = R.id.shortPositiontsValueTextView;
      TextView shortPositiontsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortPositiontsValueTextView == null) {
        break missingId;
      }

      id = R.id.shortVolumeTextView;
      TextView shortVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortVolumeTextView == null) {
        break missingId;
      }

      id = R.id.shortVolumeValueTextView;
      TextView shortVolumeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortVolumeValueTextView == null) {
        break missingId;
      }

      id = R.id.symbolName;
      TextView symbolName = ViewBindings.findChildViewById(rootView, id);
      if (symbolName == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      LinearLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.timeFrameSpinner;
      // Both spinners are only located here; nothing in this class sets their adapters or
      // listeners.
      Spinner timeFrameSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameSpinner == null) {
        break missingId;
      }

      id = R.id.timeFrameTextView;
      TextView timeFrameTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameTextView == null) {
        break missingId;
      }

      id = R.id.verticalMiddleLineView;
      // This is the last lookup; reaching the return below means every id was found.
      View verticalMiddleLineView = ViewBindings.findChildViewById(rootView, id);
      if (verticalMiddleLineView == null) {
        break missingId;
      }

      // rootView is cast again and passed both as the root and, through the earlier local
      // drawerLayout, as the drawerLayout field, so both refer to one object. The argument order
      // must match the constructor's parameter order exactly.
      return new OutlookDetailsBinding((DrawerLayout) rootView, centerTemp, chart,
          chartProgressBarSpinner, chartTypeSpinner, drawerLayout, layout, linearLayout,
          longAverageTextView, longAverageValueTextView, longDistanceTextView, longPipsValueTextView,
          longPositionsTextView, longPositionsValueTextView, longVolumeTextView,
          longVolumeValueTextView, lowerLineView, middleHorizontalLineView, notificationSign,
          outlookDetails, outlookDetailsLinearLayout, outlookDetailsLong, outlookDetailsLongTexView,
          outlookDetailsShort, outlookDetailsShortTexView, outlookLongTextView,
          outlookShortTextView, outlookTextView, outlookValueTextView, parentScroll,
          progressBarSpinner, relativeLayout, relativeLayout2, relativeLayout3,
          shortAverageTextView, shortAverageValueTextView, shortDistanceTextView,
          shortPipsValueTextView, shortPositionsTextView, shortPositiontsValueTextView,
          shortVolumeTextView, shortVolumeValueTextView, symbolName, tableLayout, timeFrameSpinner,
          timeFrameTextView, verticalMiddleLineView);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.zenrilix.forex:id/chart" when the chart lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first failing id is reported. If chart and symbolName are both missing, the message
    // names chart, because chart is checked earlier and the block is left at its null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
