/*
 * Binds the popup_forgot_password view tree to fields for its message text, email input and root
 * container. inflate builds the tree and calls bind; bind needs the dialogText and email children
 * beneath the root and throws a NullPointerException naming the first one missing.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class PopupForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final EditText email;

  /**
   * Same object as getRoot(): bind fills it by casting the root, so no id lookup is made for it.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  private PopupForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogText,
      @NonNull EditText email, @NonNull LinearLayout layoutRoot) {
    this.rootView = rootView;
    this.dialogText = dialogText;
    this.email = email;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id records which of the two lookups is running, so a break reports dialogText before email
    // is ever searched.
    missingId: {
      id = R.id.dialogText;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // The root serves as layoutRoot, so this step needs no id check and cannot break out of the
      // block; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      return new PopupForgotPasswordBinding((LinearLayout) rootView, dialogText, email, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
