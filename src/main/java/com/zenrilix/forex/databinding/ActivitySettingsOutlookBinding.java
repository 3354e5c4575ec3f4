/*
 * Holds typed references to the fourteen required views of the activity_settings_outlook layout,
 * whose root is a LinearLayout. Inflating builds the view tree and hands its root to bind. bind
 * checks each id in a fixed order and builds the binding only when every view exists. A missing
 * view ends binding with a NullPointerException that names the first absent id. The private
 * constructor stores each view once in a final field.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivitySettingsOutlookBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with its concrete LinearLayout type.
   */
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
  public final Button selectAll;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final Button selectNone;

  @NonNull
  public final CheckBox sound;

  @NonNull
  public final LinearLayout symbolSettings;

  @NonNull
  public final LinearLayout symbolsLayout;

  @NonNull
  public final ScrollView symbolsScrollView;

  @NonNull
  public final CheckBox vibrate;

  /**
   * Private, so bind is the only way to create an instance, and every view passed in has already
   * been checked for null.
   */
  private ActivitySettingsOutlookBinding(@NonNull LinearLayout rootView, @NonNull Button apply,
      @NonNull LinearLayout applyLayout, @NonNull Button cancel, @NonNull CheckBox notification,
      @NonNull LinearLayout notificationSection, @NonNull LinearLayout notificationSettings,
      @NonNull Button selectAll, @NonNull LinearLayout selectLayout, @NonNull Button selectNone,
      @NonNull CheckBox sound, @NonNull LinearLayout symbolSettings,
      @NonNull LinearLayout symbolsLayout, @NonNull ScrollView symbolsScrollView,
      @NonNull CheckBox vibrate) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyLayout = applyLayout;
    this.cancel = cancel;
    this.notification = notification;
    this.notificationSection = notificationSection;
    this.notificationSettings = notificationSettings;
    this.selectAll = selectAll;
    this.selectLayout = selectLayout;
    this.selectNone = selectNone;
    this.sound = sound;
    this.symbolSettings = symbolSettings;
    this.symbolsLayout = symbolsLayout;
    this.symbolsScrollView = symbolsScrollView;
    this.vibrate = vibrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsOutlookBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is left detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsOutlookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params. Attaching is always false so the
    // inflater returns the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_settings_outlook, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsOutlookBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after an early break it still holds the id of the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.apply;
      // findChildViewById returns null for an id absent below rootView. Its result is cast to the
      // variable's type, so a view of the wrong class under this id fails with ClassCastException.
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

      id = R.id.sound;
      CheckBox sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.symbolSettings;
      LinearLayout symbolSettings = ViewBindings.findChildViewById(rootView, id);
      if (symbolSettings == null) {
        break missingId;
      }

      id = R.id.symbolsLayout;
      LinearLayout symbolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (symbolsLayout == null) {
        break missingId;
      }

      id = R.id.symbolsScrollView;
      ScrollView symbolsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (symbolsScrollView == null) {
        break missingId;
      }

      id = R.id.vibrate;
      CheckBox vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException. The arguments must
      // follow the constructor's parameter order; several are LinearLayout or CheckBox, so a swap
      // would still compile.
      return new ActivitySettingsOutlookBinding((LinearLayout) rootView, apply, applyLayout, cancel,
          notification, notificationSection, notificationSettings, selectAll, selectLayout,
          selectNone, sound, symbolSettings, symbolsLayout, symbolsScrollView, vibrate);
    }
    // Example: if the first nine views resolve but sound is missing, id is R.id.sound here. The
    // message names only that view, and the lookups after it are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
