/*
 * Holds typed references to the views of the fragment_calendar layout, whose root is a
 * CustomDrawerLayout. The inflate overloads inflate the layout and call bind; bind looks up the
 * list and ptr_layout children, throws naming the first one missing, and otherwise builds the
 * binding.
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
import com.zenrilix.forex.design.ui.CustomDrawerLayout;
import com.zenrilix.forex.pi.PtrStickyListHeadersListView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final CustomDrawerLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of looking it up by
   * id.
   */
  @NonNull
  public final CustomDrawerLayout drawerLayout;

  @NonNull
  public final PtrStickyListHeadersListView list;

  @NonNull
  public final PullToRefreshLayout ptrLayout;

  private FragmentCalendarBinding(@NonNull CustomDrawerLayout rootView,
      @NonNull CustomDrawerLayout drawerLayout, @NonNull PtrStickyListHeadersListView list,
      @NonNull PullToRefreshLayout ptrLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.list = list;
    this.ptrLayout = ptrLayout;
  }

  @Override
  @NonNull
  public CustomDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // before the missing-view check is reached.
    CustomDrawerLayout drawerLayout = (CustomDrawerLayout) rootView;

    int id;
    // A failed lookup breaks out with id holding the missing id; if ptr_layout is absent, the
    // message names ptr_layout.
    missingId: {
      id = R.id.list;
      PtrStickyListHeadersListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ptr_layout;
      PullToRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as the drawer field.
      return new FragmentCalendarBinding((CustomDrawerLayout) rootView, drawerLayout, list,
          ptrLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
