/*
 * Wraps the simple_spinner_item_custom layout, whose root is itself a TextView, exposing it both
 * through getRoot() and as text1. The inflate overloads inflate the view and optionally attach it,
 * then pass it to bind. bind only null-checks and casts the root.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrilix.forex.R;

public final class SimpleSpinnerItemCustomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SimpleSpinnerItemCustomBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSpinnerItemCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSpinnerItemCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params while leaving attachment
    // to the explicit addView below.
    View root = inflater.inflate(R.layout.simple_spinner_item_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSpinnerItemCustomBinding bind(@NonNull View rootView) {
    // A null root fails fast, with a NullPointerException naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is needed because the root is the text view itself. A root of any other type
    // throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SimpleSpinnerItemCustomBinding((TextView) rootView, text1);
  }
}
