/*
 * Binds the calendar-details layout to typed view references. `inflate` builds the view tree and
 * hands its root to `bind`. `bind` casts that root to `DrawerLayout` and looks up the pager child
 * by id. A binding is returned only when the pager is found; otherwise `bind` throws instead of
 * yielding a partial object.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.forex.R;

public final class ActivityCalendarDetailsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewPager pager;

  private ActivityCalendarDetailsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching stays
    // false here and is done by `addView` below, so `bind` receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_calendar_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarDetailsBinding bind(@NonNull View rootView) {
    // The root itself serves as the drawer layout, so it needs no lookup. A root of another type
    // fails here with a `ClassCastException` before any child is searched.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    // id holds the view being looked up, reported if it is missing.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityCalendarDetailsBinding((DrawerLayout) rootView, drawerLayout, pager);
    }
    // Reached only through the break above. For `R.id.pager`, the message ends with a resource
    // name of the form `package:id/pager`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
