/*
 * Binds one portfolio_event_row view tree: a LinearLayout holding a delete icon, an EditText, an
 * error TextView and three Spinners. inflate creates the tree and defers to bind, which checks the
 * six ids in a fixed order. bind stops at the first absent id with a NullPointerException naming
 * it, and otherwise stores all six views in final fields through the private constructor. Each
 * call to inflate yields a new tree and a new binding for it.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class PortfolioEventRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  /**
   * Filled from the view with id R.id.edit_text; the field name is the camel-case form of that
   * snake-case id.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView notificationErrorMessage;

  @NonNull
  public final Spinner spinnerRelation;

  @NonNull
  public final Spinner spinnerType;

  @NonNull
  public final Spinner timeUnits;

  private PortfolioEventRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull EditText editText, @NonNull TextView notificationErrorMessage,
      @NonNull Spinner spinnerRelation, @NonNull Spinner spinnerType, @NonNull Spinner timeUnits) {
    this.rootView = rootView;
    this.delete = delete;
    this.editText = editText;
    this.notificationErrorMessage = notificationErrorMessage;
    this.spinnerRelation = spinnerRelation;
    this.spinnerType = spinnerType;
    this.timeUnits = timeUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortfolioEventRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortfolioEventRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true it must be non-null,
    // or addView below throws.
    View root = inflater.inflate(R.layout.portfolio_event_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortfolioEventRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run delete, edit_text, notificationErrorMessage, spinnerRelation, spinnerType,
    // timeUnits; if both spinnerType and timeUnits were missing, only spinnerType would be
    // reported.
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // findChildViewById is generic and the EditText type comes from this assignment, so a view
      // with this id of another type fails with ClassCastException, not the missing-id error.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.notificationErrorMessage;
      TextView notificationErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationErrorMessage == null) {
        break missingId;
      }

      id = R.id.spinnerRelation;
      Spinner spinnerRelation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRelation == null) {
        break missingId;
      }

      id = R.id.spinnerType;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.timeUnits;
      Spinner timeUnits = ViewBindings.findChildViewById(rootView, id);
      if (timeUnits == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is cast to LinearLayout here, after
      // the children are known to exist.
      return new PortfolioEventRowBinding((LinearLayout) rootView, delete, editText,
          notificationErrorMessage, spinnerRelation, spinnerType, timeUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
