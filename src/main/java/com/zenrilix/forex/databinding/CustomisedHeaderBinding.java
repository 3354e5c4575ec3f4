/*
 * Gives typed access to the ptr_content frame, the ptr_progress bar and the ptr_text label of
 * R.layout.customised_header under a RelativeLayout root. inflate builds the layout and passes its
 * root to bind. bind looks the three children up in a fixed order and builds the instance only
 * when all are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * Binds R.layout.customised_header. ptrProgress is typed SmoothProgressBar, so the view under
 * ptr_progress must be of that class.
 */
public final class CustomisedHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ptrContent;

  @NonNull
  public final SmoothProgressBar ptrProgress;

  @NonNull
  public final TextView ptrText;

  private CustomisedHeaderBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout ptrContent,
      @NonNull SmoothProgressBar ptrProgress, @NonNull TextView ptrText) {
    this.rootView = rootView;
    this.ptrContent = ptrContent;
    this.ptrProgress = ptrProgress;
    this.ptrText = ptrText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomisedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomisedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take the parent's layout parameters
    // without being added; the addView below adds it only on request.
    View root = inflater.inflate(R.layout.customised_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomisedHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.ptr_content;
      FrameLayout ptrContent = ViewBindings.findChildViewById(rootView, id);
      if (ptrContent == null) {
        break missingId;
      }

      id = R.id.ptr_progress;
      // The result is cast to SmoothProgressBar at this assignment, so a view of another class
      // under ptr_progress throws ClassCastException here rather than yielding null.
      SmoothProgressBar ptrProgress = ViewBindings.findChildViewById(rootView, id);
      if (ptrProgress == null) {
        break missingId;
      }

      id = R.id.ptr_text;
      TextView ptrText = ViewBindings.findChildViewById(rootView, id);
      if (ptrText == null) {
        break missingId;
      }

      return new CustomisedHeaderBinding((RelativeLayout) rootView, ptrContent, ptrProgress,
          ptrText);
    }
    // getResourceName turns the last id tried into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
