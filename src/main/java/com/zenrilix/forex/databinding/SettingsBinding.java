/*
 * Wraps the settings layout, whose root is a DrawerLayout and which exposes no child views. Both
 * inflate overloads pass the root to bind, which only checks it for null and casts it.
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

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  private SettingsBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent when one is given, and attaching is left to the next step, so
    // root is always the DrawerLayout itself.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // drawerLayout and the private rootView hold the same DrawerLayout instance, so drawerLayout
    // and getRoot() are interchangeable. A root that is not a DrawerLayout throws
    // ClassCastException.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    return new SettingsBinding((DrawerLayout) rootView, drawerLayout);
  }
}
