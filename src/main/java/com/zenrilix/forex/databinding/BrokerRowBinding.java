/*
 * Binds one broker_row layout to six typed child views under a LinearLayout root: an applyNow row,
 * an image and four text views. inflate creates the row, optionally adds it to a parent, and
 * passes it to bind. bind fetches every child by id and throws, naming the first absent one. Both
 * entry points end in bind, so any change to the required ids belongs there.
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

public final class BrokerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a LinearLayout, so the view under that id must be one or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout applyNow;

  @NonNull
  public final ImageView brokerImage;

  @NonNull
  public final TextView brokerName;

  @NonNull
  public final TextView brokerType;

  @NonNull
  public final TextView regulationBy;

  @NonNull
  public final TextView text;

  private BrokerRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout applyNow,
      @NonNull ImageView brokerImage, @NonNull TextView brokerName, @NonNull TextView brokerType,
      @NonNull TextView regulationBy, @NonNull TextView text) {
    this.rootView = rootView;
    this.applyNow = applyNow;
    this.brokerImage = brokerImage;
    this.brokerName = brokerName;
    this.brokerType = brokerType;
    this.regulationBy = regulationBy;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrokerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrokerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.broker_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrokerRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The six lookups run in field order. If, say, brokerType is absent, id is left at
    // R.id.brokerType and the regulationBy and text lookups are skipped.
    missingId: {
      id = R.id.applyNow;
      LinearLayout applyNow = ViewBindings.findChildViewById(rootView, id);
      if (applyNow == null) {
        break missingId;
      }

      id = R.id.brokerImage;
      ImageView brokerImage = ViewBindings.findChildViewById(rootView, id);
      if (brokerImage == null) {
        break missingId;
      }

      id = R.id.brokerName;
      TextView brokerName = ViewBindings.findChildViewById(rootView, id);
      if (brokerName == null) {
        break missingId;
      }

      id = R.id.brokerType;
      TextView brokerType = ViewBindings.findChildViewById(rootView, id);
      if (brokerType == null) {
        break missingId;
      }

      id = R.id.regulationBy;
      TextView regulationBy = ViewBindings.findChildViewById(rootView, id);
      if (regulationBy == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new BrokerRowBinding((LinearLayout) rootView, applyNow, brokerImage, brokerName,
          brokerType, regulationBy, text);
    }
    // Turns the stored int into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
