/*
 * Holds typed references to the activity_broker_details layout, whose root is a DrawerLayout,
 * together with the openLiveAccount container, the ViewPager and a TextView. bind treats the root
 * itself as the drawerLayout field, so rootView and drawerLayout refer to the same object. It then
 * resolves the other three views by id and throws a NullPointerException naming the first one not
 * found.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenrilix.forex.R;

public final class ActivityBrokerDetailsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout openLiveAccount;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView text;

  private ActivityBrokerDetailsBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout openLiveAccount,
      @NonNull ViewPager pager, @NonNull TextView text) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.openLiveAccount = openLiveAccount;
    this.pager = pager;
    this.text = text;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrokerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned detached and its layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrokerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the separate addView, not by the inflater, so the return value stays
    // the DrawerLayout root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_broker_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrokerDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is cast rather than looked up by id, so the layout's root element must be a
      // DrawerLayout, and this step can never take the missing-id path.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // id is assigned before each lookup, so the error reports whichever of openLiveAccount,
      // pager or text was absent first.
      id = R.id.openLiveAccount;
      LinearLayout openLiveAccount = ViewBindings.findChildViewById(rootView, id);
      if (openLiveAccount == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActivityBrokerDetailsBinding((DrawerLayout) rootView, drawerLayout,
          openLiveAccount, pager, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
