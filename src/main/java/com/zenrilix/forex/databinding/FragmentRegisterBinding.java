/*
 * Binds the views of the fragment_register sign-up layout, rooted at a RelativeLayout. The layout
 * holds three TextInputLayouts and three TextInputEditTexts named for username, email and
 * password, a MaterialButton, several text and container views, and a LinearLayout under the id
 * progressBar. inflate produces the tree, optionally attaches it, and calls bind. bind checks the
 * sixteen child ids one by one and throws a NullPointerException naming the first one missing.
 * Unlike the rebate layout, the ScrollView here is a child found by id, not the root.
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
 * Fields mirror the layout's ids and view types, so changing a view's type in the layout means
 * changing the field type and its lookup in bind together.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSignUp;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final LinearLayout orLayout;

  /**
   * The field type is LinearLayout, so the view with id progressBar must be a LinearLayout
   * container; any other view type there would fail the cast in bind.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout rowSignin;

  /**
   * A child of the root found by id, unlike FragmentRebateBinding, where scrollView is the root
   * itself.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Looked up under the id signup_form, so the field name and the layout id differ in spelling,
   * and a search for one will not find the other.
   */
  @NonNull
  public final LinearLayout signupForm;

  @NonNull
  public final ConstraintLayout socialLoginLayout;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUsername;

  @NonNull
  public final TextView tvGoToSignIn;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvTitle;

  private FragmentRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSignUp, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etUsername,
      @NonNull LinearLayout orLayout, @NonNull LinearLayout progressBar,
      @NonNull LinearLayout rowSignin, @NonNull ScrollView scrollView,
      @NonNull LinearLayout signupForm, @NonNull ConstraintLayout socialLoginLayout,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilUsername, @NonNull TextView tvGoToSignIn, @NonNull TextView tvOr,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.orLayout = orLayout;
    this.progressBar = progressBar;
    this.rowSignin = rowSignin;
    this.scrollView = scrollView;
    this.signupForm = signupForm;
    this.socialLoginLayout = socialLoginLayout;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
    this.tvGoToSignIn = tvGoToSignIn;
    this.tvOr = tvOr;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root receives no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the false argument leaves attaching to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // When this flag is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Each break jumps past the return with id set to the failed lookup, so the code after this
    // block can report it; falling through to the return means all sixteen views were found.
    missingId: {
      id = R.id.btnSignUp;
      // findChildViewById is generic, so the cast to MaterialButton happens on this assignment and
      // throws ClassCastException if the view with this id has another type.
      MaterialButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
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

      id = R.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.orLayout;
      LinearLayout orLayout = ViewBindings.findChildViewById(rootView, id);
      if (orLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rowSignin;
      LinearLayout rowSignin = ViewBindings.findChildViewById(rootView, id);
      if (rowSignin == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // This ScrollView is a child of the root, so it is looked up like any other view rather than
      // cast from rootView.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.signup_form;
      LinearLayout signupForm = ViewBindings.findChildViewById(rootView, id);
      if (signupForm == null) {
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

      id = R.id.tilUsername;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      id = R.id.tvGoToSignIn;
      TextView tvGoToSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSignIn == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after every lookup, so a root of the wrong type surfaces as
      // a ClassCastException only when all children are present.
      return new FragmentRegisterBinding((RelativeLayout) rootView, btnSignUp, etEmail, etPassword,
          etUsername, orLayout, progressBar, rowSignin, scrollView, signupForm, socialLoginLayout,
          tilEmail, tilPassword, tilUsername, tvGoToSignIn, tvOr, tvTitle);
    }
    // The qualified resource name, in package:type/entry form, tells the maintainer which id in
    // fragment_register is absent or renamed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
