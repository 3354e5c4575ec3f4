/*
 * Binds the notification_no_internet layout, exposing an outlook text and a refresh text inside a
 * LinearLayout root. inflate builds the tree, and bind fills the two fields after confirming both
 * children exist, checking outlookTextView before refresh. A missing child ends bind with a
 * NullPointerException, so no partly filled instance is ever returned.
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

public final class NotificationNoInternetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView outlookTextView;

  @NonNull
  public final TextView refresh;

  private NotificationNoInternetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView outlookTextView, @NonNull TextView refresh) {
    this.rootView = rootView;
    this.outlookTextView = outlookTextView;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; the explicit addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationNoInternetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.outlookTextView;
      TextView outlookTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookTextView == null) {
        break missingId;
      }

      // Reached only when outlookTextView was found, so if both children are missing the error
      // names outlookTextView.
      id = R.id.refresh;
      TextView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      return new NotificationNoInternetBinding((LinearLayout) rootView, outlookTextView, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
