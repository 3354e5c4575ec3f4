/*
 * Holds typed references to the views of one row of the outlook_notification layout: a delete
 * image, a text field and three spinners. inflate builds the row from
 * R.layout.outlook_notification, optionally appends it to a parent, and hands the root to bind.
 * bind finds each child by id in turn, builds the binding only if all are present, and otherwise
 * throws NullPointerException naming the first missing id. The root must be a LinearLayout.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class OutlookNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner actionSpinnerState;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Spinner relationSpinnerState;

  @NonNull
  public final Spinner typeSpinnerState;

  /**
   * Private, so only bind creates instances, each with all five children found.
   */
  private OutlookNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner actionSpinnerState, @NonNull ImageView delete, @NonNull EditText editText,
      @NonNull Spinner relationSpinnerState, @NonNull Spinner typeSpinnerState) {
    this.rootView = rootView;
    this.actionSpinnerState = actionSpinnerState;
    this.delete = delete;
    this.editText = editText;
    this.relationSpinnerState = relationSpinnerState;
    this.typeSpinnerState = typeSpinnerState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlookNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlookNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outlook_notification, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlookNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.actionSpinnerState;
      Spinner actionSpinnerState = ViewBindings.findChildViewById(rootView, id);
      if (actionSpinnerState == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The field is editText, but the id is R.id.edit_text.
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.relationSpinnerState;
      Spinner relationSpinnerState = ViewBindings.findChildViewById(rootView, id);
      if (relationSpinnerState == null) {
        break missingId;
      }

      id = R.id.typeSpinnerState;
      Spinner typeSpinnerState = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinnerState == null) {
        break missingId;
      }

      // An unchecked cast: if the root is not a LinearLayout, this throws ClassCastException after
      // all five lookups have succeeded.
      return new OutlookNotificationBinding((LinearLayout) rootView, actionSpinnerState, delete,
          editText, relationSpinnerState, typeSpinnerState);
    }
    // Message carries the full name, for example "com.zenrilix.forex:id/delete".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, even when several children are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
