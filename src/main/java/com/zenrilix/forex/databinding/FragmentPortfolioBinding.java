/*
 * Binds the portfolio layout to typed references: a content linear layout, a pull-to-refresh list
 * and the pull-to-refresh container under a frame layout root. Both inflate overloads create the
 * tree, and the short one does so without a parent. Every path ends in bind, which looks up the
 * three children by id and either returns a complete holder or throws. Because the fields are
 * final, one holder stays tied to the tree it was built from.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.pi.PtrListView;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class FragmentPortfolioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final PtrListView portfolioListView;

  @NonNull
  public final PullToRefreshLayout ptrLayout;

  private FragmentPortfolioBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull PtrListView portfolioListView, @NonNull PullToRefreshLayout ptrLayout) {
    this.rootView = rootView;
    this.content = content;
    this.portfolioListView = portfolioListView;
    this.ptrLayout = ptrLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params. The
    // separate addView keeps the return value as the root itself, and it requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_portfolio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortfolioBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves the id of the first missing view. For
    // example, a layout without portfolioListView fails on the second lookup, the error names that
    // view, and ptr_layout is not searched.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.portfolioListView;
      PtrListView portfolioListView = ViewBindings.findChildViewById(rootView, id);
      if (portfolioListView == null) {
        break missingId;
      }

      id = R.id.ptr_layout;
      PullToRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      // This cast runs only after all three children are found. A root that is not a FrameLayout
      // therefore throws a ClassCastException rather than the missing-view exception below.
      return new FragmentPortfolioBinding((FrameLayout) rootView, content, portfolioListView,
          ptrLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
