/*
 * Gives typed access to the views of the calendar_details layout. Both inflate overloads turn the
 * layout into a view tree and pass its root to bind. bind looks up eighteen child views by id and
 * builds the binding only when every one is found; otherwise it throws. All fields are final and
 * set once, so a binding describes exactly one inflated tree. Because the constructor is private,
 * callers must go through inflate or bind.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.zenrilix.forex.R;
import com.zenrilix.forex.design.CustomScrollView;

public final class CalendarDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot. bind casts the
   * view it is given to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actual;

  @NonNull
  public final ImageView beforeActualCome;

  @NonNull
  public final RelativeLayout bottomTitle;

  @NonNull
  public final LinearLayout calendarParams;

  /**
   * LineChart from the MPAndroidChart library, found under R.id.chart like the other views. The
   * binding only holds the reference and sets nothing on it.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView consensus;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView expectedValue;

  @NonNull
  public final ImageView impact;

  @NonNull
  public final ImageView internationalCode;

  @NonNull
  public final CustomScrollView parentScroll;

  @NonNull
  public final TextView previous;

  @NonNull
  public final FrameLayout relativeChart;

  /**
   * Field name is the camel-case form of the resource id section_label, which bind looks up.
   */
  @NonNull
  public final TextView sectionLabel;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final TextView timeLeftLabel;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The constructor just stores the references.
   */
  private CalendarDetailsBinding(@NonNull RelativeLayout rootView, @NonNull TextView actual,
      @NonNull ImageView beforeActualCome, @NonNull RelativeLayout bottomTitle,
      @NonNull LinearLayout calendarParams, @NonNull LineChart chart,
      @NonNull TextView consensus, @NonNull TextView country, @NonNull TextView date,
      @NonNull TextView expectedValue, @NonNull ImageView impact,
      @NonNull ImageView internationalCode, @NonNull CustomScrollView parentScroll,
      @NonNull TextView previous, @NonNull FrameLayout relativeChart,
      @NonNull TextView sectionLabel, @NonNull TextView symbol, @NonNull TextView timeLeft,
      @NonNull TextView timeLeftLabel) {
    this.rootView = rootView;
    this.actual = actual;
    this.beforeActualCome = beforeActualCome;
    this.bottomTitle = bottomTitle;
    this.calendarParams = calendarParams;
    this.chart = chart;
    this.consensus = consensus;
    this.country = country;
    this.date = date;
    this.expectedValue = expectedValue;
    this.impact = impact;
    this.internationalCode = internationalCode;
    this.parentScroll = parentScroll;
    this.previous = previous;
    this.relativeChart = relativeChart;
    this.sectionLabel = sectionLabel;
    this.symbol = symbol;
    this.timeLeft = timeLeft;
    this.timeLeftLabel = timeLeftLabel;
  }

  /**
   * Returns the same root that was passed to bind, typed as RelativeLayout rather than View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, a null parent makes the
   * addView call throw NullPointerException.
   */
  @NonNull
  public static CalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and always passes false for attach. When attaching,
    // inflate returns the parent instead of the layout root. Adding the root by hand keeps root as
    // the layout's own top view, which bind needs for its cast.
    View root = inflater.inflate(R.layout.calendar_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as well as one from inflate. Each id is looked up in
   * declaration order, and the first absent view ends the search. So only that one id is reported,
   * even if several views are absent.
   */
  @NonNull
  public static CalendarDetailsBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so that after a break it names the view that was not found.
    int id;
    // A labeled block used in place of nested ifs: each failed lookup breaks out to the throw
    // below, while full success returns from inside the block. Example: if every view up to chart
    // is found but consensus is not, id ends as R.id.consensus.
    missingId: {
      id = R.id.actual;
      TextView actual = ViewBindings.findChildViewById(rootView, id);
      if (actual == null) {
        break missingId;
      }

      id = R.id.beforeActualCome;
      ImageView beforeActualCome = ViewBindings.findChildViewById(rootView, id);
      if (beforeActualCome == null) {
        break missingId;
      }

      id = R.id.bottomTitle;
      RelativeLayout bottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.calendarParams;
      LinearLayout calendarParams = ViewBindings.findChildViewById(rootView, id);
      if (calendarParams == null) {
        break missingId;
      }

      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.consensus;
      TextView consensus = ViewBindings.findChildViewById(rootView, id);
      if (consensus == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.expectedValue;
      TextView expectedValue = ViewBindings.findChildViewById(rootView, id);
      if (expectedValue == null) {
        break missingId;
      }

      id = R.id.impact;
      ImageView impact = ViewBindings.findChildViewById(rootView, id);
      if (impact == null) {
        break missingId;
      }

      id = R.id.internationalCode;
      ImageView internationalCode = ViewBindings.findChildViewById(rootView, id);
      if (internationalCode == null) {
        break missingId;
      }

      id = R.id.parentScroll;
      CustomScrollView parentScroll = ViewBindings.findChildViewById(rootView, id);
      if (parentScroll == null) {
        break missingId;
      }

      id = R.id.previous;
      TextView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.relativeChart;
      FrameLayout relativeChart = ViewBindings.findChildViewById(rootView, id);
      if (relativeChart == null) {
        break missingId;
      }

      id = R.id.section_label;
      TextView sectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (sectionLabel == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.timeLeftLabel;
      TextView timeLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftLabel == null) {
        break missingId;
      }

      // Reached only once all eighteen lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new CalendarDetailsBinding((RelativeLayout) rootView, actual, beforeActualCome,
          bottomTitle, calendarParams, chart, consensus, country, date, expectedValue, impact,
          internationalCode, parentScroll, previous, relativeChart, sectionLabel, symbol, timeLeft,
          timeLeftLabel);
    }
    // Reached only through a break. It turns the numeric id into its package-qualified resource
    // name for the message, such as "Missing required view with ID: com.zenrilix.forex:id/actual".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required id with a NullPointerException, so a binding with a
    // null field is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
