/*
 * Holds the views of the activity_terms_conditions layout under a LinearLayout root: two buttons
 * and their row, a TabLayout and a ViewPager. inflate builds the layout and routes it to bind.
 * bind resolves each child by id in a fixed order and fails on the first one absent, naming it.
 * The root doubles as termsAndPrivacyRoot, so two fields refer to one view.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrilix.forex.R;

public final class ActivityTermsConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button selectAll;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final Button selectNone;

  @NonNull
  public final TabLayout tabs;

  /**
   * Same object as rootView; no lookup is done for it.
   */
  @NonNull
  public final LinearLayout termsAndPrivacyRoot;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTermsConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button selectAll, @NonNull LinearLayout selectLayout, @NonNull Button selectNone,
      @NonNull TabLayout tabs, @NonNull LinearLayout termsAndPrivacyRoot,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.selectAll = selectAll;
    this.selectLayout = selectLayout;
    this.selectNone = selectNone;
    this.tabs = tabs;
    this.termsAndPrivacyRoot = termsAndPrivacyRoot;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, but attaching waits for the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_terms_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsConditionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The five lookups run in the order selectAll, selectLayout, selectNone, tabs, view_pager. If
    // tabs is absent, the break leaves id at R.id.tabs and the view_pager lookup never runs.
    missingId: {
      id = R.id.selectAll;
      Button selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      LinearLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.selectNone;
      Button selectNone = ViewBindings.findChildViewById(rootView, id);
      if (selectNone == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout termsAndPrivacyRoot = (LinearLayout) rootView;

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTermsConditionsBinding((LinearLayout) rootView, selectAll, selectLayout,
          selectNone, tabs, termsAndPrivacyRoot, viewPager);
    }
    // Resolves the remembered id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
