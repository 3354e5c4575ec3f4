/*
 * Binds the leverage screen's layout to typed view references. inflate loads
 * R.layout.fragment_leverage and passes the root to bind. bind looks up thirteen child views by
 * id, covering the spinners, input fields, labels, the results container and the ad container.
 * Only if all are found does it call the private constructor, with the root cast to ScrollView.
 * Callers display getRoot() and work with the final public fields.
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
import com.zenrilix.forex.objects.CustomAdLinearLayout;

/**
 * Instances exist only after a successful bind, since the constructor is private.
 */
public final class FragmentLeverageBinding implements ViewBinding {
  /**
   * The layout's top-level ScrollView, exposed through getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner accountCurrency;

  @NonNull
  public final CustomAdLinearLayout calculationAdView;

  @NonNull
  public final Spinner currencyPair;

  @NonNull
  public final TextView currentPriceName;

  @NonNull
  public final TextView currentPriceValue;

  @NonNull
  public final TextView leverageResult;

  @NonNull
  public final EditText marginEditText;

  @NonNull
  public final TextView pipsLabel;

  @NonNull
  public final LinearLayout results;

  @NonNull
  public final TextView symbolName;

  @NonNull
  public final EditText tradeSize;

  @NonNull
  public final TextView tradeSizeLabel;

  @NonNull
  public final Spinner tradeSizeType;

  /**
   * Copies thirteen child references plus the root. Order matters because many parameters share
   * the TextView, EditText or Spinner type, and a swapped argument would compile silently.
   */
  private FragmentLeverageBinding(@NonNull ScrollView rootView,
      @NonNull Spinner accountCurrency, @NonNull CustomAdLinearLayout calculationAdView,
      @NonNull Spinner currencyPair, @NonNull TextView currentPriceName,
      @NonNull TextView currentPriceValue, @NonNull TextView leverageResult,
      @NonNull EditText marginEditText, @NonNull TextView pipsLabel,
      @NonNull LinearLayout results, @NonNull TextView symbolName, @NonNull EditText tradeSize,
      @NonNull TextView tradeSizeLabel, @NonNull Spinner tradeSizeType) {
    this.rootView = rootView;
    this.accountCurrency = accountCurrency;
    this.calculationAdView = calculationAdView;
    this.currencyPair = currencyPair;
    this.currentPriceName = currentPriceName;
    this.currentPriceValue = currentPriceValue;
    this.leverageResult = leverageResult;
    this.marginEditText = marginEditText;
    this.pipsLabel = pipsLabel;
    this.results = results;
    this.symbolName = symbolName;
    this.tradeSize = tradeSize;
    this.tradeSizeLabel = tradeSizeLabel;
    this.tradeSizeType = tradeSizeType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container layout parameters are applied and nothing is
   * attached.
   */
  @NonNull
  public static FragmentLeverageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. The parent
    // still informs layout parameters.
    View root = inflater.inflate(R.layout.fragment_leverage, parent, false);
    // A null parent with attachToParent set to true would fail at addView, so callers must pass a
    // parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeverageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and reaches the exception code, with id still
    // holding the id of the view that was not found.
    missingId: {
      id = R.id.accountCurrency;
      Spinner accountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (accountCurrency == null) {
        break missingId;
      }

      id = R.id.calculationAdView;
      CustomAdLinearLayout calculationAdView = ViewBindings.findChildViewById(rootView, id);
      if (calculationAdView == null) {
        break missingId;
      }

      id = R.id.currencyPair;
      Spinner currencyPair = ViewBindings.findChildViewById(rootView, id);
      if (currencyPair == null) {
        break missingId;
      }

      id = R.id.currentPriceName;
      TextView currentPriceName = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceName == null) {
        break missingId;
      }

      id = R.id.currentPriceValue;
      TextView currentPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceValue == null) {
        break missingId;
      }

      // For example, if leverageResult is missing, five lookups have already succeeded, id is
      // R.id.leverageResult, and that name appears in the message.
      id = R.id.leverageResult;
      TextView leverageResult = ViewBindings.findChildViewById(rootView, id);
      if (leverageResult == null) {
        break missingId;
      }

      id = R.id.marginEditText;
      EditText marginEditText = ViewBindings.findChildViewById(rootView, id);
      if (marginEditText == null) {
        break missingId;
      }

      id = R.id.pipsLabel;
      TextView pipsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pipsLabel == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.symbolName;
      TextView symbolName = ViewBindings.findChildViewById(rootView, id);
      if (symbolName == null) {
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

      // The root must be a ScrollView, or the cast throws ClassCastException after all lookups
      // have succeeded.
      return new FragmentLeverageBinding((ScrollView) rootView, accountCurrency,
          calculationAdView, currencyPair, currentPriceName, currentPriceValue, leverageResult,
          marginEditText, pipsLabel, results, symbolName, tradeSize, tradeSizeLabel, tradeSizeType);
    }
    // getResourceName gives the readable package:type/entry form of the failing id for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
