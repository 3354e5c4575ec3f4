/*
 * Exposes the views of R.layout.dialog_indicator, a ScrollView root with three rowColor
 * LinearLayouts, three color Views, three textColor TextViews and eight EditText fields, as public
 * final fields. inflate creates the tree and passes its root to bind. bind fetches all seventeen
 * children one by one, in alphabetical order of their ids, and only then calls the private
 * constructor. Because the lookup stops at the first absent id, a layout missing several views
 * reports just the earliest of them in that order, and callers never receive a partly filled
 * binding.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class DialogIndicatorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed only as View, so callers get the general View methods but no widget-specific ones
   * without a cast.
   */
  @NonNull
  public final View color1;

  @NonNull
  public final View color2;

  @NonNull
  public final View color3;

  /**
   * All eight inputs are EditText references only; the binding reads or converts none of their
   * contents.
   */
  @NonNull
  public final EditText deviations;

  @NonNull
  public final EditText fLongMacdPeriod;

  @NonNull
  public final EditText fPercent;

  @NonNull
  public final EditText fShortMacdPeriod;

  @NonNull
  public final EditText fSignalMacdPeriod;

  @NonNull
  public final EditText fSlowD;

  @NonNull
  public final EditText fSlowK;

  @NonNull
  public final EditText period;

  @NonNull
  public final LinearLayout rowColor1;

  @NonNull
  public final LinearLayout rowColor2;

  @NonNull
  public final LinearLayout rowColor3;

  @NonNull
  public final TextView textColor1;

  @NonNull
  public final TextView textColor2;

  @NonNull
  public final TextView textColor3;

  /**
   * Parameter order must match the argument order in the call at the end of bind. Several
   * neighbouring parameters share a type (EditText, LinearLayout, TextView), so a swap among them
   * still compiles and binds the wrong view to a field.
   */
  private DialogIndicatorBinding(@NonNull ScrollView rootView, @NonNull View color1,
      @NonNull View color2, @NonNull View color3, @NonNull EditText deviations,
      @NonNull EditText fLongMacdPeriod, @NonNull EditText fPercent,
      @NonNull EditText fShortMacdPeriod, @NonNull EditText fSignalMacdPeriod,
      @NonNull EditText fSlowD, @NonNull EditText fSlowK, @NonNull EditText period,
      @NonNull LinearLayout rowColor1, @NonNull LinearLayout rowColor2,
      @NonNull LinearLayout rowColor3, @NonNull TextView textColor1, @NonNull TextView textColor2,
      @NonNull TextView textColor3) {
    this.rootView = rootView;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.deviations = deviations;
    this.fLongMacdPeriod = fLongMacdPeriod;
    this.fPercent = fPercent;
    this.fShortMacdPeriod = fShortMacdPeriod;
    this.fSignalMacdPeriod = fSignalMacdPeriod;
    this.fSlowD = fSlowD;
    this.fSlowK = fSlowK;
    this.period = period;
    this.rowColor1 = rowColor1;
    this.rowColor2 = rowColor2;
    this.rowColor3 = rowColor3;
    this.textColor1 = textColor1;
    this.textColor2 = textColor2;
    this.textColor3 = textColor3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only to read layout parameters; adding it to parent happens
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIndicatorBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.color1;
      // Looked up as plain View, so any widget class under color1 is accepted. The typed lookups
      // below throw ClassCastException instead when the class does not match.
      View color1 = ViewBindings.findChildViewById(rootView, id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color2;
      View color2 = ViewBindings.findChildViewById(rootView, id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      View color3 = ViewBindings.findChildViewById(rootView, id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.deviations;
      EditText deviations = ViewBindings.findChildViewById(rootView, id);
      if (deviations == null) {
        break missingId;
      }

      id = R.id.fLongMacdPeriod;
      EditText fLongMacdPeriod = ViewBindings.findChildViewById(rootView, id);
      if (fLongMacdPeriod == null) {
        break missingId;
      }

      id = R.id.fPercent;
      EditText fPercent = ViewBindings.findChildViewById(rootView, id);
      if (fPercent == null) {
        break missingId;
      }

      id = R.id.fShortMacdPeriod;
      EditText fShortMacdPeriod = ViewBindings.findChildViewById(rootView, id);
      if (fShortMacdPeriod == null) {
        break missingId;
      }

      id = R.id.fSignalMacdPeriod;
      EditText fSignalMacdPeriod = ViewBindings.findChildViewById(rootView, id);
      if (fSignalMacdPeriod == null) {
        break missingId;
      }

      id = R.id.fSlowD;
      EditText fSlowD = ViewBindings.findChildViewById(rootView, id);
      if (fSlowD == null) {
        break missingId;
      }

      id = R.id.fSlowK;
      EditText fSlowK = ViewBindings.findChildViewById(rootView, id);
      if (fSlowK == null) {
        break missingId;
      }

      id = R.id.period;
      EditText period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.rowColor1;
      LinearLayout rowColor1 = ViewBindings.findChildViewById(rootView, id);
      if (rowColor1 == null) {
        break missingId;
      }

      id = R.id.rowColor2;
      LinearLayout rowColor2 = ViewBindings.findChildViewById(rootView, id);
      if (rowColor2 == null) {
        break missingId;
      }

      id = R.id.rowColor3;
      LinearLayout rowColor3 = ViewBindings.findChildViewById(rootView, id);
      if (rowColor3 == null) {
        break missingId;
      }

      id = R.id.textColor1;
      TextView textColor1 = ViewBindings.findChildViewById(rootView, id);
      if (textColor1 == null) {
        break missingId;
      }

      id = R.id.textColor2;
      TextView textColor2 = ViewBindings.findChildViewById(rootView, id);
      if (textColor2 == null) {
        break missingId;
      }

      id = R.id.textColor3;
      TextView textColor3 = ViewBindings.findChildViewById(rootView, id);
      if (textColor3 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a ScrollView.
      return new DialogIndicatorBinding((ScrollView) rootView, color1, color2, color3, deviations,
          fLongMacdPeriod, fPercent, fShortMacdPeriod, fSignalMacdPeriod, fSlowD, fSlowK, period,
          rowColor1, rowColor2, rowColor3, textColor1, textColor2, textColor3);
    }
    // id still holds the lookup that failed, which getResourceName turns into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
