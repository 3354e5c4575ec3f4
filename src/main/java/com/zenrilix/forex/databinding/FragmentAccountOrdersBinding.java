/*
 * Binds R.layout.fragment_account_orders, whose root is a PullToRefreshLayout containing a
 * PtrExpandableListView under ordersListView. inflate builds the tree and hands the root to bind.
 * bind resolves the list first and then reuses the root as ptrLayout, so ptrLayout and getRoot()
 * return the same object.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.pi.PtrExpandableListView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class FragmentAccountOrdersBinding implements ViewBinding {
  @NonNull
  private final PullToRefreshLayout rootView;

  @NonNull
  public final PtrExpandableListView ordersListView;

  @NonNull
  public final PullToRefreshLayout ptrLayout;

  private FragmentAccountOrdersBinding(@NonNull PullToRefreshLayout rootView,
      @NonNull PtrExpandableListView ordersListView, @NonNull PullToRefreshLayout ptrLayout) {
    this.rootView = rootView;
    this.ordersListView = ordersListView;
    this.ptrLayout = ptrLayout;
  }

  @Override
  @NonNull
  public PullToRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters; attaching is done below on request.
    View root = inflater.inflate(R.layout.fragment_account_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountOrdersBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; only ordersListView is searched for, so it is the only id the
    // exception can name.
    int id;
    missingId: {
      id = R.id.ordersListView;
      PtrExpandableListView ordersListView = ViewBindings.findChildViewById(rootView, id);
      if (ordersListView == null) {
        break missingId;
      }

      // Cast rather than searched for, since it is the root itself. A root of another class throws
      // ClassCastException here, after the list lookup has already succeeded.
      PullToRefreshLayout ptrLayout = (PullToRefreshLayout) rootView;

      return new FragmentAccountOrdersBinding((PullToRefreshLayout) rootView, ordersListView,
          ptrLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
