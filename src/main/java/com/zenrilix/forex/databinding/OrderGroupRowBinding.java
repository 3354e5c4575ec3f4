/*
 * Binds one order group row of the order_group_row layout: an auto-fitting action text plus lots,
 * profit and symbol texts under a LinearLayout root. inflate builds the tree, and bind checks the
 * four children in the order action, lots, profit, symbol, throwing a NullPointerException for the
 * first one absent. The returned binding keeps final references to those views, so later reads
 * need no further lookups.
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

import me.grantland.widget.AutofitTextView;

public final class OrderGroupRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AutofitTextView, so the view with id action must be that class or a subclass, or the
   * assignment from findChildViewById in bind throws ClassCastException.
   */
  @NonNull
  public final AutofitTextView action;

  @NonNull
  public final TextView lots;

  @NonNull
  public final TextView profit;

  @NonNull
  public final TextView symbol;

  private OrderGroupRowBinding(@NonNull LinearLayout rootView, @NonNull AutofitTextView action,
      @NonNull TextView lots, @NonNull TextView profit, @NonNull TextView symbol) {
    this.rootView = rootView;
    this.action = action;
    this.lots = lots;
    this.profit = profit;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for layout params; attaching is done by addView below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderGroupRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.action;
      AutofitTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.lots;
      TextView lots = ViewBindings.findChildViewById(rootView, id);
      if (lots == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      return new OrderGroupRowBinding((LinearLayout) rootView, action, lots, profit, symbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
