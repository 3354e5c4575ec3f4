/*
 * Binds the notifications layout to typed references: a content linear layout, the notification
 * list and a progress spinner under a frame layout root. Callers either inflate the layout, which
 * builds the tree and then binds it, or call bind directly on a tree they already have. The
 * resulting holder keeps final references, and getRoot returns the same root object that bind
 * received.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ListView notificationList;

  @NonNull
  public final ProgressBar progressBarSpinner;

  private FragmentNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout content, @NonNull ListView notificationList,
      @NonNull ProgressBar progressBarSpinner) {
    this.rootView = rootView;
    this.content = content;
    this.notificationList = notificationList;
    this.progressBarSpinner = progressBarSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself, so the returned root is the layout's own top view.
    // It is added to the parent only when attachToParent is true, and in that case parent must not
    // be null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips the constructor and reaches the throw. Because id was
    // set just before each lookup, the message names the first view that is absent, in the order
    // content, notificationList, progressBarSpinner.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.notificationList;
      ListView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.progressBarSpinner;
      ProgressBar progressBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((FrameLayout) rootView, content, notificationList,
          progressBarSpinner);
    }
    // The resource name is looked up only on failure, so the exception text shows the id's name
    // instead of its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
