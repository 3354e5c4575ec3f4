/*
 * Gives typed access to the four children of the prop_firms_details_row layout: two image views
 * and two text views under a LinearLayout root. The inflate overloads create the layout and defer
 * to bind. bind looks each child up by id in turn and either builds the binding or throws an
 * exception naming the first missing id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class PropFirmsDetailsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final ImageView xmark;

  private PropFirmsDetailsRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkmark,
      @NonNull TextView label, @NonNull TextView value, @NonNull ImageView xmark) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.label = label;
    this.value = value;
    this.xmark = xmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropFirmsDetailsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropFirmsDetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens in the next step, so bind always
    // receives the row root.
    View root = inflater.inflate(R.layout.prop_firms_details_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropFirmsDetailsRowBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order checkmark, label, value, xmark. If label and xmark are both absent,
    // only label is reported, because the block exits at the first null.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.xmark;
      ImageView xmark = ViewBindings.findChildViewById(rootView, id);
      if (xmark == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than the
      // missing-id message.
      return new PropFirmsDetailsRowBinding((LinearLayout) rootView, checkmark, label, value, xmark);
    }
    // getResourceName turns the integer id into its package:id/name form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
