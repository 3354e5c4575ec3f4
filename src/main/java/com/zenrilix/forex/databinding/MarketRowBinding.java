/*
 * Wraps one inflated market row so callers reach its change, price, symbol name, notification sign
 * and inner layout views through typed fields instead of repeated lookups. Either inflate overload
 * builds the view tree from the market_row layout and hands it to bind. bind resolves every child
 * in a fixed order and fails with an exception naming the first id it cannot find. Once built, the
 * binding holds only final references, so each field points at the same view for as long as the
 * binding lives.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

import me.grantland.widget.AutofitTextView;

public final class MarketRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutofitTextView changeView;

  /**
   * front is the root view itself cast to RelativeLayout, so it and getRoot return the same
   * object.
   */
  @NonNull
  public final RelativeLayout front;

  /**
   * Bound to the child with id layout, not to an id matching the field name.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ImageView notificationSign;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView symbolName;

  private MarketRowBinding(@NonNull RelativeLayout rootView, @NonNull AutofitTextView changeView,
      @NonNull RelativeLayout front, @NonNull LinearLayout layout_2,
      @NonNull ImageView notificationSign, @NonNull TextView price, @NonNull TextView symbolName) {
    this.rootView = rootView;
    this.changeView = changeView;
    this.front = front;
    this.layout_2 = layout_2;
    this.notificationSign = notificationSign;
    this.price = price;
    this.symbolName = symbolName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit that parent, while false keeps
    // it from attaching. The attach happens below only when asked, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.market_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.changeView;
      AutofitTextView changeView = ViewBindings.findChildViewById(rootView, id);
      if (changeView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never leave the block early; a root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout front = (RelativeLayout) rootView;

      id = R.id.layout;
      LinearLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.notificationSign;
      ImageView notificationSign = ViewBindings.findChildViewById(rootView, id);
      if (notificationSign == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.symbolName;
      TextView symbolName = ViewBindings.findChildViewById(rootView, id);
      if (symbolName == null) {
        break missingId;
      }

      return new MarketRowBinding((RelativeLayout) rootView, changeView, front, layout_2,
          notificationSign, price, symbolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the first absent id by its resource name, for example com.zenrilix.forex:id/price.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
