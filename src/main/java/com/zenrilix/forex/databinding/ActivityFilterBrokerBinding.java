/*
 * Binds the broker-filter layout, rooted in a `LinearLayout`, to references for three buttons, a
 * layout and a list. `inflate` builds the tree and passes its root to `bind`. `bind` looks up the
 * five children in a fixed order and stops at the first absent one. The object is constructed only
 * when all five lookups succeed, so a returned binding never carries a null field.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivityFilterBrokerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final LinearLayout applyLayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button clear;

  /**
   * Looked up under the platform id `android.R.id.list`, not an app id. A missing list is
   * therefore reported with a name in the android package, such as `android:id/list`.
   */
  @NonNull
  public final ListView list;

  private ActivityFilterBrokerBinding(@NonNull LinearLayout rootView, @NonNull Button apply,
      @NonNull LinearLayout applyLayout, @NonNull Button cancel, @NonNull Button clear,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyLayout = applyLayout;
    this.cancel = cancel;
    this.clear = clear;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBrokerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBrokerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the new root take the parent's layout
    // params. `addView` then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.activity_filter_broker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBrokerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Each failed lookup breaks out with `id` still set to that view. If several views are absent,
    // only the first in this order (`apply`, `applyLayout`, `cancel`, `clear`, `list`) appears in
    // the exception.
    missingId: {
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.applyLayout;
      LinearLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a `LinearLayout`. Any other root type throws a
      // `ClassCastException` here, after all five lookups have passed.
      return new ActivityFilterBrokerBinding((LinearLayout) rootView, apply, applyLayout, cancel,
          clear, list);
    }
    // `getResourceName` turns the numeric id into its package-qualified name, so the message names
    // the view, for example `package:id/clear`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
