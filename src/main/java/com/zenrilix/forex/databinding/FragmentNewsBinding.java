/*
 * Binds the news screen layout to typed references: a content linear layout, a pull-to-refresh
 * list, a progress spinner and the pull-to-refresh container, all under a frame layout root.
 * Inflating first builds the tree from the layout resource and then calls bind. bind looks up each
 * child by id in a fixed order, and it either returns a complete holder or throws. A caller never
 * gets a holder with some views missing, so code that uses the fields can treat all of them as
 * present.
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
import com.zenrilix.forex.pi.PtrListView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final PtrListView newsListView;

  @NonNull
  public final ProgressBar progressBarSpinner;

  @NonNull
  public final PullToRefreshLayout ptrLayout;

  private FragmentNewsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull PtrListView newsListView, @NonNull ProgressBar progressBarSpinner,
      @NonNull PullToRefreshLayout ptrLayout) {
    this.rootView = rootView;
    this.content = content;
    this.newsListView = newsListView;
    this.progressBarSpinner = progressBarSpinner;
    this.ptrLayout = ptrLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root for that parent
    // without adding it. The explicit addView below then attaches it only on request, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first view that is absent. For example, if content is found but
    // newsListView is not, id still holds R.id.newsListView, and the exception names that view.
    // The ptr_layout check is never reached.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.newsListView;
      PtrListView newsListView = ViewBindings.findChildViewById(rootView, id);
      if (newsListView == null) {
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

      // The root is cast only after all four lookups succeed, so a root that is not a frame layout
      // fails with a ClassCastException rather than a missing-id error.
      return new FragmentNewsBinding((FrameLayout) rootView, content, newsListView,
          progressBarSpinner, ptrLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
