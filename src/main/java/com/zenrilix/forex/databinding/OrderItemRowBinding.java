/*
 * Wraps an inflated order_item_row layout and exposes each of its required child views as a final
 * field, so callers can reach them without repeated id lookups. Callers start from either inflate
 * overload, which inflates the layout and passes the result to bind, or call bind directly on a
 * view that is already inflated. bind looks up every id in a fixed order and only builds the
 * object once all of them are found. If any id is absent it throws instead, so no instance ever
 * holds a null view.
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

/**
 * Once constructed, the object never changes, because every field is final and is set once from
 * bind's lookups.
 */
public final class OrderItemRowBinding implements ViewBinding {
  /**
   * This is the layout's outer view; it is private and reached only through getRoot, while the
   * child views are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is non-null once an instance exists, because bind rejects any
   * layout that lacks one of them.
   */
  @NonNull
  public final TextView closePrice;

  @NonNull
  public final LinearLayout closePriceParent;

  @NonNull
  public final TextView comment;

  @NonNull
  public final LinearLayout commentParent;

  @NonNull
  public final TextView commission;

  @NonNull
  public final LinearLayout commissionParent;

  @NonNull
  public final LinearLayout commissionSwap;

  @NonNull
  public final TextView gain;

  @NonNull
  public final LinearLayout gainPips;

  @NonNull
  public final LinearLayout openClosePrice;

  @NonNull
  public final TextView openPrice;

  /**
   * Unlike the other fields whose names end in Parent, this one is typed as a TextView, and bind
   * looks it up with that type.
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
  public final TextView swap;

  @NonNull
  public final LinearLayout swapParent;

  @NonNull
  public final TextView ticket;

  @NonNull
  public final LinearLayout ticketParent;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeParent;

  @NonNull
  public final TextView tp;

  /**
   * The constructor is private, so bind is the only way to get an instance; it passes in views it
   * has already checked for null.
   */
  private OrderItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextView closePrice,
      @NonNull LinearLayout closePriceParent, @NonNull TextView comment,
      @NonNull LinearLayout commentParent, @NonNull TextView commission,
      @NonNull LinearLayout commissionParent, @NonNull LinearLayout commissionSwap,
      @NonNull TextView gain, @NonNull LinearLayout gainPips, @NonNull LinearLayout openClosePrice,
      @NonNull TextView openPrice, @NonNull TextView openPriceParent, @NonNull TextView pips,
      @NonNull TextView sl, @NonNull LinearLayout sltp, @NonNull TextView swap,
      @NonNull LinearLayout swapParent, @NonNull TextView ticket, @NonNull LinearLayout ticketParent,
      @NonNull TextView time, @NonNull LinearLayout timeParent, @NonNull TextView tp) {
    this.rootView = rootView;
    this.closePrice = closePrice;
    this.closePriceParent = closePriceParent;
    this.comment = comment;
    this.commentParent = commentParent;
    this.commission = commission;
    this.commissionParent = commissionParent;
    this.commissionSwap = commissionSwap;
    this.gain = gain;
    this.gainPips = gainPips;
    this.openClosePrice = openClosePrice;
    this.openPrice = openPrice;
    this.openPriceParent = openPriceParent;
    this.pips = pips;
    this.sl = sl;
    this.sltp = sltp;
    this.swap = swap;
    this.swapParent = swapParent;
    this.ticket = ticket;
    this.ticketParent = ticketParent;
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
  public static OrderItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the method can keep the root view and add it itself. The
    // parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.order_item_row, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so freshly inflated views go through the same checks as views
    // passed straight to bind.
    return bind(root);
  }

  @NonNull
  public static OrderItemRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor call.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that was not
      // found, which the error message then names.
      id = R.id.closePrice;
      TextView closePrice = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout has no child with this id. Lookups run in field order, so
      // only the first missing id is reported.
      if (closePrice == null) {
        break missingId;
      }

      id = R.id.closePriceParent;
      LinearLayout closePriceParent = ViewBindings.findChildViewById(rootView, id);
      if (closePriceParent == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentParent;
      LinearLayout commentParent = ViewBindings.findChildViewById(rootView, id);
      if (commentParent == null) {
        break missingId;
      }

      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.commissionParent;
      LinearLayout commissionParent = ViewBindings.findChildViewById(rootView, id);
      if (commissionParent == null) {
        break missingId;
      }

      id = R.id.commissionSwap;
      LinearLayout commissionSwap = ViewBindings.findChildViewById(rootView, id);
      if (commissionSwap == null) {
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

      id = R.id.swap;
      TextView swap = ViewBindings.findChildViewById(rootView, id);
      if (swap == null) {
        break missingId;
      }

      id = R.id.swapParent;
      LinearLayout swapParent = ViewBindings.findChildViewById(rootView, id);
      if (swapParent == null) {
        break missingId;
      }

      id = R.id.ticket;
      TextView ticket = ViewBindings.findChildViewById(rootView, id);
      if (ticket == null) {
        break missingId;
      }

      id = R.id.ticketParent;
      LinearLayout ticketParent = ViewBindings.findChildViewById(rootView, id);
      if (ticketParent == null) {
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

      // The root is cast to LinearLayout, so a root of another type fails here with a
      // ClassCastException rather than the missing-view error.
      return new OrderItemRowBinding((LinearLayout) rootView, closePrice, closePriceParent, comment,
          commentParent, commission, commissionParent, commissionSwap, gain, gainPips,
          openClosePrice, openPrice, openPriceParent, pips, sl, sltp, swap, swapParent, ticket,
          ticketParent, time, timeParent, tp);
    }
    // This turns the numeric id into its resource name, for example package:id/tp, so the message
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying that name, not a checked exception, so
    // callers are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
