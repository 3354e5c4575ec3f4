/*
 * Binds the pip value layout to typed references for its input fields, spinners, labels and result
 * text views, under a scroll view root. inflate builds the tree from the layout resource and
 * passes it to bind. bind resolves twelve children by id in a fixed order and takes the root
 * itself as the scrollView field. Because the fields are final and set only once, a holder always
 * refers to one view tree. Callers then read values from the fields and write results to them
 * through this holder.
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
import com.zenrilix.forex.design.ui.MultiSelectionSpinner;

public final class FragmentPipvalueBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner accountCurrency;

  @NonNull
  public final MultiSelectionSpinner currencyPair;

  @NonNull
  public final TextView pipValueResult;

  @NonNull
  public final EditText pips;

  @NonNull
  public final TextView pipsLabel;

  @NonNull
  public final TextView priceResult;

  @NonNull
  public final TextView result;

  /**
   * This is the same object as rootView, not a separate child. bind assigns it from the root
   * instead of searching by id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final LinearLayout symbolResults;

  @NonNull
  public final EditText tradeSize;

  @NonNull
  public final TextView tradeSizeLabel;

  @NonNull
  public final Spinner tradeSizeType;

  /**
   * Both rootView and scrollView receive the same instance. Callers can reach the root either
   * through getRoot or through this public field.
   */
  private FragmentPipvalueBinding(@NonNull ScrollView rootView, @NonNull Spinner accountCurrency,
      @NonNull MultiSelectionSpinner currencyPair, @NonNull TextView pipValueResult,
      @NonNull EditText pips, @NonNull TextView pipsLabel, @NonNull TextView priceResult,
      @NonNull TextView result, @NonNull ScrollView scrollView, @NonNull TextView symbol,
      @NonNull LinearLayout symbolResults, @NonNull EditText tradeSize,
      @NonNull TextView tradeSizeLabel, @NonNull Spinner tradeSizeType) {
    this.rootView = rootView;
    this.accountCurrency = accountCurrency;
    this.currencyPair = currencyPair;
    this.pipValueResult = pipValueResult;
    this.pips = pips;
    this.pipsLabel = pipsLabel;
    this.priceResult = priceResult;
    this.result = result;
    this.scrollView = scrollView;
    this.symbol = symbol;
    this.symbolResults = symbolResults;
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
  public static FragmentPipvalueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipvalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below on request. The
    // method therefore always returns the inflated root, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pipvalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipvalueBinding bind(@NonNull View rootView) {
    int id;
    // Each child's id is stored in id right before the lookup, so a break leaves the id of the
    // first absent view for the error message. The lookups run in field order, from
    // accountCurrency through tradeSizeType.
    missingId: {
      id = R.id.accountCurrency;
      Spinner accountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (accountCurrency == null) {
        break missingId;
      }

      id = R.id.currencyPair;
      MultiSelectionSpinner currencyPair = ViewBindings.findChildViewById(rootView, id);
      if (currencyPair == null) {
        break missingId;
      }

      id = R.id.pipValueResult;
      TextView pipValueResult = ViewBindings.findChildViewById(rootView, id);
      if (pipValueResult == null) {
        break missingId;
      }

      id = R.id.pips;
      EditText pips = ViewBindings.findChildViewById(rootView, id);
      if (pips == null) {
        break missingId;
      }

      id = R.id.pipsLabel;
      TextView pipsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pipsLabel == null) {
        break missingId;
      }

      id = R.id.priceResult;
      TextView priceResult = ViewBindings.findChildViewById(rootView, id);
      if (priceResult == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // No id lookup is needed here, because the scroll view is the root itself. This cast runs
      // after the first seven lookups. If the root is not a ScrollView, the cast throws a
      // ClassCastException before symbol and the other later children are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.symbolResults;
      LinearLayout symbolResults = ViewBindings.findChildViewById(rootView, id);
      if (symbolResults == null) {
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

      // The root is cast a second time here for the rootView parameter; that cast cannot fail,
      // because the same cast already succeeded above.
      return new FragmentPipvalueBinding((ScrollView) rootView, accountCurrency, currencyPair,
          pipValueResult, pips, pipsLabel, priceResult, result, scrollView, symbol, symbolResults,
          tradeSize, tradeSizeLabel, tradeSizeType);
    }
    // This is reached only through a break, and at that point id holds the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
