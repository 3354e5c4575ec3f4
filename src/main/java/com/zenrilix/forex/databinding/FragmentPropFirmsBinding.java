/*
 * Binds the prop firms layout, a FrameLayout root holding a progress bar, a content section and a
 * list view, to typed fields. Either inflate overload inflates the layout and passes the root to
 * bind, which finds each of the three children by id or throws an error naming the first one that
 * is absent.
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

/**
 * Unlike the ScrollView bindings, no field here is the root itself; all three public fields are
 * children found by id.
 */
public final class FragmentPropFirmsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final LinearLayout propFirmsContent;

  @NonNull
  public final ListView propFirmsListView;

  private FragmentPropFirmsBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBarSpinner, @NonNull LinearLayout propFirmsContent,
      @NonNull ListView propFirmsListView) {
    this.rootView = rootView;
    this.progressBarSpinner = progressBarSpinner;
    this.propFirmsContent = propFirmsContent;
    this.propFirmsListView = propFirmsListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPropFirmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPropFirmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while attachToRoot stays false; the root is added to it by
    // hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_prop_firms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPropFirmsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below, reporting its id.
    int id;
    // Lookups run in the order progressBarSpinner, propFirmsContent, propFirmsListView; if the
    // first two are found and the list view is not, id still holds the list view's id and the
    // error names propFirmsListView.
    missingId: {
      id = R.id.progressBarSpinner;
      ProgressBar progressBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = R.id.propFirmsContent;
      LinearLayout propFirmsContent = ViewBindings.findChildViewById(rootView, id);
      if (propFirmsContent == null) {
        break missingId;
      }

      id = R.id.propFirmsListView;
      ListView propFirmsListView = ViewBindings.findChildViewById(rootView, id);
      if (propFirmsListView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException rather than the missing-view error.
      return new FragmentPropFirmsBinding((FrameLayout) rootView, progressBarSpinner,
          propFirmsContent, propFirmsListView);
    }
    // getResourceName gives the id's full resource name, so the message shows a name ending in,
    // for example, id/propFirmsListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
