/*
 * Builds a typed handle onto the view tree of R.layout.fragment_login. The inflate methods create
 * the views and pass the root to bind. bind looks up fifteen required descendants by id and stores
 * them in public final fields. It either returns a fully populated instance or throws, so a caller
 * never holds a half-filled binding. The root must be a RelativeLayout, and each view found must
 * match its field's declared type.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrilix.forex.R;

/**
 * The constructor is private, so instances come only from bind, and each field is assigned once
 * there.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout orLayout;

  @NonNull
  public final LinearLayout rowRememberForgot;

  @NonNull
  public final LinearLayout rowSignup;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout socialLoginLayout;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvTitle;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnSignIn,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword,
      @NonNull LinearLayout loginContainer, @NonNull LinearLayout orLayout,
      @NonNull LinearLayout rowRememberForgot, @NonNull LinearLayout rowSignup,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout socialLoginLayout,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull TextView tvForgot, @NonNull TextView tvOr, @NonNull TextView tvSignUp,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.loginContainer = loginContainer;
    this.orLayout = orLayout;
    this.rowRememberForgot = rowRememberForgot;
    this.rowSignup = rowSignup;
    this.scrollView = scrollView;
    this.socialLoginLayout = socialLoginLayout;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvForgot = tvForgot;
    this.tvOr = tvOr;
    this.tvSignUp = tvSignUp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflated root gets no layout params from
    // a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach and adds the view by hand afterwards, so bind
    // receives the inflated root rather than the parent. The parent is still passed so the root's
    // layout params are built for it. If attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view not found,
    // in the order below.
    missingId: {
      id = R.id.btnSignIn;
      // findChildViewById takes its target type from the variable, so a view with this id but
      // another class fails with ClassCastException instead of reaching the null branch.
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The resource id is login_container while the field is loginContainer, so search the layout
      // by the resource name.
      id = R.id.login_container;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.orLayout;
      LinearLayout orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }

      id = R.id.rowRememberForgot;
      LinearLayout rowRememberForgot = ViewBindings.findChildViewById(rootView, id);
      if (rowRememberForgot == null) {
        break missingId;
      }

      id = R.id.rowSignup;
      LinearLayout rowSignup = ViewBindings.findChildViewById(rootView, id);
      if (rowSignup == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.socialLoginLayout;
      ConstraintLayout socialLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (socialLoginLayout == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvForgot;
      TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentLoginBinding((RelativeLayout) rootView, btnSignIn, etEmail, etPassword,
          loginContainer, orLayout, rowRememberForgot, rowSignup, scrollView, socialLoginLayout,
          tilEmail, tilPassword, tvForgot, tvOr, tvSignUp, tvTitle);
    }
    // Turns the saved id into its full resource name for the message. For example, if btnSignIn is
    // found but etEmail is not, id is R.id.etEmail and the message ends with a name such as
    // com.zenrilix.forex:id/etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
