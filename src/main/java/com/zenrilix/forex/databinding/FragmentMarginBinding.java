/*
 * Binds R.layout.fragment_margin under a ScrollView root. inflate creates the views and bind
 * resolves twelve required ones by id into public final fields: four Spinners, an EditText, five
 * TextViews, a LinearLayout and the app's CustomAdLinearLayout. The fields stay fixed for the
 * binding's life. bind returns a complete instance or throws NullPointerException naming the first
 * missing id, so a partly bound object never escapes.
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

public final class FragmentMarginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner accountCurrency;

  /**
   * Typed as the app's CustomAdLinearLayout, so the layout must declare this id with that class or
   * a subclass, or the lookup fails with ClassCastException.
   */
  @NonNull
  public final CustomAdLinearLayout calculationAdView;

  @NonNull
  public final Spinner currencyPair;

  @NonNull
  public final TextView currentPriceName;

  @NonNull
  public final TextView currentPriceValue;

  @NonNull
  public final Spinner leverage;

  @NonNull
  public final TextView marginResult;

  @NonNull
  public final LinearLayout results;

  @NonNull
  public final TextView symbolName;

  /**
   * Typed as EditText, unlike the TextView label after it; each field's type must match the widget
   * class the layout declares for that id.
   */
  @NonNull
  public final EditText tradeSize;

  @NonNull
  public final TextView tradeSizeLabel;

  @NonNull
  public final Spinner tradeSizeType;

  /**
   * Stores the views that bind resolved, in the same order bind looks them up.
   */
  private FragmentMarginBinding(@NonNull ScrollView rootView, @NonNull Spinner accountCurrency,
      @NonNull CustomAdLinearLayout calculationAdView, @NonNull Spinner currencyPair,
      @NonNull TextView currentPriceName, @NonNull TextView currentPriceValue,
      @NonNull Spinner leverage, @NonNull TextView marginResult, @NonNull LinearLayout results,
      @NonNull TextView symbolName, @NonNull EditText tradeSize, @NonNull TextView tradeSizeLabel,
      @NonNull Spinner tradeSizeType) {
    this.rootView = rootView;
    this.accountCurrency = accountCurrency;
    this.calculationAdView = calculationAdView;
    this.currencyPair = currencyPair;
    this.currentPriceName = currentPriceName;
    this.currentPriceValue = currentPriceValue;
    this.leverage = leverage;
    this.marginResult = marginResult;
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

  @NonNull
  public static FragmentMarginBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so bind always gets the ScrollView itself. The manual addView
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarginBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it holds the id that was not found; when
    // several views are missing, lookup order decides which one is reported.
    missingId: {
      id = R.id.accountCurrency;
      Spinner accountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (accountCurrency == null) {
        break missingId;
      }

      id = R.id.calculationAdView;
      // The inferred type is checked at this assignment, so a found view of another class throws
      // ClassCastException instead of breaking out.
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

      id = R.id.leverage;
      Spinner leverage = ViewBindings.findChildViewById(rootView, id);
      if (leverage == null) {
        break missingId;
      }

      id = R.id.marginResult;
      TextView marginResult = ViewBindings.findChildViewById(rootView, id);
      if (marginResult == null) {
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

      // Runs only when all twelve lookups returned non-null; casting the root requires the
      // layout's top element to be a ScrollView.
      return new FragmentMarginBinding((ScrollView) rootView, accountCurrency, calculationAdView,
          currencyPair, currentPriceName, currentPriceValue, leverage, marginResult, results,
          symbolName, tradeSize, tradeSizeLabel, tradeSizeType);
    }
    // Example: with accountCurrency present and calculationAdView absent, the break leaves id as
    // R.id.calculationAdView, and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
