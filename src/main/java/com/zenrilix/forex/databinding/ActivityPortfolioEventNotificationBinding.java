/*
 * Binds the portfolio event-notification layout, rooted in a `FrameLayout`, to typed references
 * for three buttons, several linear layouts, a relative layout and a scroll view. `inflate` builds
 * the tree and passes its root to `bind`. `bind` looks up nine children in a fixed order and stops
 * at the first missing one. Construction happens only after all nine are found, so a returned
 * binding has no null field.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivityPortfolioEventNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each button is bound separately from its surrounding layout field (`addLayout`, `saveLayout`),
   * so both the button and its container must exist in the layout.
   */
  @NonNull
  public final Button add;

  @NonNull
  public final LinearLayout addLayout;

  /**
   * This id name is shared with other layouts' bindings, but each binding searches only its own
   * root, so same-named ids never cross screens.
   */
  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout instruction;

  @NonNull
  public final LinearLayout notificationLayout;

  /**
   * Declared as a `RelativeLayout`. If the view under `R.id.notificationSettings` has another
   * class, the lookup assignment throws a `ClassCastException` instead of breaking out.
   */
  @NonNull
  public final RelativeLayout notificationSettings;

  @NonNull
  public final Button save;

  @NonNull
  public final LinearLayout saveLayout;

  /**
   * Found like the other children; its type must match the `ScrollView` declared here.
   */
  @NonNull
  public final ScrollView scroll;

  private ActivityPortfolioEventNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull Button add, @NonNull LinearLayout addLayout, @NonNull Button cancel,
      @NonNull LinearLayout instruction, @NonNull LinearLayout notificationLayout,
      @NonNull RelativeLayout notificationSettings, @NonNull Button save,
      @NonNull LinearLayout saveLayout, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.add = add;
    this.addLayout = addLayout;
    this.cancel = cancel;
    this.instruction = instruction;
    this.notificationLayout = notificationLayout;
    this.notificationSettings = notificationSettings;
    this.save = save;
    this.saveLayout = saveLayout;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortfolioEventNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortfolioEventNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params. Actual attachment happens only
    // through `addView` when `attachToParent` is true.
    View root = inflater.inflate(R.layout.activity_portfolio_event_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortfolioEventNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Lookup order is `add`, `addLayout`, `cancel`, `instruction`, `notificationLayout`,
    // `notificationSettings`, `save`, `saveLayout`, `scroll`. When several views are absent, the
    // earliest in this list is the one reported.
    missingId: {
      id = R.id.add;
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.addLayout;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.instruction;
      LinearLayout instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      // Reassigning `id` before each lookup keeps it pointing at the view currently being checked,
      // which the code after the block relies on.
      id = R.id.notificationLayout;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.notificationSettings;
      RelativeLayout notificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettings == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.saveLayout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The root cast happens only here, after all nine lookups. A root that is not a
      // `FrameLayout` therefore throws a `ClassCastException` only when every child was found.
      return new ActivityPortfolioEventNotificationBinding((FrameLayout) rootView, add, addLayout,
          cancel, instruction, notificationLayout, notificationSettings, save, saveLayout, scroll);
    }
    // Converts the first missing id into its full resource name, e.g. `package:id/saveLayout`, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
