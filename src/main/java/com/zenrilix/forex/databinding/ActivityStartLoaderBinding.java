/*
 * Holds typed references to the activity_start_loader views: a LinearLayout root with two
 * ImageViews and an AutofitTextView. Both inflate overloads end in bind. bind looks up each child
 * by id and builds the holder only when all three are found.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

import me.grantland.widget.AutofitTextView;

public final class ActivityStartLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLoader;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AutofitTextView imageView1;

  private ActivityStartLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageLoader, @NonNull ImageView imageView,
      @NonNull AutofitTextView imageView1) {
    this.rootView = rootView;
    this.imageLoader = imageLoader;
    this.imageView = imageView;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params here, but attaching is left to the check below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartLoaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view's
    // id; the method returns only after all three succeed.
    missingId: {
      id = R.id.imageLoader;
      ImageView imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      AutofitTextView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other class throws ClassCastException instead
      // of the missing-view error.
      return new ActivityStartLoaderBinding((LinearLayout) rootView, imageLoader, imageView,
          imageView1);
    }
    // getResourceName gives the package:type/entry form of the stored id, for example the
    // imageView1 entry when that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
