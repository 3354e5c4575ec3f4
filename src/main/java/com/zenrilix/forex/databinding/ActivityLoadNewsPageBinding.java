/*
 * Binds the news-page layout to typed references. `inflate` builds the tree and forwards the root
 * to `bind`. `bind` treats the root as the drawer layout, then finds a frame layout and a progress
 * spinner beneath it. Both children must exist; the first one missing, checked in that order,
 * aborts binding with an exception naming its id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivityLoadNewsPageBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout newsArticle;

  @NonNull
  public final ProgressBar progressBarSpinner;

  private ActivityLoadNewsPageBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout newsArticle,
      @NonNull ProgressBar progressBarSpinner) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.newsArticle = newsArticle;
    this.progressBarSpinner = progressBarSpinner;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadNewsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadNewsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to `addView` so that `bind` always gets the inflated root, which the
    // casts below depend on.
    View root = inflater.inflate(R.layout.activity_load_news_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadNewsPageBinding bind(@NonNull View rootView) {
    // Cast before the labeled block, so a root that is not a `DrawerLayout` throws a
    // `ClassCastException` even before the child lookups run.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.newsArticle;
      FrameLayout newsArticle = ViewBindings.findChildViewById(rootView, id);
      if (newsArticle == null) {
        break missingId;
      }

      // Checked only after `newsArticle` is found. If both views are absent, the reported id is
      // `newsArticle`'s.
      id = R.id.progressBarSpinner;
      ProgressBar progressBarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSpinner == null) {
        break missingId;
      }

      return new ActivityLoadNewsPageBinding((DrawerLayout) rootView, drawerLayout, newsArticle,
          progressBarSpinner);
    }
    // The id left by the last assignment before the break is the one reported, e.g.
    // `package:id/progressBarSpinner` when only the spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
