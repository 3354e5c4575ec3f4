/*
 * Binds the fragment_top_brokers layout, a FrameLayout root containing a content LinearLayout, a
 * ProgressBar and a ListView. inflate creates the tree and passes the root to bind, which looks up
 * the three children in order and returns a binding only when all are present.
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

public final class FragmentTopBrokersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final ListView topBrokersListView;

  private FragmentTopBrokersBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull ProgressBar progressBarSpinner, @NonNull ListView topBrokersListView) {
    this.rootView = rootView;
    this.content = content;
    this.progressBarSpinner = progressBarSpinner;
    this.topBrokersListView = topBrokersListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopBrokersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopBrokersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attachToParent true requires a non-null parent
    // for addView below.
    View root = inflater.inflate(R.layout.fragment_top_brokers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopBrokersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookup order decides what is reported: with the progress bar and list both missing, the
      // message names progressBarSpinner, since id still holds that value at the break.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progressBarSpinner;
      ProgressBar progressBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = R.id.topBrokersListView;
      ListView topBrokersListView = ViewBindings.findChildViewById(rootView, id);
      if (topBrokersListView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException even when all
      // three children exist.
      return new FragmentTopBrokersBinding((FrameLayout) rootView, content, progressBarSpinner,
          topBrokersListView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
