/*
 * Wraps the squire_label layout: a LinearLayout root holding a labelColor view and a labelText
 * TextView. inflate builds the view and delegates to bind. bind finds both children in order and
 * fails with the resource name of the first one missing.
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

public final class SquireLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View labelColor;

  @NonNull
  public final TextView labelText;

  private SquireLabelBinding(@NonNull LinearLayout rootView, @NonNull View labelColor,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.labelColor = labelColor;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquireLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquireLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment follows explicitly and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.squire_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquireLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // Children are checked in this order. If both are missing, only labelColor is reported,
      // because the block is left at the first failure.
      id = R.id.labelColor;
      View labelColor = ViewBindings.findChildViewById(rootView, id);
      if (labelColor == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast happens only after both children are found. A wrong root type therefore
      // shows up as ClassCastException here, not as a missing-view error.
      return new SquireLabelBinding((LinearLayout) rootView, labelColor, labelText);
    }
    // getResourceName turns the numeric ID into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
