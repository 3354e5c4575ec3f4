/*
 * Binds the calculate_button layout: a LinearLayout root holding a calculate button, a
 * CustomAdLinearLayout and a cleanAll row. inflate builds it and passes the root to bind. bind
 * fetches the three children by id in that order and returns a holder only when all are present;
 * otherwise it throws with the name of the first missing id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.CustomAdLinearLayout;

public final class CalculateButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button calculate;

  @NonNull
  public final CustomAdLinearLayout calculationAdView;

  /**
   * Held as a LinearLayout, so the view under cleanAll must be one or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout cleanAll;

  private CalculateButtonBinding(@NonNull LinearLayout rootView, @NonNull Button calculate,
      @NonNull CustomAdLinearLayout calculationAdView, @NonNull LinearLayout cleanAll) {
    this.rootView = rootView;
    this.calculate = calculate;
    this.calculationAdView = calculationAdView;
    this.cleanAll = cleanAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalculateButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculateButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the addView below attaches and needs a non-null parent.
    View root = inflater.inflate(R.layout.calculate_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalculateButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If calculationAdView is absent, for example, id stays at R.id.calculationAdView and cleanAll
    // is never looked up.
    missingId: {
      id = R.id.calculate;
      Button calculate = ViewBindings.findChildViewById(rootView, id);
      if (calculate == null) {
        break missingId;
      }

      id = R.id.calculationAdView;
      CustomAdLinearLayout calculationAdView = ViewBindings.findChildViewById(rootView, id);
      if (calculationAdView == null) {
        break missingId;
      }

      id = R.id.cleanAll;
      LinearLayout cleanAll = ViewBindings.findChildViewById(rootView, id);
      if (cleanAll == null) {
        break missingId;
      }

      return new CalculateButtonBinding((LinearLayout) rootView, calculate, calculationAdView,
          cleanAll);
    }
    // Resolves the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
