/*
 * Binds the notification_layout layout, whose only bound view is the LinearLayout root itself.
 * bind performs no child lookups, so unlike bindings that resolve children it never fails on a
 * missing id; it only checks that the root is non-null and is a LinearLayout.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrilix.forex.R;

public final class NotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout notificationLayout;

  private NotificationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationLayout) {
    this.rootView = rootView;
    this.notificationLayout = notificationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this check and the cast below are the only ways bind can
    // throw; a null root gives a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout notificationLayout = (LinearLayout) rootView;

    return new NotificationLayoutBinding((LinearLayout) rootView, notificationLayout);
  }
}
