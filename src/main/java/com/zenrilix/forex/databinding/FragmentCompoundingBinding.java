/*
 * Binds the compounding screen's layout to typed view references. inflate loads
 * R.layout.fragment_compounding and hands the root to bind, which looks up eleven child views by
 * id and passes them, with the root cast to RelativeLayout, to the private constructor. All fields
 * are final, so a binding reflects only the one view tree it was built from. Callers show
 * getRoot() and read inputs and results through the public fields.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.CustomAdLinearLayout;

/**
 * Holds one reference per required view; instances come only from bind, since the constructor is
 * private.
 */
public final class FragmentCompoundingBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot() with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView bodyScrollView;

  @NonNull
  public final CustomAdLinearLayout calculationAdView;

  @NonNull
  public final LinearLayout fillableArea1;

  @NonNull
  public final EditText gainPerPeriod;

  @NonNull
  public final HorizontalScrollView headScrollView;

  @NonNull
  public final EditText periods;

  @NonNull
  public final TextView periodsErrorLabel;

  @NonNull
  public final TableLayout scrollablePart;

  @NonNull
  public final EditText startingBalance;

  @NonNull
  public final TableLayout tableHeader;

  @NonNull
  public final LinearLayout tableLinearLayout;

  /**
   * Stores references that bind has already checked for null and does no checks of its own, so it
   * must stay reachable only through bind.
   */
  private FragmentCompoundingBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView bodyScrollView,
      @NonNull CustomAdLinearLayout calculationAdView, @NonNull LinearLayout fillableArea1,
      @NonNull EditText gainPerPeriod, @NonNull HorizontalScrollView headScrollView,
      @NonNull EditText periods, @NonNull TextView periodsErrorLabel,
      @NonNull TableLayout scrollablePart, @NonNull EditText startingBalance,
      @NonNull TableLayout tableHeader, @NonNull LinearLayout tableLinearLayout) {
    this.rootView = rootView;
    this.bodyScrollView = bodyScrollView;
    this.calculationAdView = calculationAdView;
    this.fillableArea1 = fillableArea1;
    this.gainPerPeriod = gainPerPeriod;
    this.headScrollView = headScrollView;
    this.periods = periods;
    this.periodsErrorLabel = periodsErrorLabel;
    this.scrollablePart = scrollablePart;
    this.startingBalance = startingBalance;
    this.tableHeader = tableHeader;
    this.tableLinearLayout = tableLinearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentCompoundingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompoundingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater derive layout parameters from
    // the parent without adding the view. Attachment is done separately below, so bind always
    // receives the layout root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_compounding, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompoundingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the failing view's id. Reaching the return means all eleven lookups succeeded.
    missingId: {
      id = R.id.bodyScrollView;
      HorizontalScrollView bodyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bodyScrollView == null) {
        break missingId;
      }

      id = R.id.calculationAdView;
      CustomAdLinearLayout calculationAdView = ViewBindings.findChildViewById(rootView, id);
      if (calculationAdView == null) {
        break missingId;
      }

      id = R.id.fillable_area1;
      LinearLayout fillableArea1 = ViewBindings.findChildViewById(rootView, id);
      if (fillableArea1 == null) {
        break missingId;
      }

      // For example, if this lookup returns null, the first three views were found, id now equals
      // R.id.gainPerPeriod, and the exception message names that entry.
      id = R.id.gainPerPeriod;
      EditText gainPerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (gainPerPeriod == null) {
        break missingId;
      }

      id = R.id.headScrollView;
      HorizontalScrollView headScrollView = ViewBindings.findChildViewById(rootView, id);
      if (headScrollView == null) {
        break missingId;
      }

      id = R.id.periods;
      EditText periods = ViewBindings.findChildViewById(rootView, id);
      if (periods == null) {
        break missingId;
      }

      id = R.id.periodsErrorLabel;
      TextView periodsErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodsErrorLabel == null) {
        break missingId;
      }

      id = R.id.scrollablePart;
      TableLayout scrollablePart = ViewBindings.findChildViewById(rootView, id);
      if (scrollablePart == null) {
        break missingId;
      }

      id = R.id.startingBalance;
      EditText startingBalance = ViewBindings.findChildViewById(rootView, id);
      if (startingBalance == null) {
        break missingId;
      }

      id = R.id.table_header;
      TableLayout tableHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableHeader == null) {
        break missingId;
      }

      id = R.id.tableLinearLayout;
      LinearLayout tableLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLinearLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new FragmentCompoundingBinding((RelativeLayout) rootView, bodyScrollView,
          calculationAdView, fillableArea1, gainPerPeriod, headScrollView, periods,
          periodsErrorLabel, scrollablePart, startingBalance, tableHeader, tableLinearLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
