/*
 * Wraps the fragment_rebates layout, a FrameLayout root holding one PtrListView. inflate creates
 * the tree, optionally attaches it, and passes it to bind. bind finds the list by id and fails
 * with a NullPointerException naming that id if it is absent.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.pi.PtrListView;

public final class FragmentRebatesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PtrListView rebatesListView;

  private FragmentRebatesBinding(@NonNull FrameLayout rootView,
      @NonNull PtrListView rebatesListView) {
    this.rootView = rootView;
    this.rebatesListView = rebatesListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRebatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRebatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rebates, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRebatesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.rebatesListView;
      // findChildViewById is generic, so the cast to PtrListView happens on this assignment and
      // throws ClassCastException if the view with this id has another type.
      PtrListView rebatesListView = ViewBindings.findChildViewById(rootView, id);
      if (rebatesListView == null) {
        break missingId;
      }

      // The root is cast, never looked up, so the layout's root must be a FrameLayout.
      return new FragmentRebatesBinding((FrameLayout) rootView, rebatesListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
