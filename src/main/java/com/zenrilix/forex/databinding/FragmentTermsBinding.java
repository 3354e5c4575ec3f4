/*
 * Binds the fragment_terms layout, a ScrollView root holding a single TextView; inflate creates
 * the tree and bind resolves that one child or throws.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class FragmentTermsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView terms;

  private FragmentTermsBinding(@NonNull ScrollView rootView, @NonNull TextView terms) {
    this.rootView = rootView;
    this.terms = terms;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens via addView, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // With one child there is no labeled block: a single lookup is made, and if it fails the
    // exception message carries the resource name of the terms id.
    int id = R.id.terms;
    TextView terms = ViewBindings.findChildViewById(rootView, id);
    if (terms == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a ScrollView throws ClassCastException here.
    return new FragmentTermsBinding((ScrollView) rootView, terms);
  }
}
