/*
 * Binds the rebate_account_row layout, whose root is a FrameLayout, to three TextView fields and
 * one AutofitTextView field. Inflation goes through inflate and then bind, which checks each child
 * id in turn. The finished object exposes the views as final public fields and the root through
 * getRoot.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

import me.grantland.widget.AutofitTextView;

public final class RebateAccountRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountId;

  @NonNull
  public final TextView brokerName;

  @NonNull
  public final TextView profit;

  @NonNull
  public final AutofitTextView status;

  private RebateAccountRowBinding(@NonNull FrameLayout rootView, @NonNull TextView accountId,
      @NonNull TextView brokerName, @NonNull TextView profit, @NonNull AutofitTextView status) {
    this.rootView = rootView;
    this.accountId = accountId;
    this.brokerName = brokerName;
    this.profit = profit;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RebateAccountRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RebateAccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the row view itself rather than parent, which
    // is what bind needs as its root.
    View root = inflater.inflate(R.layout.rebate_account_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RebateAccountRowBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search, so after a break it still holds the id that failed. The
    // success path leaves the block only through the return below.
    missingId: {
      id = R.id.accountId;
      TextView accountId = ViewBindings.findChildViewById(rootView, id);
      if (accountId == null) {
        break missingId;
      }

      id = R.id.brokerName;
      TextView brokerName = ViewBindings.findChildViewById(rootView, id);
      if (brokerName == null) {
        break missingId;
      }

      id = R.id.profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.status;
      // The result is assigned to AutofitTextView, so the layout must declare that widget under
      // this id. A plain TextView here would fail with ClassCastException.
      AutofitTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new RebateAccountRowBinding((FrameLayout) rootView, accountId, brokerName, profit,
          status);
    }
    // Example: a layout without profit reports "Missing required view with ID:" followed by the
    // resource name of R.id.profit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
