/*
 * Holds typed references to the five required views of the activity_signal_portfolio_account
 * layout, whose root is a FrameLayout. Inflating builds the view tree and passes its root to bind.
 * bind looks each view up by id and builds the binding only when all five are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivitySignalPortfolioAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final LinearLayout copyContainerLinearLayout;

  /**
   * Unlike the root, this drawer is a descendant found by the drawer_layout id, so getRoot and
   * this field are different views.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout mainParentView;

  @NonNull
  public final TextView masterPriceTextView;

  /**
   * Private, so instances come only from bind once every view is found.
   */
  private ActivitySignalPortfolioAccountBinding(@NonNull FrameLayout rootView,
      @NonNull Button copyButton, @NonNull LinearLayout copyContainerLinearLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout mainParentView,
      @NonNull TextView masterPriceTextView) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.copyContainerLinearLayout = copyContainerLinearLayout;
    this.drawerLayout = drawerLayout;
    this.mainParentView = mainParentView;
    this.masterPriceTextView = masterPriceTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignalPortfolioAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignalPortfolioAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is always false so the inflater returns
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_signal_portfolio_account, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignalPortfolioAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.copyButton;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.copyContainerLinearLayout;
      LinearLayout copyContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyContainerLinearLayout == null) {
        break missingId;
      }

      // The fields use camel-case names, but the lookups use the ids as written, drawer_layout
      // here and main_parent_view next.
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.main_parent_view;
      LinearLayout mainParentView = ViewBindings.findChildViewById(rootView, id);
      if (mainParentView == null) {
        break missingId;
      }

      id = R.id.masterPriceTextView;
      TextView masterPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (masterPriceTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound tree's root is not a FrameLayout.
      return new ActivitySignalPortfolioAccountBinding((FrameLayout) rootView, copyButton,
          copyContainerLinearLayout, drawerLayout, mainParentView, masterPriceTextView);
    }
    // Example: if copyButton and copyContainerLinearLayout resolve but drawer_layout does not, id
    // is R.id.drawer_layout and the message names it. Only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
