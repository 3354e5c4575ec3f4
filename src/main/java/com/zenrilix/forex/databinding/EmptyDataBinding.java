/*
 * Binds R.layout.empty_data, whose LinearLayout root also serves as the emptyData field, together
 * with an emptyText label, an image and an imageParent LinearLayout. inflate builds the tree and
 * passes the root to bind. bind checks the three children in turn and throws a
 * NullPointerException naming the first absent one.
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

public final class EmptyDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(): bind fills both from the root view, so no lookup is made for it.
   */
  @NonNull
  public final LinearLayout emptyData;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageParent;

  private EmptyDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyData,
      @NonNull TextView emptyText, @NonNull ImageView image, @NonNull LinearLayout imageParent) {
    this.rootView = rootView;
    this.emptyData = emptyData;
    this.emptyText = emptyText;
    this.image = image;
    this.imageParent = imageParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; the root is added to it just when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDataBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The root is taken as emptyData instead of being searched for. A root that is not a
      // LinearLayout throws ClassCastException here, before any child lookup.
      LinearLayout emptyData = (LinearLayout) rootView;

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageParent;
      LinearLayout imageParent = ViewBindings.findChildViewById(rootView, id);
      if (imageParent == null) {
        break missingId;
      }

      return new EmptyDataBinding((LinearLayout) rootView, emptyData, emptyText, image, imageParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
