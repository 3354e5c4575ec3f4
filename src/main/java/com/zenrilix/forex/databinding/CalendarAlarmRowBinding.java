/*
 * Binds one calendar_alarm_row layout to five typed children under a LinearLayout root: two image
 * views and three text views. inflate creates the row and optionally adds it to a parent before
 * calling bind. bind looks up ic, imageCountries, imageVolatility, name and time by id in that
 * order. It returns only when all five exist; otherwise it throws, naming the first missing one.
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

public final class CalendarAlarmRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view under R.id.ic must be one or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView ic;

  @NonNull
  public final ImageView imageCountries;

  @NonNull
  public final ImageView imageVolatility;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private CalendarAlarmRowBinding(@NonNull LinearLayout rootView, @NonNull TextView ic,
      @NonNull ImageView imageCountries, @NonNull ImageView imageVolatility,
      @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.ic = ic;
    this.imageCountries = imageCountries;
    this.imageVolatility = imageVolatility;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarAlarmRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarAlarmRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the check below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.calendar_alarm_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarAlarmRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out with id still set; for example, a missing name leaves
    // R.id.name and skips the time lookup.
    missingId: {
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

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; this line is reached only after all five lookups
      // succeed.
      return new CalendarAlarmRowBinding((LinearLayout) rootView, ic, imageCountries,
          imageVolatility, name, time);
    }
    // getResourceName gives the package:type/entry form of the stored id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
