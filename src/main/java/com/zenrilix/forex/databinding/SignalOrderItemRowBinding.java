/*
 * Binds the signal_order_item_row layout, a LinearLayout root with fifteen required children: nine
 * TextViews and six LinearLayouts. inflate creates the tree and hands it to bind. bind resolves
 * each id in a fixed order, and the constructor stores the results in final public fields in that
 * same order. Callers can also call bind on a view they inflated themselves, as long as it carries
 * every one of these ids.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class SignalOrderItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closePrice;

  @NonNull
  public final LinearLayout closePriceParent;

  @NonNull
  public final TextView gain;

  @NonNull
  public final LinearLayout gainPips;

  @NonNull
  public final LinearLayout openClosePrice;

  @NonNull
  public final TextView openPrice;

  /**
   * openPriceParent is a TextView, unlike closePriceParent and timeParent, which are
   * LinearLayouts. Code using it must treat it as a text view, not as a container.
   */
  @NonNull
  public final TextView openPriceParent;

  @NonNull
  public final TextView pips;

  @NonNull
  public final TextView sl;

  @NonNull
  public final LinearLayout sltp;

  @NonNull
  public final LinearLayout swapParent;

  @NonNull
  public final TextView swapTextView;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeParent;

  @NonNull
  public final TextView tp;

  /**
   * Parameter order must match the argument order in bind's return statement. Many parameters
   * share the TextView or LinearLayout type, so swapping two of them would still compile and
   * attach a field to the wrong view.
   */
  private SignalOrderItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextView closePrice,
      @NonNull LinearLayout closePriceParent, @NonNull TextView gain,
      @NonNull LinearLayout gainPips, @NonNull LinearLayout openClosePrice,
      @NonNull TextView openPrice, @NonNull TextView openPriceParent, @NonNull TextView pips,
      @NonNull TextView sl, @NonNull LinearLayout sltp, @NonNull LinearLayout swapParent,
      @NonNull TextView swapTextView, @NonNull TextView time, @NonNull LinearLayout timeParent,
      @NonNull TextView tp) {
    this.rootView = rootView;
    this.closePrice = closePrice;
    this.closePriceParent = closePriceParent;
    this.gain = gain;
    this.gainPips = gainPips;
    this.openClosePrice = openClosePrice;
    this.openPrice = openPrice;
    this.openPriceParent = openPriceParent;
    this.pips = pips;
    this.sl = sl;
    this.sltp = sltp;
    this.swapParent = swapParent;
    this.swapTextView = swapTextView;
    this.time = time;
    this.timeParent = timeParent;
    this.tp = tp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalOrderItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalOrderItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row itself; parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.signal_order_item_row, parent, false);
    // Reached only when attachToParent is true; a null parent then throws NullPointerException
    // here. The one-argument inflate avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalOrderItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor parameters. Each one sets id first, so the
    // failure path can name the view that was not found.
    missingId: {
      id = R.id.closePrice;
      TextView closePrice = ViewBindings.findChildViewById(rootView, id);
      if (closePrice == null) {
        break missingId;
      }

      id = R.id.closePriceParent;
      // The declared local type must match the widget in the layout. A closePriceParent that is
      // not a LinearLayout throws ClassCastException here rather than the missing-id exception.
      LinearLayout closePriceParent = ViewBindings.findChildViewById(rootView, id);
      if (closePriceParent == null) {
        break missingId;
      }

      id = R.id.gain;
      TextView gain = ViewBindings.findChildViewById(rootView, id);
      if (gain == null) {
        break missingId;
      }

      id = R.id.gainPips;
      LinearLayout gainPips = ViewBindings.findChildViewById(rootView, id);
      if (gainPips == null) {
        break missingId;
      }

      id = R.id.openClosePrice;
      LinearLayout openClosePrice = ViewBindings.findChildViewById(rootView, id);
      if (openClosePrice == null) {
        break missingId;
      }

      id = R.id.openPrice;
      TextView openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
        break missingId;
      }

      id = R.id.openPriceParent;
      TextView openPriceParent = ViewBindings.findChildViewById(rootView, id);
      if (openPriceParent == null) {
        break missingId;
      }

      id = R.id.pips;
      TextView pips = ViewBindings.findChildViewById(rootView, id);
      if (pips == null) {
        break missingId;
      }

      id = R.id.sl;
      TextView sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.sltp;
      LinearLayout sltp = ViewBindings.findChildViewById(rootView, id);
      if (sltp == null) {
        break missingId;
      }

      id = R.id.swapParent;
      LinearLayout swapParent = ViewBindings.findChildViewById(rootView, id);
      if (swapParent == null) {
        break missingId;
      }

      id = R.id.swapTextView;
      TextView swapTextView = ViewBindings.findChildViewById(rootView, id);
      if (swapTextView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeParent;
      LinearLayout timeParent = ViewBindings.findChildViewById(rootView, id);
      if (timeParent == null) {
        break missingId;
      }

      id = R.id.tp;
      TextView tp = ViewBindings.findChildViewById(rootView, id);
      if (tp == null) {
        break missingId;
      }

      // Reaching this return means all fifteen lookups succeeded. The root cast additionally
      // requires a LinearLayout root.
      return new SignalOrderItemRowBinding((LinearLayout) rootView, closePrice, closePriceParent,
          gain, gainPips, openClosePrice, openPrice, openPriceParent, pips, sl, sltp, swapParent,
          swapTextView, time, timeParent, tp);
    }
    // Example: if every view except sl is present, the eight lookups from closePrice to pips
    // succeed and sl returns null. id is then R.id.sl and the message names it. sltp through tp
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
