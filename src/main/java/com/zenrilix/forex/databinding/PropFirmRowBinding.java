/*
 * Holds typed references to the views of the prop_firm_row layout, so callers do not have to look
 * each view up again. Either inflate overload creates the layout and passes the root to bind. bind
 * finds seven required children by id and wraps them together with the LinearLayout root. Callers
 * that already have an inflated view can call bind directly. Every field is set once in the
 * private constructor and never reassigned.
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

import com.google.android.flexbox.FlexboxLayout;
import com.zenrilix.forex.R;

public final class PropFirmRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView posts;

  @NonNull
  public final ImageView propFirmImage;

  @NonNull
  public final TextView propFirmName;

  @NonNull
  public final FlexboxLayout propFirmTags;

  @NonNull
  public final TextView rating;

  @NonNull
  public final ImageView ratingStar;

  @NonNull
  public final TextView visitSiteButton;

  private PropFirmRowBinding(@NonNull LinearLayout rootView, @NonNull TextView posts,
      @NonNull ImageView propFirmImage, @NonNull TextView propFirmName,
      @NonNull FlexboxLayout propFirmTags, @NonNull TextView rating, @NonNull ImageView ratingStar,
      @NonNull TextView visitSiteButton) {
    this.rootView = rootView;
    this.posts = posts;
    this.propFirmImage = propFirmImage;
    this.propFirmName = propFirmName;
    this.propFirmTags = propFirmTags;
    this.rating = rating;
    this.ratingStar = ratingStar;
    this.visitSiteButton = visitSiteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropFirmRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropFirmRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The result is then always the row view itself rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.prop_firm_row, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropFirmRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming exactly the
    // view that was missing. Lookups run in the order below and stop at the first one that is
    // absent.
    missingId: {
      id = R.id.posts;
      TextView posts = ViewBindings.findChildViewById(rootView, id);
      if (posts == null) {
        break missingId;
      }

      id = R.id.propFirmImage;
      ImageView propFirmImage = ViewBindings.findChildViewById(rootView, id);
      if (propFirmImage == null) {
        break missingId;
      }

      id = R.id.propFirmName;
      TextView propFirmName = ViewBindings.findChildViewById(rootView, id);
      if (propFirmName == null) {
        break missingId;
      }

      id = R.id.propFirmTags;
      FlexboxLayout propFirmTags = ViewBindings.findChildViewById(rootView, id);
      if (propFirmTags == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_star;
      ImageView ratingStar = ViewBindings.findChildViewById(rootView, id);
      if (ratingStar == null) {
        break missingId;
      }

      id = R.id.visit_site_button;
      TextView visitSiteButton = ViewBindings.findChildViewById(rootView, id);
      if (visitSiteButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PropFirmRowBinding((LinearLayout) rootView, posts, propFirmImage, propFirmName,
          propFirmTags, rating, ratingStar, visitSiteButton);
    }
    // Example: if rating is absent, id is R.id.rating, and getResourceName gives a name such as
    // com.zenrilix.forex:id/rating, producing the message "Missing required view with ID:
    // com.zenrilix.forex:id/rating".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
