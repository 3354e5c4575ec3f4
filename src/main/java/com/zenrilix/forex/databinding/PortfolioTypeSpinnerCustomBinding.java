/*
 * Binds the portfolio_type_spinner_custom layout, whose root is a single TextView with no children
 * to look up. inflate builds it and calls bind, which reuses the root as text1.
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

public final class PortfolioTypeSpinnerCustomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private PortfolioTypeSpinnerCustomBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PortfolioTypeSpinnerCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortfolioTypeSpinnerCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.portfolio_type_spinner_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortfolioTypeSpinnerCustomBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check the binding would be built around null
    // views; there are no child lookups here that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and the root are the same object, so text set through either appears in the same view.
    TextView text1 = (TextView) rootView;

    return new PortfolioTypeSpinnerCustomBinding((TextView) rootView, text1);
  }
}
