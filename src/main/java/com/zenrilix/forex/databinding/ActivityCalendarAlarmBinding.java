/*
 * Holds typed references to the activity_calendar_alarm layout under a RelativeLayout root: a
 * plain View named buttonLine, the buttons, calendarEvents, close, mute, muteAlarm, stopAlarm and
 * title containers, and a ScrollView named content. The inflate overloads produce the view and
 * delegate to bind. bind resolves the nine children by id in declaration order and either builds
 * the binding or throws a NullPointerException with the resource name of the first one it could
 * not find.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivityCalendarAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View buttonLine;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout calendarEvents;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final LinearLayout mute;

  @NonNull
  public final LinearLayout muteAlarm;

  @NonNull
  public final LinearLayout stopAlarm;

  @NonNull
  public final LinearLayout title;

  private ActivityCalendarAlarmBinding(@NonNull RelativeLayout rootView, @NonNull View buttonLine,
      @NonNull LinearLayout buttons, @NonNull LinearLayout calendarEvents,
      @NonNull LinearLayout close, @NonNull ScrollView content, @NonNull LinearLayout mute,
      @NonNull LinearLayout muteAlarm, @NonNull LinearLayout stopAlarm,
      @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.buttonLine = buttonLine;
    this.buttons = buttons;
    this.calendarEvents = calendarEvents;
    this.close = close;
    this.content = content;
    this.mute = mute;
    this.muteAlarm = muteAlarm;
    this.stopAlarm = stopAlarm;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and its layout_ attributes are
    // not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which keeps the layout root as the result;
    // attaching happens through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_calendar_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarAlarmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup records its id before searching, so the first failure breaks out with id still
    // set. For example, if close is the first view missing, buttonLine, buttons and calendarEvents
    // pass, id equals R.id.close, and that name appears in the exception.
    missingId: {
      id = R.id.buttonLine;
      View buttonLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonLine == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.calendarEvents;
      LinearLayout calendarEvents = ViewBindings.findChildViewById(rootView, id);
      if (calendarEvents == null) {
        break missingId;
      }

      id = R.id.close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mute;
      LinearLayout mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.muteAlarm;
      LinearLayout muteAlarm = ViewBindings.findChildViewById(rootView, id);
      if (muteAlarm == null) {
        break missingId;
      }

      id = R.id.stopAlarm;
      LinearLayout stopAlarm = ViewBindings.findChildViewById(rootView, id);
      if (stopAlarm == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so the layout's root must be that type or a
      // ClassCastException is thrown here.
      return new ActivityCalendarAlarmBinding((RelativeLayout) rootView, buttonLine, buttons,
          calendarEvents, close, content, mute, muteAlarm, stopAlarm, title);
    }
    // Turns the failing numeric id into its package:type/name resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
