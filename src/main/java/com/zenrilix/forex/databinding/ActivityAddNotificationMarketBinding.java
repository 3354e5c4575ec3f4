/*
 * Holds typed references to the views of the activity_add_notification_market layout: the add,
 * cancel and save buttons, the add and save containers, the instruction and notification
 * containers, and the ScrollView. inflate parses the layout without attaching it, optionally adds
 * it to the given parent, and hands it to bind. bind resolves the eight views by id in a fixed
 * order and either builds the binding or throws a NullPointerException naming the first view not
 * found.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivityAddNotificationMarketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout instruction;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final Button save;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final ScrollView scroll;

  private ActivityAddNotificationMarketBinding(@NonNull RelativeLayout rootView, @NonNull Button add,
      @NonNull LinearLayout addLayout, @NonNull Button cancel, @NonNull LinearLayout instruction,
      @NonNull LinearLayout notificationLayout, @NonNull Button save,
      @NonNull LinearLayout saveLayout, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.add = add;
    this.addLayout = addLayout;
    this.cancel = cancel;
    this.instruction = instruction;
    this.notificationLayout = notificationLayout;
    this.save = save;
    this.saveLayout = saveLayout;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNotificationMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout_ attributes are not applied against any container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNotificationMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the separate addView keeps the return value
    // equal to the layout root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_add_notification_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNotificationMarketBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block sends every failed lookup to one shared error path. id is set before each
    // lookup, so it names the missing view: for example, if add and addLayout are found but cancel
    // is not, the message names R.id.cancel.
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

      id = R.id.notificationLayout;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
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

      // rootView is cast to RelativeLayout, so the layout's root element must be one, or a
      // ClassCastException is thrown here.
      return new ActivityAddNotificationMarketBinding((RelativeLayout) rootView, add, addLayout,
          cancel, instruction, notificationLayout, save, saveLayout, scroll);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
