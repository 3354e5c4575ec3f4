/*
 * Gives typed access to the calendar_widget layout: a LinearLayout root holding a Button, a
 * ListView, three TextViews and three LinearLayouts, all required. inflate builds the tree and
 * hands its root to bind, which checks the eight ids in declaration order. The first id without a
 * view stops the checks, and bind throws a NullPointerException naming it. Otherwise bind returns
 * a binding whose fields are all non-null.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class CalendarWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  /**
   * ListView found under R.id.calendar. The binding only holds the reference and sets no adapter
   * on it.
   */
  @NonNull
  public final ListView calendar;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView loading;

  @NonNull
  public final LinearLayout refresh;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final LinearLayout status;

  @NonNull
  public final TextView updated;

  /**
   * Private, reached only from bind once each view is known to be present.
   */
  private CalendarWidgetBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull ListView calendar, @NonNull TextView emptyText, @NonNull TextView loading,
      @NonNull LinearLayout refresh, @NonNull LinearLayout settings, @NonNull LinearLayout status,
      @NonNull TextView updated) {
    this.rootView = rootView;
    this.button1 = button1;
    this.calendar = calendar;
    this.emptyText = emptyText;
    this.loading = loading;
    this.refresh = refresh;
    this.settings = settings;
    this.status = status;
    this.updated = updated;
  }

  /**
   * Returns the LinearLayout passed to bind, typed so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static CalendarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand. This way bind receives the layout root
    // rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.calendar_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarWidgetBinding bind(@NonNull View rootView) {
    // Holds the id under test; after a break it is the id of the view not found. Example:
    // R.id.loading when button1, calendar and emptyText exist but loading does not.
    int id;
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.calendar;
      ListView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.refresh;
      LinearLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.status;
      LinearLayout status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.updated;
      TextView updated = ViewBindings.findChildViewById(rootView, id);
      if (updated == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout root is of another type.
      return new CalendarWidgetBinding((LinearLayout) rootView, button1, calendar, emptyText,
          loading, refresh, settings, status, updated);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
