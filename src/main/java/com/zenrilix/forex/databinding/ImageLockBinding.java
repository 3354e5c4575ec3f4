/*
 * Wraps the LinearLayout root of the image_lock layout, which exposes no child views, so binding
 * amounts to a null check and a cast.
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

public final class ImageLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ImageLockBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; with attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.image_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLockBinding bind(@NonNull View rootView) {
    // Without this check the cast below would accept null and store a null root, so null is
    // rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImageLockBinding((LinearLayout) rootView);
  }
}
