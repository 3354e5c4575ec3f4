/*
 * Binds the portfolio-account layout, whose root is a `DrawerLayout`, to a binding that exposes
 * that root twice: through `getRoot` and as `drawerLayout`. `inflate` builds the tree and passes
 * its root to `bind`. `bind` does no child lookups, so the only ways it can fail are a null root
 * or a root that is not a `DrawerLayout`.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrilix.forex.R;

public final class ActivityPortfolioAccountBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityPortfolioAccountBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortfolioAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortfolioAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to `addView` so that `bind` is always given the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_portfolio_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortfolioAccountBinding bind(@NonNull View rootView) {
    // This explicit check replaces the missing-view block used elsewhere, because no child is
    // looked up and the root is the only view that can be absent.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws a `ClassCastException` here.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    // Both fields refer to the same root object.
    return new ActivityPortfolioAccountBinding((DrawerLayout) rootView, drawerLayout);
  }
}
