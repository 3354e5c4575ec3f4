/*
 * Holds typed references to one navigation drawer row: a badge text, an image, an item label, and
 * the row layout itself. inflate reads the navigation_drawer_row layout and passes the result to
 * bind. bind looks up the three children in order and throws if any is absent, so a returned
 * binding always has every field set.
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

public final class NavigationDrawerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView badgeNotification;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout navigationDrawerRow;

  @NonNull
  public final TextView navigationItem;

  private NavigationDrawerRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView badgeNotification, @NonNull ImageView image,
      @NonNull LinearLayout navigationDrawerRow, @NonNull TextView navigationItem) {
    this.rootView = rootView;
    this.badgeNotification = badgeNotification;
    this.image = image;
    this.navigationDrawerRow = navigationDrawerRow;
    this.navigationItem = navigationItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here; the explicit addView below does the
    // attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.navigation_drawer_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.badgeNotification;
      TextView badgeNotification = ViewBindings.findChildViewById(rootView, id);
      if (badgeNotification == null) {
        break missingId;
      }

      // If badgeNotification exists but image does not, id still holds R.id.image when the block
      // is left, so the exception message names image.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // navigationDrawerRow is the root cast to LinearLayout, not a child, so no id check guards
      // it; a root of another type throws ClassCastException here.
      LinearLayout navigationDrawerRow = (LinearLayout) rootView;

      id = R.id.navigationItem;
      TextView navigationItem = ViewBindings.findChildViewById(rootView, id);
      if (navigationItem == null) {
        break missingId;
      }

      return new NavigationDrawerRowBinding((LinearLayout) rootView, badgeNotification, image,
          navigationDrawerRow, navigationItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
