/*
 * Gives typed access to the three required children of the fragment_signals layout, whose root is
 * a FrameLayout. Both inflate overloads inflate the layout and call bind. bind checks content,
 * ptr_layout and signalsListView in that order and throws on the first one it cannot find. Unlike
 * the account stats binding, the pull-to-refresh container here is a child found by id, not the
 * root.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.paging.listview.PagingListView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class FragmentSignalsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * A child found by the ptr_layout id, distinct from the root FrameLayout.
   */
  @NonNull
  public final PullToRefreshLayout ptrLayout;

  @NonNull
  public final PagingListView signalsListView;

  private FragmentSignalsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull PullToRefreshLayout ptrLayout, @NonNull PagingListView signalsListView) {
    this.rootView = rootView;
    this.content = content;
    this.ptrLayout = ptrLayout;
    this.signalsListView = signalsListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the layout's own FrameLayout root.
    View root = inflater.inflate(R.layout.fragment_signals, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignalsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw below can name whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ptr_layout;
      PullToRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.signalsListView;
      PagingListView signalsListView = ViewBindings.findChildViewById(rootView, id);
      if (signalsListView == null) {
        break missingId;
      }

      // The root is cast only here, after all three children are found. A root that is not a
      // FrameLayout then throws ClassCastException instead of the missing-view error.
      return new FragmentSignalsBinding((FrameLayout) rootView, content, ptrLayout,
          signalsListView);
    }
    // For example, a layout without signalsListView passes the first two checks, keeps
    // R.id.signalsListView in id, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
