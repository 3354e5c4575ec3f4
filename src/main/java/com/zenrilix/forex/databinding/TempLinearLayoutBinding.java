/*
 * Wraps the temp_linear_layout layout, whose root LinearLayout is also exposed as tab1. inflate
 * creates the view and attaches it only on request. bind null-checks the root and casts it into
 * both fields.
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

public final class TempLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tab1 and rootView are one object, because bind casts the root for both.
   */
  @NonNull
  public final LinearLayout tab1;

  private TempLinearLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tab1) {
    this.rootView = rootView;
    this.tab1 = tab1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempLinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params. The attach step afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.temp_linear_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempLinearLayoutBinding bind(@NonNull View rootView) {
    // A null root throws with the argument name before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout tab1 = (LinearLayout) rootView;

    // Casting a root of another type throws ClassCastException here.
    return new TempLinearLayoutBinding((LinearLayout) rootView, tab1);
  }
}
