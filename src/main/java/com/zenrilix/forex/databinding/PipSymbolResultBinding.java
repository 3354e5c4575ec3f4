/*
 * Binds the pip_symbol_result view tree, a LinearLayout root holding four required TextViews, to
 * typed fields. Both inflate overloads route through bind, which looks the children up in the
 * order pipResult, priceResult, result, symbol. It throws a NullPointerException naming the first
 * id it cannot find; otherwise the views go into the private constructor and stay fixed.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class PipSymbolResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pipResult;

  @NonNull
  public final TextView priceResult;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView symbol;

  private PipSymbolResultBinding(@NonNull LinearLayout rootView, @NonNull TextView pipResult,
      @NonNull TextView priceResult, @NonNull TextView result, @NonNull TextView symbol) {
    this.rootView = rootView;
    this.pipResult = pipResult;
    this.priceResult = priceResult;
    this.result = result;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PipSymbolResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PipSymbolResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; here it only provides layout params,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.pip_symbol_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PipSymbolResultBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and leaves id set to the view that failed,
    // which the message below reports.
    missingId: {
      id = R.id.pipResult;
      TextView pipResult = ViewBindings.findChildViewById(rootView, id);
      if (pipResult == null) {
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

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups, so a wrong root type shows up as
      // ClassCastException only once every child was found.
      return new PipSymbolResultBinding((LinearLayout) rootView, pipResult, priceResult, result,
          symbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
