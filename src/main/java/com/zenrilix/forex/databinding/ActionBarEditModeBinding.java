/*
 * Holds typed references to the cancel and ok buttons of the action_bar_edit_mode layout, whose
 * RelativeLayout root is returned by getRoot. Both inflate overloads inflate the layout and pass
 * it to bind. bind looks up each button by id and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActionBarEditModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionBarButtonCancel;

  @NonNull
  public final Button actionBarButtonOk;

  private ActionBarEditModeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionBarButtonCancel, @NonNull Button actionBarButtonOk) {
    this.rootView = rootView;
    this.actionBarButtonCancel = actionBarButtonCancel;
    this.actionBarButtonOk = actionBarButtonOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarEditModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to resolve against, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarEditModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that separately, so the returned view is the
    // layout root rather than the parent. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.action_bar_edit_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarEditModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so breaking out leaves id naming the missing view for the
    // error below; cancel is checked before ok.
    missingId: {
      id = R.id.action_bar_button_cancel;
      Button actionBarButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionBarButtonCancel == null) {
        break missingId;
      }

      id = R.id.action_bar_button_ok;
      Button actionBarButtonOk = ViewBindings.findChildViewById(rootView, id);
      if (actionBarButtonOk == null) {
        break missingId;
      }

      return new ActionBarEditModeBinding((RelativeLayout) rootView, actionBarButtonCancel,
          actionBarButtonOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
