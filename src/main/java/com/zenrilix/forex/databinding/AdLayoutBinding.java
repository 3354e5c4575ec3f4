/*
 * Binds the ad_layout layout, a FrameLayout root holding one CustomAdLinearLayout. inflate builds
 * it and hands the root to bind, which looks up adView by id and reuses the root as
 * adViewContainer.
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
import com.zenrilix.forex.objects.CustomAdLinearLayout;

public final class AdLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomAdLinearLayout adView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  private AdLayoutBinding(@NonNull FrameLayout rootView, @NonNull CustomAdLinearLayout adView,
      @NonNull FrameLayout adViewContainer) {
    this.rootView = rootView;
    this.adView = adView;
    this.adViewContainer = adViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdLayoutBinding bind(@NonNull View rootView) {
    // Records the id under lookup so the code after the block can name it; adView is the only
    // lookup.
    int id;
    missingId: {
      id = R.id.adView;
      CustomAdLinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Cast rather than looked up; a root of another class throws ClassCastException before the
      // holder is built.
      FrameLayout adViewContainer = (FrameLayout) rootView;

      return new AdLayoutBinding((FrameLayout) rootView, adView, adViewContainer);
    }
    // Reached only when adView is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
