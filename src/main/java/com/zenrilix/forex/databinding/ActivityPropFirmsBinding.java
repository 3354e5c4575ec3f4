/*
 * Binds the prop-firms layout to typed references for its `DrawerLayout` root and one
 * `FrameLayout` child. `inflate` builds the tree and hands the root to `bind`. `bind` casts the
 * root and then looks up the child. A missing child makes `bind` throw with the child's resource
 * name instead of returning a binding.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivityPropFirmsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityPropFirmsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropFirmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropFirmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false ensures the inflated root, not the parent, reaches `bind`, whose cast
    // depends on it.
    View root = inflater.inflate(R.layout.activity_prop_firms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropFirmsBinding bind(@NonNull View rootView) {
    // Done before any lookup, so a root that is not a `DrawerLayout` throws a `ClassCastException`
    // even if the child is present.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      // The underscored id `fragment_container` is bound to the camel-case field
      // `fragmentContainer`. Error messages use the id spelling.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is passed twice because the drawer layout and the binding's root are the same
      // view.
      return new ActivityPropFirmsBinding((DrawerLayout) rootView, drawerLayout, fragmentContainer);
    }
    // The only lookup is `fragment_container`, so this always reports a name of the form
    // `package:id/fragment_container`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
