/*
 * Wraps the terms_and_privacy layout, pairing a Material TabLayout with a ViewPager under a
 * LinearLayout root. inflate produces the view, optionally adds it to the parent, and calls bind.
 * bind locates the tab bar first and the pager second, and throws naming whichever is missing
 * first.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrilix.forex.R;

public final class TermsAndPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camel-cased forms of the snake_case IDs terms_tabs and terms_view_pager looked
   * up in bind.
   */
  @NonNull
  public final TabLayout termsTabs;

  @NonNull
  public final ViewPager termsViewPager;

  private TermsAndPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TabLayout termsTabs,
      @NonNull ViewPager termsViewPager) {
    this.rootView = rootView;
    this.termsTabs = termsTabs;
    this.termsViewPager = termsViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not the parent, comes back for bind.
    // The optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.terms_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsAndPrivacyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // If terms_tabs is missing, the pager is never looked up and the message names terms_tabs.
      id = R.id.terms_tabs;
      TabLayout termsTabs = ViewBindings.findChildViewById(rootView, id);
      if (termsTabs == null) {
        break missingId;
      }

      id = R.id.terms_view_pager;
      // A view with this ID that is not a ViewPager fails with ClassCastException at this
      // assignment.
      ViewPager termsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (termsViewPager == null) {
        break missingId;
      }

      // The tabs and pager are only handed over here; this binding does not link them to each
      // other.
      return new TermsAndPrivacyBinding((LinearLayout) rootView, termsTabs, termsViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
