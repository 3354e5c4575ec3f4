/*
 * Wraps the rectangle_ads_row layout, whose only bound view is its RelativeLayout root. inflate
 * creates the view and calls bind. bind does no child lookups; it only checks the root for null
 * and casts it.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrilix.forex.R;

public final class RectangleAdsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout front;

  private RectangleAdsRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout front) {
    this.rootView = rootView;
    this.front = front;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RectangleAdsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RectangleAdsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rectangle_ads_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RectangleAdsRowBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException naming rootView instead of failing inside
    // the cast, so a null root never reaches the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // front is the root view itself, so front and getRoot() return the same object. A root of any
    // other type throws ClassCastException here.
    RelativeLayout front = (RelativeLayout) rootView;

    return new RectangleAdsRowBinding((RelativeLayout) rootView, front);
  }
}
