/*
 * Binds the two children of R.layout.customised_header_test, a ptr_content frame and a ptr_text
 * label, under a RelativeLayout root; unlike the customised_header binding it holds no progress
 * bar. inflate creates the view tree and hands its root to bind. bind checks ptr_content first and
 * then ptr_text, so when both are absent the exception names only ptr_content.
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

public final class CustomisedHeaderTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ptrContent;

  @NonNull
  public final TextView ptrText;

  private CustomisedHeaderTestBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ptrContent, @NonNull TextView ptrText) {
    this.rootView = rootView;
    this.ptrContent = ptrContent;
    this.ptrText = ptrText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomisedHeaderTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomisedHeaderTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters. A
    // null parent yields a root with none, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.customised_header_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomisedHeaderTestBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.ptr_content;
      FrameLayout ptrContent = ViewBindings.findChildViewById(rootView, id);
      if (ptrContent == null) {
        break missingId;
      }

      id = R.id.ptr_text;
      TextView ptrText = ViewBindings.findChildViewById(rootView, id);
      if (ptrText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new CustomisedHeaderTestBinding((RelativeLayout) rootView, ptrContent, ptrText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
