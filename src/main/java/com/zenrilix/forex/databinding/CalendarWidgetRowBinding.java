/*
 * Gives typed access to the calendar_widget_row layout: a LinearLayout root with eleven required
 * child views, namely six TextViews, two ImageViews and three LinearLayouts. Both inflate
 * overloads build the tree and pass its root to bind, which may also be given an existing row
 * view. bind checks the ids one at a time in declaration order, so a layout lacking several of
 * them reports only the first. When all are found, it builds the binding in one step, so no field
 * is left null.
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

import com.zenrilix.forex.R;

public final class CalendarWidgetRowBinding implements ViewBinding {
  /**
   * Top LinearLayout of the row, returned by getRoot. bind casts its argument to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actual;

  @NonNull
  public final LinearLayout calendarRow;

  @NonNull
  public final TextView consensus;

  @NonNull
  public final TextView ic;

  @NonNull
  public final ImageView imageCountries;

  @NonNull
  public final ImageView imageVolatility;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nextEvents;

  @NonNull
  public final TextView previus;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final LinearLayout up;

  /**
   * Private; only bind calls it, after every reference has been checked for null.
   */
  private CalendarWidgetRowBinding(@NonNull LinearLayout rootView, @NonNull TextView actual,
      @NonNull LinearLayout calendarRow, @NonNull TextView consensus, @NonNull TextView ic,
      @NonNull ImageView imageCountries, @NonNull ImageView imageVolatility,
      @NonNull TextView name, @NonNull LinearLayout nextEvents, @NonNull TextView previus,
      @NonNull TextView timeLeft, @NonNull LinearLayout up) {
    this.rootView = rootView;
    this.actual = actual;
    this.calendarRow = calendarRow;
    this.consensus = consensus;
    this.ic = ic;
    this.imageCountries = imageCountries;
    this.imageVolatility = imageVolatility;
    this.name = name;
    this.nextEvents = nextEvents;
    this.previus = previus;
    this.timeLeft = timeLeft;
    this.up = up;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row's root gets no layout params from a container until it is
   * added to one.
   */
  @NonNull
  public static CalendarWidgetRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static CalendarWidgetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, because attaching would make it return the parent, while bind
    // needs the row's own root.
    View root = inflater.inflate(R.layout.calendar_widget_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarWidgetRowBinding bind(@NonNull View rootView) {
    // After a break, id names the view that was absent. Example: if actual, calendarRow and
    // consensus exist but ic does not, id is R.id.ic.
    int id;
    missingId: {
      id = R.id.actual;
      TextView actual = ViewBindings.findChildViewById(rootView, id);
      if (actual == null) {
        break missingId;
      }

      id = R.id.calendarRow;
      LinearLayout calendarRow = ViewBindings.findChildViewById(rootView, id);
      if (calendarRow == null) {
        break missingId;
      }

      id = R.id.consensus;
      TextView consensus = ViewBindings.findChildViewById(rootView, id);
      if (consensus == null) {
        break missingId;
      }

      id = R.id.ic;
      TextView ic = ViewBindings.findChildViewById(rootView, id);
      if (ic == null) {
        break missingId;
      }

      id = R.id.imageCountries;
      ImageView imageCountries = ViewBindings.findChildViewById(rootView, id);
      if (imageCountries == null) {
        break missingId;
      }

      id = R.id.imageVolatility;
      ImageView imageVolatility = ViewBindings.findChildViewById(rootView, id);
      if (imageVolatility == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nextEvents;
      LinearLayout nextEvents = ViewBindings.findChildViewById(rootView, id);
      if (nextEvents == null) {
        break missingId;
      }

      id = R.id.previus;
      TextView previus = ViewBindings.findChildViewById(rootView, id);
      if (previus == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.up;
      LinearLayout up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new CalendarWidgetRowBinding((LinearLayout) rootView, actual, calendarRow, consensus,
          ic, imageCountries, imageVolatility, name, nextEvents, previus, timeLeft, up);
    }
    // Resolves the failed id to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
