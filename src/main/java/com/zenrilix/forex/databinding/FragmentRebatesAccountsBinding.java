/*
 * Wraps the fragment_rebates_accounts layout, whose root LinearLayout is also exposed as
 * lastRebatesContent, so bind needs no child lookups and only checks the root and casts it.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrilix.forex.R;

public final class FragmentRebatesAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Identical to the root, because bind reuses the root view for this field.
   */
  @NonNull
  public final LinearLayout lastRebatesContent;

  private FragmentRebatesAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lastRebatesContent) {
    this.rootView = rootView;
    this.lastRebatesContent = lastRebatesContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRebatesAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRebatesAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rebates_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRebatesAccountsBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this explicit check is the only guard, and its message
    // names the parameter rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a LinearLayout.
    LinearLayout lastRebatesContent = (LinearLayout) rootView;

    return new FragmentRebatesAccountsBinding((LinearLayout) rootView, lastRebatesContent);
  }
}
