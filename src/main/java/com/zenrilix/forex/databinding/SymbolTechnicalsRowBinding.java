/*
 * Wraps the symbol_technicals_row layout, exposing its buy, pattern and sell text views and an
 * inner row LinearLayout under a LinearLayout root. Both inflate overloads end in bind, which
 * looks up the four children in a fixed order. It builds the holder only when all four are
 * present, and otherwise throws naming the first missing ID.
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

public final class SymbolTechnicalsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView pattern;

  /**
   * Found among the root's descendants by ID, so it is a separate view from the one getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView sell;

  private SymbolTechnicalsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull TextView pattern, @NonNull LinearLayout row, @NonNull TextView sell) {
    this.rootView = rootView;
    this.buy = buy;
    this.pattern = pattern;
    this.row = row;
    this.sell = sell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SymbolTechnicalsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymbolTechnicalsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only. The optional addView that follows needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.symbol_technicals_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymbolTechnicalsRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // The lookup order buy, pattern, row, sell decides which ID is reported. For example, with
      // pattern and sell both missing, id holds R.id.pattern when the block is left.
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.pattern;
      TextView pattern = ViewBindings.findChildViewById(rootView, id);
      if (pattern == null) {
        break missingId;
      }

      id = R.id.row;
      // findChildViewById is generic, so a view with this ID that is not a LinearLayout fails with
      // ClassCastException at this assignment rather than returning null.
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.sell;
      TextView sell = ViewBindings.findChildViewById(rootView, id);
      if (sell == null) {
        break missingId;
      }

      return new SymbolTechnicalsRowBinding((LinearLayout) rootView, buy, pattern, row, sell);
    }
    // Reached only through a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
