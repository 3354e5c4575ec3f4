/*
 * Binds the outlook layout to typed references: a content linear layout, a sortable list, a
 * progress spinner and a pull-to-refresh container, all under a frame layout root. The two inflate
 * overloads create the tree; the short one neither uses a parent nor attaches. Both go through
 * bind, which resolves the four children by id and wraps them with the root in an immutable
 * holder. If any child is absent, bind throws a NullPointerException that names it, and no holder
 * is returned.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.design.ui.CustomSortListView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class FragmentOutlookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CustomSortListView outlookList;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final PullToRefreshLayout ptrLayout;

  private FragmentOutlookBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull CustomSortListView outlookList, @NonNull ProgressBar progressBarSpinner,
      @NonNull PullToRefreshLayout ptrLayout) {
    this.rootView = rootView;
    this.content = content;
    this.outlookList = outlookList;
    this.progressBarSpinner = progressBarSpinner;
    this.ptrLayout = ptrLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutlookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutlookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with its parent for layout params but is not attached. The manual
    // addView keeps the return value as the inflated root. With attachToParent true and a null
    // parent, addView fails.
    View root = inflater.inflate(R.layout.fragment_outlook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutlookBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in order, and each one breaks out of the block on null. For example, a
    // layout that has content and outlookList but no progressBarSpinner breaks at the third check,
    // and the error reports progressBarSpinner; ptr_layout is then never looked up.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.outlookList;
      CustomSortListView outlookList = ViewBindings.findChildViewById(rootView, id);
      if (outlookList == null) {
        break missingId;
      }

      id = R.id.progressBarSpinner;
      ProgressBar progressBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      id = R.id.ptr_layout;
      PullToRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after every child has been found, so a root of the
      // wrong type raises a ClassCastException and not the missing-view error below.
      return new FragmentOutlookBinding((FrameLayout) rootView, content, outlookList,
          progressBarSpinner, ptrLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
