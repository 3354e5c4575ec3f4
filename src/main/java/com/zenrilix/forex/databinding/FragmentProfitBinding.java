/*
 * Binds the profit layout's spinners, price and size inputs, buy and sell radio controls and
 * result views to typed fields. Inflation and binding follow one path: either inflate overload
 * inflates the layout and passes its root to bind. bind looks up each required child by id, gives
 * up at the first one that is missing, and otherwise hands all of them to the private constructor.
 * The scrollView field is the root itself, not a child found by id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

/**
 * The fields are final and set once by the constructor, so a binding stays tied to the root it was
 * built from; a newly inflated layout needs a new binding.
 */
public final class FragmentProfitBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner accountCurrency;

  /**
   * buy and sell are found by their own ids, not through the direction RadioGroup, so each lookup
   * can fail on its own.
   */
  @NonNull
  public final RadioButton buy;

  @NonNull
  public final EditText closePrice;

  @NonNull
  public final Spinner currencyPair;

  @NonNull
  public final RadioGroup direction;

  @NonNull
  public final EditText openPrice;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final LinearLayout results;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RadioButton sell;

  @NonNull
  public final LinearLayout stopLossByPriceSection;

  @NonNull
  public final EditText tradeSize;

  @NonNull
  public final TextView tradeSizeLabel;

  @NonNull
  public final Spinner tradeSizeType;

  /**
   * Called only from bind once every lookup has succeeded, so it takes the values as given,
   * without checks.
   */
  private FragmentProfitBinding(@NonNull ScrollView rootView, @NonNull Spinner accountCurrency,
      @NonNull RadioButton buy, @NonNull EditText closePrice, @NonNull Spinner currencyPair,
      @NonNull RadioGroup direction, @NonNull EditText openPrice, @NonNull TextView resultTextView,
      @NonNull LinearLayout results, @NonNull ScrollView scrollView, @NonNull RadioButton sell,
      @NonNull LinearLayout stopLossByPriceSection, @NonNull EditText tradeSize,
      @NonNull TextView tradeSizeLabel, @NonNull Spinner tradeSizeType) {
    this.rootView = rootView;
    this.accountCurrency = accountCurrency;
    this.buy = buy;
    this.closePrice = closePrice;
    this.currencyPair = currencyPair;
    this.direction = direction;
    this.openPrice = openPrice;
    this.resultTextView = resultTextView;
    this.results = results;
    this.scrollView = scrollView;
    this.sell = sell;
    this.stopLossByPriceSection = stopLossByPriceSection;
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
  public static FragmentProfitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, there is no container to build layout params from, and the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; adding the root to it happens below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfitBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, reporting its id.
    int id;
    // Each lookup first stores its id, so a break leaves id on the view that failed; for example,
    // if accountCurrency, buy and closePrice are found but currencyPair is not, the error names
    // currencyPair and no later view is searched.
    missingId: {
      id = R.id.accountCurrency;
      Spinner accountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (accountCurrency == null) {
        break missingId;
      }

      id = R.id.buy;
      RadioButton buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.closePrice;
      EditText closePrice = ViewBindings.findChildViewById(rootView, id);
      if (closePrice == null) {
        break missingId;
      }

      id = R.id.currencyPair;
      Spinner currencyPair = ViewBindings.findChildViewById(rootView, id);
      if (currencyPair == null) {
        break missingId;
      }

      id = R.id.direction;
      RadioGroup direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.openPrice;
      EditText openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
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

      // Taken from the root with a cast instead of a lookup, so there is no missing-view check for
      // it; a root that is not a ScrollView fails here with a ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.sell;
      RadioButton sell = ViewBindings.findChildViewById(rootView, id);
      if (sell == null) {
        break missingId;
      }

      id = R.id.stopLossByPriceSection;
      LinearLayout stopLossByPriceSection = ViewBindings.findChildViewById(rootView, id);
      if (stopLossByPriceSection == null) {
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

      // Reached only when all thirteen lookups return views; the root is cast once more, so
      // rootView and scrollView get the same ScrollView.
      return new FragmentProfitBinding((ScrollView) rootView, accountCurrency, buy, closePrice,
          currencyPair, direction, openPrice, resultTextView, results, scrollView, sell,
          stopLossByPriceSection, tradeSize, tradeSizeLabel, tradeSizeType);
    }
    // The numeric id is turned into its resource name, so the message shows a name ending in, for
    // example, id/currencyPair rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
