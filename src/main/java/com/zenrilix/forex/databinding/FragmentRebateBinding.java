/*
 * Holds typed references to the views of the fragment_rebate layout, whose root is a ScrollView.
 * Either inflate overload builds the view tree and hands its root to bind, and callers that
 * already have a tree can call bind directly. bind looks up each required child by id in a fixed
 * order and builds the binding only when every lookup succeeds. All fields are final and set once
 * in the private constructor, so a binding always describes one inflated tree. A missing child
 * stops binding with a NullPointerException that names the first absent id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

/**
 * Instances come only from the static factories because the constructor is private, so every field
 * is non-null once an instance exists.
 */
public final class FragmentRebateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is the single accessor the ViewBinding
   * interface demands.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner currencyPair;

  @NonNull
  public final TextView currencyPairTitle;

  @NonNull
  public final Spinner depositCurrency;

  @NonNull
  public final EditText lots;

  @NonNull
  public final Spinner rebateCurrency;

  @NonNull
  public final EditText rebatePerLot;

  @NonNull
  public final Spinner rebateType;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final LinearLayout results;

  /**
   * Same object as rootView, because bind casts the root into this field instead of looking up a
   * child.
   */
  @NonNull
  public final ScrollView scrollView;

  private FragmentRebateBinding(@NonNull ScrollView rootView, @NonNull Spinner currencyPair,
      @NonNull TextView currencyPairTitle, @NonNull Spinner depositCurrency, @NonNull EditText lots,
      @NonNull Spinner rebateCurrency, @NonNull EditText rebatePerLot, @NonNull Spinner rebateType,
      @NonNull TextView resultTextView, @NonNull LinearLayout results,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.currencyPair = currencyPair;
    this.currencyPairTitle = currencyPairTitle;
    this.depositCurrency = depositCurrency;
    this.lots = lots;
    this.rebateCurrency = rebateCurrency;
    this.rebatePerLot = rebatePerLot;
    this.rebateType = rebateType;
    this.resultTextView = resultTextView;
    this.results = results;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRebateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters generated from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRebateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root; false
    // keeps the inflater from attaching, so attachment happens in one place below.
    View root = inflater.inflate(R.layout.fragment_rebate, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRebateBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // A break leaves this block with id still holding the resource that was not found and falls
    // through to the throw; reaching the return means all nine child lookups succeeded.
    missingId: {
      id = R.id.currencyPair;
      // findChildViewById is generic, so the cast to Spinner happens on this assignment and throws
      // ClassCastException if the view with this id has another type.
      Spinner currencyPair = ViewBindings.findChildViewById(rootView, id);
      if (currencyPair == null) {
        break missingId;
      }

      id = R.id.currencyPairTitle;
      TextView currencyPairTitle = ViewBindings.findChildViewById(rootView, id);
      if (currencyPairTitle == null) {
        break missingId;
      }

      id = R.id.depositCurrency;
      Spinner depositCurrency = ViewBindings.findChildViewById(rootView, id);
      if (depositCurrency == null) {
        break missingId;
      }

      id = R.id.lots;
      EditText lots = ViewBindings.findChildViewById(rootView, id);
      if (lots == null) {
        break missingId;
      }

      id = R.id.rebateCurrency;
      Spinner rebateCurrency = ViewBindings.findChildViewById(rootView, id);
      if (rebateCurrency == null) {
        break missingId;
      }

      id = R.id.rebatePerLot;
      EditText rebatePerLot = ViewBindings.findChildViewById(rootView, id);
      if (rebatePerLot == null) {
        break missingId;
      }

      id = R.id.rebateType;
      Spinner rebateType = ViewBindings.findChildViewById(rootView, id);
      if (rebateType == null) {
        break missingId;
      }

      id = R.id.resultTextView;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, and the cast throws ClassCastException
      // if the root is not a ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      return new FragmentRebateBinding((ScrollView) rootView, currencyPair, currencyPairTitle,
          depositCurrency, lots, rebateCurrency, rebatePerLot, rebateType, resultTextView, results,
          scrollView);
    }
    // getResourceName gives the qualified package:type/entry form, so the message names exactly
    // which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
