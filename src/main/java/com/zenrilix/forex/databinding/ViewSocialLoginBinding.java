/*
 * Wraps the view_social_login layout, a ConstraintLayout root that is also exposed as
 * socialLoginLayout and holds the btnFacebook and btnGoogle MaterialButtons. inflate creates the
 * view and optionally attaches it, then bind finds both buttons in order. Any missing button
 * aborts binding with an exception naming it.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenrilix.forex.R;

public final class ViewSocialLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnFacebook;

  @NonNull
  public final MaterialButton btnGoogle;

  /**
   * Same instance as rootView: bind casts the root for this field instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout socialLoginLayout;

  private ViewSocialLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFacebook, @NonNull MaterialButton btnGoogle,
      @NonNull ConstraintLayout socialLoginLayout) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.socialLoginLayout = socialLoginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSocialLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSocialLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params without attaching. A requested attach needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_social_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSocialLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // Facebook is checked before Google, so when both are missing the message names btnFacebook.
      id = R.id.btnFacebook;
      MaterialButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      // The root is cast for this field only after both buttons are found. A missing button is
      // therefore reported before any ClassCastException from a wrong root type.
      ConstraintLayout socialLoginLayout = (ConstraintLayout) rootView;

      return new ViewSocialLoginBinding((ConstraintLayout) rootView, btnFacebook, btnGoogle,
          socialLoginLayout);
    }
    // Converts the failed ID into its package:type/entry name, so the NullPointerException text
    // reads Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
