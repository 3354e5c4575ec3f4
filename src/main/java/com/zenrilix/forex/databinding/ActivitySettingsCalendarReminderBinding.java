/*
 * Wraps one inflated calendar-reminder layout and exposes hour and minute number pickers, their
 * labels, sound and vibrate checkboxes, a text label, buttons and grouping layouts as typed,
 * non-null fields. The inflate methods build the tree and pass its root to bind, or bind is called
 * on an existing tree. bind finds the views in a fixed order and throws on the first missing one,
 * so a finished instance holds every reference.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivitySettingsCalendarReminderBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast from bind's argument and searched for every other field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final LinearLayout applyLayout;

  @NonNull
  public final Button cancel;

  /**
   * bind sets no range or value on the hours and minutes pickers; they carry whatever the layout
   * declares.
   */
  @NonNull
  public final NumberPicker hours;

  @NonNull
  public final TextView hoursTextView;

  @NonNull
  public final NumberPicker minutes;

  @NonNull
  public final TextView minutesTextView;

  @NonNull
  public final LinearLayout notificationSection;

  @NonNull
  public final LinearLayout notificationSettings;

  @NonNull
  public final TextView ringtoneName;

  @NonNull
  public final CheckBox sound;

  @NonNull
  public final LinearLayout symbolSettings;

  @NonNull
  public final CheckBox vibrate;

  /**
   * Private; bind is the only caller and passes only views it has null-checked.
   */
  private ActivitySettingsCalendarReminderBinding(@NonNull RelativeLayout rootView,
      @NonNull Button apply, @NonNull LinearLayout applyLayout, @NonNull Button cancel,
      @NonNull NumberPicker hours, @NonNull TextView hoursTextView, @NonNull NumberPicker minutes,
      @NonNull TextView minutesTextView, @NonNull LinearLayout notificationSection,
      @NonNull LinearLayout notificationSettings, @NonNull TextView ringtoneName,
      @NonNull CheckBox sound, @NonNull LinearLayout symbolSettings,
      @NonNull CheckBox vibrate) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyLayout = applyLayout;
    this.cancel = cancel;
    this.hours = hours;
    this.hoursTextView = hoursTextView;
    this.minutes = minutes;
    this.minutesTextView = minutesTextView;
    this.notificationSection = notificationSection;
    this.notificationSettings = notificationSettings;
    this.ringtoneName = ringtoneName;
    this.sound = sound;
    this.symbolSettings = symbolSettings;
    this.vibrate = vibrate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsCalendarReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not built for a container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsCalendarReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root, which is then
    // added by hand.
    View root = inflater.inflate(R.layout.activity_settings_calendar_reminder, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsCalendarReminderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The thirteen lookups run in this order and stop at the first miss. If apply and vibrate
      // are both absent, apply is reported.
      id = R.id.apply;
      // A null result means no descendant has the id; a view of the wrong type throws
      // ClassCastException at this assignment instead.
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

      id = R.id.hours;
      NumberPicker hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.hoursTextView;
      TextView hoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (hoursTextView == null) {
        break missingId;
      }

      id = R.id.minutes;
      NumberPicker minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.minutesTextView;
      TextView minutesTextView = ViewBindings.findChildViewById(rootView, id);
      if (minutesTextView == null) {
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

      id = R.id.ringtoneName;
      TextView ringtoneName = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneName == null) {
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

      id = R.id.vibrate;
      CheckBox vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a non-RelativeLayout root fails here
      // with ClassCastException.
      return new ActivitySettingsCalendarReminderBinding((RelativeLayout) rootView, apply,
          applyLayout, cancel, hours, hoursTextView, minutes, minutesTextView, notificationSection,
          notificationSettings, ringtoneName, sound, symbolSettings, vibrate);
    }
    // Reached only by a break, with id holding the missing view's constant. If only hours is
    // absent, the message ends in id/hours.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
