/*
 * Holds typed references to the eight required views of the activity_settings_portfolio layout,
 * under a LinearLayout root. The inflate overloads create the view tree and pass its root to bind.
 * bind resolves each view by id in a fixed order. If all are found it builds the binding through
 * the private constructor; otherwise it throws a NullPointerException naming the first id that was
 * absent.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivitySettingsPortfolioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final LinearLayout applyLayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final CheckBox notification;

  @NonNull
  public final LinearLayout notificationSection;

  @NonNull
  public final LinearLayout notificationSettings;

  @NonNull
  public final CheckBox sound;

  @NonNull
  public final CheckBox vibrate;

  /**
   * Private, so an instance exists only after bind has found every view. The three CheckBox and
   * three LinearLayout parameters must keep their order, because a swap would still compile.
   */
  private ActivitySettingsPortfolioBinding(@NonNull LinearLayout rootView, @NonNull Button apply,
      @NonNull LinearLayout applyLayout, @NonNull Button cancel, @NonNull CheckBox notification,
      @NonNull LinearLayout notificationSection, @NonNull LinearLayout notificationSettings,
      @NonNull CheckBox sound, @NonNull CheckBox vibrate) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyLayout = applyLayout;
    this.cancel = cancel;
    this.notification = notification;
    this.notificationSection = notificationSection;
    this.notificationSettings = notificationSettings;
    this.sound = sound;
    this.vibrate = vibrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching stays false so the returned view is
    // the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.activity_settings_portfolio, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsPortfolioBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a break leaves it holding the missing view's id;
    // reaching the return means all eight lookups succeeded.
    int id;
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

      id = R.id.notification;
      CheckBox notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notificationSection;
      LinearLayout notificationSection = ViewBindings.findChildViewById(rootView, id);
      if (notificationSection == null) {
        break missingId;
      }

      id = R.id.notificationSettings;
      LinearLayout notificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettings == null) {
        break missingId;
      }

      id = R.id.sound;
      CheckBox sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.vibrate;
      CheckBox vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound tree's root is not a LinearLayout.
      return new ActivitySettingsPortfolioBinding((LinearLayout) rootView, apply, applyLayout,
          cancel, notification, notificationSection, notificationSettings, sound, vibrate);
    }
    // Example: if every view but vibrate is present, id is R.id.vibrate after the break and the
    // message names vibrate. With several views missing, only the earliest in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
