/*
 * Binds the portfolio layout, whose only bound view is its `ViewPager` root, exposing it through
 * `getRoot` and as `pager`. `inflate` builds the tree and calls `bind`. `bind` rejects a null root
 * and casts the rest, with no child lookups.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.forex.R;

public final class ActivityPortfolioBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager pager;

  private ActivityPortfolioBinding(@NonNull ViewPager rootView, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_portfolio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortfolioBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only missing-view case to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The pager is the root itself, so a root that is not a `ViewPager` fails with a
    // `ClassCastException` here.
    ViewPager pager = (ViewPager) rootView;

    return new ActivityPortfolioBinding((ViewPager) rootView, pager);
  }
}
