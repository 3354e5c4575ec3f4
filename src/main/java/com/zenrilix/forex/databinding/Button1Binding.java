/*
 * Binds the button1 layout, a RelativeLayout root with an image and a text view. inflate builds it
 * and calls bind, which looks up image and text by id and reuses the root itself as
 * seeMoreOutlook.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class Button1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView, so anything set on either applies to the whole layout.
   */
  @NonNull
  public final RelativeLayout seeMoreOutlook;

  @NonNull
  public final TextView text;

  private Button1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout seeMoreOutlook, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.seeMoreOutlook = seeMoreOutlook;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Button1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Button1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent gives the root its layout params; attaching waits for the check below and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.button1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Button1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Cast between the two lookups; a root that is not a RelativeLayout throws
      // ClassCastException before text is looked up.
      RelativeLayout seeMoreOutlook = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new Button1Binding((RelativeLayout) rootView, image, seeMoreOutlook, text);
    }
    // id here is R.id.image or R.id.text, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
