/*
 * Gives typed access to the views of the fragment_activation layout under a RelativeLayout root:
 * the code entry field, the activate button, the error label, the title, two LinearLayout groups
 * and the scroll view. inflate builds the view tree and hands it to bind. bind finds each required
 * child in a fixed order and either creates the binding or throws, naming the first absent id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

/**
 * The private constructor sets every field once, using views bind has already checked for null.
 */
public final class FragmentActivationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activateButton;

  @NonNull
  public final EditText activateCode;

  @NonNull
  public final LinearLayout additionalOptions;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextView registerTitle;

  @NonNull
  public final ScrollView scrollView;

  private FragmentActivationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activateButton, @NonNull EditText activateCode,
      @NonNull LinearLayout additionalOptions, @NonNull LinearLayout buttons,
      @NonNull TextView errorLabel, @NonNull TextView registerTitle,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.activateCode = activateCode;
    this.additionalOptions = additionalOptions;
    this.buttons = buttons;
    this.errorLabel = errorLabel;
    this.registerTitle = registerTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static FragmentActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent, so the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done separately below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is named when more than one view is missing.
      id = R.id.activate_button;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.activate_code;
      EditText activateCode = ViewBindings.findChildViewById(rootView, id);
      if (activateCode == null) {
        break missingId;
      }

      id = R.id.additionalOptions;
      LinearLayout additionalOptions = ViewBindings.findChildViewById(rootView, id);
      if (additionalOptions == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.errorLabel;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.register_title;
      TextView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentActivationBinding((RelativeLayout) rootView, activateButton, activateCode,
          additionalOptions, buttons, errorLabel, registerTitle, scrollView);
    }
    // Example: if activate_button and activate_code are found but additionalOptions is not, id is
    // R.id.additionalOptions and its package-qualified resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
