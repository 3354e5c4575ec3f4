/*
 * Wraps R.layout.empty_layout_white in the same shape as the empty_layout binding: the ScrollView
 * root is the only bound view and appears as both getRoot() and the empty field.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrilix.forex.R;

public final class EmptyLayoutWhiteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView empty;

  private EmptyLayoutWhiteBinding(@NonNull ScrollView rootView, @NonNull ScrollView empty) {
    this.rootView = rootView;
    this.empty = empty;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters; the root is added to it below when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.empty_layout_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutWhiteBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below, since casting null succeeds, and
    // end up in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ScrollView empty = (ScrollView) rootView;

    return new EmptyLayoutWhiteBinding((ScrollView) rootView, empty);
  }
}
