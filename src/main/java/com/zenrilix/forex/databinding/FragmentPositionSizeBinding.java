/*
 * Binds the views of the position size layout to typed fields, so callers can reach its spinners,
 * input fields, sections and result labels without doing their own lookups. Either inflate
 * overload inflates the layout and hands the new root to bind. bind looks up each required child
 * by id, stops at the first one that is absent, and otherwise passes all of them to the private
 * constructor. The root must be a ScrollView, and the scrollView field is filled with that root
 * itself, so both names refer to one view.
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
 * Instances come only from bind, so every public field is set once and is never null; the fields
 * are final, so each newly inflated root needs a new binding.
 */
public final class FragmentPositionSizeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner accountCurrency;

  @NonNull
  public final EditText accountSize;

  @NonNull
  public final TextView amountAtRisk;

  @NonNull
  public final LinearLayout amountAtRiskSection;

  @NonNull
  public final Spinner currencyPair;

  @NonNull
  public final TextView moneyTextView;

  @NonNull
  public final TextView positionSwitchButton;

  @NonNull
  public final TextView positionUnits;

  @NonNull
  public final LinearLayout results;

  @NonNull
  public final EditText riskByRatio;

  @NonNull
  public final TextView riskTextView;

  /**
   * Not found by id: bind fills it with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView standardLots;

  @NonNull
  public final EditText stopLossInPips;

  @NonNull
  public final LinearLayout stopLossInPipsSection;

  @NonNull
  public final TextView symbolName;

  @NonNull
  public final LinearLayout symbolNameLayout;

  @NonNull
  public final TextView symbolPrice;

  @NonNull
  public final EditText tradeSize;

  @NonNull
  public final TextView tradeSizeLabel;

  @NonNull
  public final Spinner tradeSizeType;

  /**
   * Private and called only from bind after every lookup has succeeded, so it does no checks of
   * its own and just stores each argument in the field of the same name.
   */
  private FragmentPositionSizeBinding(@NonNull ScrollView rootView, @NonNull Spinner accountCurrency,
      @NonNull EditText accountSize, @NonNull TextView amountAtRisk,
      @NonNull LinearLayout amountAtRiskSection, @NonNull Spinner currencyPair,
      @NonNull TextView moneyTextView, @NonNull TextView positionSwitchButton,
      @NonNull TextView positionUnits, @NonNull LinearLayout results,
      @NonNull EditText riskByRatio, @NonNull TextView riskTextView, @NonNull ScrollView scrollView,
      @NonNull TextView standardLots, @NonNull EditText stopLossInPips,
      @NonNull LinearLayout stopLossInPipsSection, @NonNull TextView symbolName,
      @NonNull LinearLayout symbolNameLayout, @NonNull TextView symbolPrice,
      @NonNull EditText tradeSize, @NonNull TextView tradeSizeLabel,
      @NonNull Spinner tradeSizeType) {
    this.rootView = rootView;
    this.accountCurrency = accountCurrency;
    this.accountSize = accountSize;
    this.amountAtRisk = amountAtRisk;
    this.amountAtRiskSection = amountAtRiskSection;
    this.currencyPair = currencyPair;
    this.moneyTextView = moneyTextView;
    this.positionSwitchButton = positionSwitchButton;
    this.positionUnits = positionUnits;
    this.results = results;
    this.riskByRatio = riskByRatio;
    this.riskTextView = riskTextView;
    this.scrollView = scrollView;
    this.standardLots = standardLots;
    this.stopLossInPips = stopLossInPips;
    this.stopLossInPipsSection = stopLossInPipsSection;
    this.symbolName = symbolName;
    this.symbolNameLayout = symbolNameLayout;
    this.symbolPrice = symbolPrice;
    this.tradeSize = tradeSize;
    this.tradeSizeLabel = tradeSizeLabel;
    this.tradeSizeType = tradeSizeType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositionSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPositionSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, while
    // attachToRoot stays false; the root is added by hand below only when attachToParent is set,
    // so a parent is needed in that case.
    View root = inflater.inflate(R.layout.fragment_position_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All checking that the layout holds every required child happens in bind, for both inflate
    // overloads.
    return bind(root);
  }

  @NonNull
  public static FragmentPositionSizeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, reporting its id.
    int id;
    // id is updated before each lookup, so when the block is left early it holds the id that
    // failed; for example, if accountCurrency and accountSize are found but amountAtRisk is not,
    // the error names amountAtRisk and no later view is searched.
    missingId: {
      id = R.id.accountCurrency;
      // findChildViewById searches the children below rootView, so the root itself can never
      // satisfy one of these lookups.
      Spinner accountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (accountCurrency == null) {
        break missingId;
      }

      id = R.id.accountSize;
      EditText accountSize = ViewBindings.findChildViewById(rootView, id);
      if (accountSize == null) {
        break missingId;
      }

      id = R.id.amountAtRisk;
      TextView amountAtRisk = ViewBindings.findChildViewById(rootView, id);
      if (amountAtRisk == null) {
        break missingId;
      }

      id = R.id.amountAtRiskSection;
      LinearLayout amountAtRiskSection = ViewBindings.findChildViewById(rootView, id);
      if (amountAtRiskSection == null) {
        break missingId;
      }

      id = R.id.currencyPair;
      Spinner currencyPair = ViewBindings.findChildViewById(rootView, id);
      if (currencyPair == null) {
        break missingId;
      }

      id = R.id.moneyTextView;
      TextView moneyTextView = ViewBindings.findChildViewById(rootView, id);
      if (moneyTextView == null) {
        break missingId;
      }

      id = R.id.positionSwitchButton;
      TextView positionSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (positionSwitchButton == null) {
        break missingId;
      }

      id = R.id.positionUnits;
      TextView positionUnits = ViewBindings.findChildViewById(rootView, id);
      if (positionUnits == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.riskByRatio;
      EditText riskByRatio = ViewBindings.findChildViewById(rootView, id);
      if (riskByRatio == null) {
        break missingId;
      }

      id = R.id.riskTextView;
      TextView riskTextView = ViewBindings.findChildViewById(rootView, id);
      if (riskTextView == null) {
        break missingId;
      }

      // The root is cast rather than found by id, and it has no null check; a root that is not a
      // ScrollView fails here with a ClassCastException instead of the missing-view error.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.standardLots;
      TextView standardLots = ViewBindings.findChildViewById(rootView, id);
      if (standardLots == null) {
        break missingId;
      }

      id = R.id.stopLossInPips;
      EditText stopLossInPips = ViewBindings.findChildViewById(rootView, id);
      if (stopLossInPips == null) {
        break missingId;
      }

      id = R.id.stopLossInPipsSection;
      LinearLayout stopLossInPipsSection = ViewBindings.findChildViewById(rootView, id);
      if (stopLossInPipsSection == null) {
        break missingId;
      }

      id = R.id.symbolName;
      TextView symbolName = ViewBindings.findChildViewById(rootView, id);
      if (symbolName == null) {
        break missingId;
      }

      id = R.id.symbolNameLayout;
      LinearLayout symbolNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (symbolNameLayout == null) {
        break missingId;
      }

      id = R.id.symbolPrice;
      TextView symbolPrice = ViewBindings.findChildViewById(rootView, id);
      if (symbolPrice == null) {
        break missingId;
      }

      id = R.id.tradeSize;
      EditText tradeSize = ViewBindings.findChildViewById(rootView, id);
      if (tradeSize == null) {
        break missingId;
      }

      id = R.id.tradeSizeLabel;
      TextView tradeSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tradeSizeLabel == null) {
        break missingId;
      }

      id = R.id.tradeSizeType;
      Spinner tradeSizeType = ViewBindings.findChildViewById(rootView, id);
      if (tradeSizeType == null) {
        break missingId;
      }

      // Reached only when all twenty lookups return views; the root is cast again for the
      // constructor, so rootView and scrollView receive the same ScrollView.
      return new FragmentPositionSizeBinding((ScrollView) rootView, accountCurrency, accountSize,
          amountAtRisk, amountAtRiskSection, currencyPair, moneyTextView, positionSwitchButton,
          positionUnits, results, riskByRatio, riskTextView, scrollView, standardLots,
          stopLossInPips, stopLossInPipsSection, symbolName, symbolNameLayout, symbolPrice, tradeSize,
          tradeSizeLabel, tradeSizeType);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a name ending in id/amountAtRisk rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise on bind's return
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
