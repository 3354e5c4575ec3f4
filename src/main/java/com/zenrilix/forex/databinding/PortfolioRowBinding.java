/*
 * Binds the portfolio_row view tree, whose FrameLayout root contains eight required children:
 * three ImageViews, four TextViews and a nested FrameLayout. Callers get a binding from inflate,
 * which builds the tree and passes it to bind, or from bind directly on an existing tree. bind
 * looks the eight ids up in order and builds the binding only when every one resolves. A missing
 * id produces a NullPointerException whose message carries the resource name of the first view not
 * found.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class PortfolioRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bell;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final ImageView right;

  /**
   * A child FrameLayout found by id, separate from the root FrameLayout that getRoot() returns.
   */
  @NonNull
  public final FrameLayout rightButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView today;

  @NonNull
  public final TextView total;

  private PortfolioRowBinding(@NonNull FrameLayout rootView, @NonNull ImageView bell,
      @NonNull TextView info, @NonNull ImageView premiumIcon, @NonNull ImageView right,
      @NonNull FrameLayout rightButton, @NonNull TextView title, @NonNull TextView today,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.bell = bell;
    this.info = info;
    this.premiumIcon = premiumIcon;
    this.right = right;
    this.rightButton = rightButton;
    this.title = title;
    this.today = today;
    this.total = total;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortfolioRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortfolioRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; with attachToParent true the view is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.portfolio_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortfolioRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so the exception after a break names the view that was
    // missing.
    missingId: {
      id = R.id.bell;
      ImageView bell = ViewBindings.findChildViewById(rootView, id);
      if (bell == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.premiumIcon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // rightButton is checked after right, so if both are absent the error names right and
      // rightButton is never searched.
      id = R.id.rightButton;
      FrameLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Built only when all eight lookups returned a view; the root cast to FrameLayout happens
      // here, after the children.
      return new PortfolioRowBinding((FrameLayout) rootView, bell, info, premiumIcon, right,
          rightButton, title, today, total);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
