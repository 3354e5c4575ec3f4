/*
 * Binds the signal_order_group_row layout, a LinearLayout root holding one AutofitTextView and
 * three TextViews. inflate builds the view tree and passes it to bind. bind resolves each id in
 * the order action, lots, profit, symbol, then either constructs the binding or throws. The
 * binding keeps no state beyond these final references.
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

public final class SignalOrderGroupRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView action;

  @NonNull
  public final TextView lots;

  @NonNull
  public final TextView profit;

  @NonNull
  public final TextView symbol;

  private SignalOrderGroupRowBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView action, @NonNull TextView lots, @NonNull TextView profit,
      @NonNull TextView symbol) {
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
  public static SignalOrderGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalOrderGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, but only when attachToParent is false, because the next step calls
    // addView on it.
    View root = inflater.inflate(R.layout.signal_order_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalOrderGroupRowBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing id is reported; once a break happens, the later ids are never
    // searched.
    missingId: {
      id = R.id.action;
      // action is typed AutofitTextView, so the layout must declare that widget under this id, or
      // the assignment fails with ClassCastException.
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

      return new SignalOrderGroupRowBinding((LinearLayout) rootView, action, lots, profit, symbol);
    }
    // Example: a layout without symbol ends here with id equal to R.id.symbol, and the exception
    // text ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
