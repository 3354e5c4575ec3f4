/*
 * Binds the progress_bar_big layout, whose root is itself a ProgressBar, exposing it as
 * progressBarSpinner. inflate creates the view and bind wraps it without any child lookup.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrilix.forex.R;

public final class ProgressBarBigBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressBarSpinner;

  private ProgressBarBigBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressBarSpinner) {
    this.rootView = rootView;
    this.progressBarSpinner = progressBarSpinner;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout params; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.progress_bar_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBigBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check is what stops a binding from being built around a null
    // ProgressBar; no lookup here would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // progressBarSpinner and the root are one object, so changes through either affect the same
    // view.
    ProgressBar progressBarSpinner = (ProgressBar) rootView;

    return new ProgressBarBigBinding((ProgressBar) rootView, progressBarSpinner);
  }
}
