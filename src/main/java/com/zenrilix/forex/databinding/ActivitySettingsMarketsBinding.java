/*
 * Holds typed references to the views of the activity_settings_markets layout, whose root is a
 * RelativeLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up seventeen required child views by id in a fixed order and builds the binding only when
 * every one is found; otherwise it throws, naming the first id it could not find. All fields are
 * final and set once by the private constructor, so an instance always points into the tree it was
 * bound from.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivitySettingsMarketsBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which returns it with
   * its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final LinearLayout notificationSectionSound;

  @NonNull
  public final LinearLayout notificationSettings;

  @NonNull
  public final LinearLayout notificationSoundSettings;

  @NonNull
  public final TextView ringtoneName;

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
  public final Spinner updateTimeframeSpinner;

  @NonNull
  public final CheckBox vibrate;

  /**
   * Private, so bind is the only way to get an instance, and every view passed in has already
   * passed its null check.
   */
  private ActivitySettingsMarketsBinding(@NonNull RelativeLayout rootView, @NonNull Button apply,
      @NonNull LinearLayout applyLayout, @NonNull Button cancel, @NonNull CheckBox notification,
      @NonNull LinearLayout notificationSection, @NonNull LinearLayout notificationSectionSound,
      @NonNull LinearLayout notificationSettings,
      @NonNull LinearLayout notificationSoundSettings, @NonNull TextView ringtoneName,
      @NonNull Button selectAll, @NonNull LinearLayout selectLayout, @NonNull Button selectNone,
      @NonNull CheckBox sound, @NonNull LinearLayout symbolSettings,
      @NonNull LinearLayout symbolsLayout, @NonNull Spinner updateTimeframeSpinner,
      @NonNull CheckBox vibrate) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyLayout = applyLayout;
    this.cancel = cancel;
    this.notification = notification;
    this.notificationSection = notificationSection;
    this.notificationSectionSound = notificationSectionSound;
    this.notificationSettings = notificationSettings;
    this.notificationSoundSettings = notificationSoundSettings;
    this.ringtoneName = ringtoneName;
    this.selectAll = selectAll;
    this.selectLayout = selectLayout;
    this.selectNone = selectNone;
    this.sound = sound;
    this.symbolSettings = symbolSettings;
    this.symbolsLayout = symbolsLayout;
    this.updateTimeframeSpinner = updateTimeframeSpinner;
    this.vibrate = vibrate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsMarketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsMarketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets matching layout params. Attaching
    // is always false here because inflating with attach set would return the parent rather than
    // the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_settings_markets, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsMarketsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still holds the id of the
    // view that was not found.
    int id;
    // Every failed lookup breaks out of this labelled block to the error path below; the block
    // ends in a return only if all seventeen lookups succeed.
    missingId: {
      id = R.id.apply;
      // findChildViewById returns null when the id is absent below rootView. The result is cast to
      // the variable's type, so a view of another class under this id fails with
      // ClassCastException rather than the missing-id error.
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

      id = R.id.notificationSectionSound;
      LinearLayout notificationSectionSound = ViewBindings.findChildViewById(rootView, id);
      if (notificationSectionSound == null) {
        break missingId;
      }

      id = R.id.notificationSettings;
      LinearLayout notificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettings == null) {
        break missingId;
      }

      id = R.id.notificationSoundSettings;
      LinearLayout notificationSoundSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSoundSettings == null) {
        break missingId;
      }

      id = R.id.ringtoneName;
      TextView ringtoneName = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneName == null) {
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

      id = R.id.updateTimeframeSpinner;
      Spinner updateTimeframeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeframeSpinner == null) {
        break missingId;
      }

      id = R.id.vibrate;
      CheckBox vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }

      // rootView must be the root of this layout; any root that is not a RelativeLayout throws
      // ClassCastException here. The arguments must follow the constructor's parameter order, and
      // since many of them share the LinearLayout type, a swap would still compile.
      return new ActivitySettingsMarketsBinding((RelativeLayout) rootView, apply, applyLayout,
          cancel, notification, notificationSection, notificationSectionSound, notificationSettings,
          notificationSoundSettings, ringtoneName, selectAll, selectLayout, selectNone, sound,
          symbolSettings, symbolsLayout, updateTimeframeSpinner, vibrate);
    }
    // Example: if apply and applyLayout are found but cancel is not, id still holds R.id.cancel
    // here, so the message names cancel. Only the first missing view in lookup order is reported.
    // getResourceName gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
