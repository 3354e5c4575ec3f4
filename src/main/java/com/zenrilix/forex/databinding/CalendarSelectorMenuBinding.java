/*
 * Gives typed access to the calendar_selector_menu layout. Its root is a HorizontalScrollView
 * holding one LinearLayout and four Buttons, all required. inflate builds the tree and passes its
 * root to bind. bind checks the five ids in order and either returns the binding or throws with
 * the name of the first id it could not find.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class CalendarSelectorMenuBinding implements ViewBinding {
  /**
   * Declared as HorizontalScrollView, so getRoot returns that type and bind casts to it. A layout
   * with a different root type makes bind throw ClassCastException.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout alarmReminder;

  @NonNull
  public final Button clearAll;

  @NonNull
  public final Button reminiderTimeUnits;

  @NonNull
  public final Button save;

  @NonNull
  public final Button selectAll;

  private CalendarSelectorMenuBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout alarmReminder, @NonNull Button clearAll,
      @NonNull Button reminiderTimeUnits, @NonNull Button save, @NonNull Button selectAll) {
    this.rootView = rootView;
    this.alarmReminder = alarmReminder;
    this.clearAll = clearAll;
    this.reminiderTimeUnits = reminiderTimeUnits;
    this.save = save;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSelectorMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static CalendarSelectorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the root is added afterwards when requested. This keeps
    // root as the layout's own top view rather than the parent that an attaching inflate returns.
    View root = inflater.inflate(R.layout.calendar_selector_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSelectorMenuBinding bind(@NonNull View rootView) {
    // Tracks the id under test so the throw after the block can report it. Example: if
    // alarmReminder and clearAll are found but reminiderTimeUnits is not, the message names
    // reminiderTimeUnits.
    int id;
    missingId: {
      id = R.id.alarmReminder;
      LinearLayout alarmReminder = ViewBindings.findChildViewById(rootView, id);
      if (alarmReminder == null) {
        break missingId;
      }

      id = R.id.clearAll;
      Button clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.reminiderTimeUnits;
      Button reminiderTimeUnits = ViewBindings.findChildViewById(rootView, id);
      if (reminiderTimeUnits == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.selectAll;
      Button selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed.
      return new CalendarSelectorMenuBinding((HorizontalScrollView) rootView, alarmReminder,
          clearAll, reminiderTimeUnits, save, selectAll);
    }
    // Converts the numeric id into its resource name, so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
