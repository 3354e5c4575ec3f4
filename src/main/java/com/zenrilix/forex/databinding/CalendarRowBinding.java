/*
 * Gives typed access to the eleven required child views of the calendar_row layout, whose root is
 * a LinearLayout. Both inflate overloads build the tree and pass its root to bind, and bind can
 * also be called on an existing row view. bind looks the views up in declaration order, stops at
 * the first one that is absent and throws with that view's resource name. As a result, a returned
 * binding never holds a null field. Two fields are of the app's PImageView type and are checked
 * the same way as the stock views.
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
import com.zenrilix.forex.pi.PImageView;

public final class CalendarRowBinding implements ViewBinding {
  /**
   * Top view of the row, exposed through getRoot. bind casts its argument to LinearLayout, so the
   * layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actual;

  @NonNull
  public final ImageView alert;

  @NonNull
  public final ImageView beforeActualCome;

  @NonNull
  public final TextView consensus;

  @NonNull
  public final TextView ic;

  @NonNull
  public final PImageView imageCountries;

  @NonNull
  public final ImageView imageDone;

  @NonNull
  public final PImageView imageVolatility;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView previus;

  @NonNull
  public final TextView timeLeft;

  /**
   * Private; only bind calls it, after each reference has been checked for null.
   */
  private CalendarRowBinding(@NonNull LinearLayout rootView, @NonNull TextView actual,
      @NonNull ImageView alert, @NonNull ImageView beforeActualCome, @NonNull TextView consensus,
      @NonNull TextView ic, @NonNull PImageView imageCountries, @NonNull ImageView imageDone,
      @NonNull PImageView imageVolatility, @NonNull TextView name, @NonNull TextView previus,
      @NonNull TextView timeLeft) {
    this.rootView = rootView;
    this.actual = actual;
    this.alert = alert;
    this.beforeActualCome = beforeActualCome;
    this.consensus = consensus;
    this.ic = ic;
    this.imageCountries = imageCountries;
    this.imageDone = imageDone;
    this.imageVolatility = imageVolatility;
    this.name = name;
    this.previus = previus;
    this.timeLeft = timeLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static CalendarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflate: attaching there would return the parent, while bind needs the
    // row's own root view.
    View root = inflater.inflate(R.layout.calendar_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree may come from inflate or be an existing view. The lookups run in the same order as
   * the fields.
   */
  @NonNull
  public static CalendarRowBinding bind(@NonNull View rootView) {
    // After a break, id still holds the resource id whose view was absent. Example: if alert is
    // found but beforeActualCome is not, id is R.id.beforeActualCome when control reaches the
    // throw.
    int id;
    missingId: {
      id = R.id.actual;
      TextView actual = ViewBindings.findChildViewById(rootView, id);
      if (actual == null) {
        break missingId;
      }

      id = R.id.alert;
      ImageView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.beforeActualCome;
      ImageView beforeActualCome = ViewBindings.findChildViewById(rootView, id);
      if (beforeActualCome == null) {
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
      PImageView imageCountries = ViewBindings.findChildViewById(rootView, id);
      if (imageCountries == null) {
        break missingId;
      }

      id = R.id.imageDone;
      ImageView imageDone = ViewBindings.findChildViewById(rootView, id);
      if (imageDone == null) {
        break missingId;
      }

      id = R.id.imageVolatility;
      PImageView imageVolatility = ViewBindings.findChildViewById(rootView, id);
      if (imageVolatility == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      // Only reached when all eleven views were found. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new CalendarRowBinding((LinearLayout) rootView, actual, alert, beforeActualCome,
          consensus, ic, imageCountries, imageDone, imageVolatility, name, previus, timeLeft);
    }
    // Looks up the text name of the failed id so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
