/*
 * Holds typed references to the six required views of the activity_settings_news layout, under a
 * LinearLayout root. The inflate overloads build the tree and pass its root to bind. bind looks
 * each view up by id and either builds the binding or throws a NullPointerException naming the
 * first missing id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivitySettingsNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final LinearLayout applyLayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout settingsTitle;

  @NonNull
  public final ScrollView symbolsScrollView;

  @NonNull
  public final LinearLayout tagsLayout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivitySettingsNewsBinding(@NonNull LinearLayout rootView, @NonNull Button apply,
      @NonNull LinearLayout applyLayout, @NonNull Button cancel,
      @NonNull LinearLayout settingsTitle, @NonNull ScrollView symbolsScrollView,
      @NonNull LinearLayout tagsLayout) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyLayout = applyLayout;
    this.cancel = cancel;
    this.settingsTitle = settingsTitle;
    this.symbolsScrollView = symbolsScrollView;
    this.tagsLayout = tagsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching stays false so the inflater returns the
    // layout root, not the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_settings_news, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsNewsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was not found;
    // reaching the return means all six views exist.
    missingId: {
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.applyLayout;
      LinearLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      LinearLayout settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.symbolsScrollView;
      ScrollView symbolsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (symbolsScrollView == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given tree is not a LinearLayout.
      return new ActivitySettingsNewsBinding((LinearLayout) rootView, apply, applyLayout, cancel,
          settingsTitle, symbolsScrollView, tagsLayout);
    }
    // Example: with apply, applyLayout and cancel present but settingsTitle absent, id is
    // R.id.settingsTitle here and the message names it. Later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
