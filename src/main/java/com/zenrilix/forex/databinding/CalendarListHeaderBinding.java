/*
 * Gives typed access to the calendar_list_header layout, whose LinearLayout root holds a single
 * required TextView. inflate builds the tree and hands its root to bind, which either returns the
 * binding or throws when that view is absent.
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

public final class CalendarListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stickyHeaderListView;

  private CalendarListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stickyHeaderListView) {
    this.rootView = rootView;
    this.stickyHeaderListView = stickyHeaderListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static CalendarListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root itself, so the returned root is the
    // layout's own LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.calendar_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarListHeaderBinding bind(@NonNull View rootView) {
    // With only one view to check, a plain if replaces the labeled block used for larger layouts.
    // The cast below needs the layout root to be a LinearLayout.
    int id = R.id.stickyHeaderListView;
    TextView stickyHeaderListView = ViewBindings.findChildViewById(rootView, id);
    if (stickyHeaderListView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CalendarListHeaderBinding((LinearLayout) rootView, stickyHeaderListView);
  }
}
