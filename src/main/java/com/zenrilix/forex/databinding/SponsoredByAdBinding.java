/*
 * Wraps the sponsored_by_ad layout, whose root LinearLayout is also sponsoredByContainer, giving
 * callers a typed handle to it. inflate produces the view and optionally adds it to the parent.
 * bind then null-checks the root and casts it into both fields.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrilix.forex.R;

public final class SponsoredByAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, since bind casts the root for both.
   */
  @NonNull
  public final LinearLayout sponsoredByContainer;

  private SponsoredByAdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sponsoredByContainer) {
    this.rootView = rootView;
    this.sponsoredByContainer = sponsoredByContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsoredByAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsoredByAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params here. Attaching happens afterwards, so the view
    // handed to bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.sponsored_by_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsoredByAdBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-LinearLayout root throws ClassCastException, and no child lookup occurs.
    LinearLayout sponsoredByContainer = (LinearLayout) rootView;

    return new SponsoredByAdBinding((LinearLayout) rootView, sponsoredByContainer);
  }
}
