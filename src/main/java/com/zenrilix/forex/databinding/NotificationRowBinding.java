/*
 * Holds typed references to one notification row under a LinearLayout root: title, content text,
 * date, a type image, a separator and an exit layout. inflate builds the tree from
 * notification_row, and bind resolves the six children in declaration order, throwing with the
 * resource name of the first absent id. The constructor is private and only bind calls it, so
 * every instance has all six views present.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class NotificationRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView date;

  /**
   * exit is a LinearLayout found by id, not the root, so it is one of the six checked children.
   */
  @NonNull
  public final LinearLayout exit;

  /**
   * Plain View type, so any view class with id timeSeparator satisfies the lookup.
   */
  @NonNull
  public final View timeSeparator;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeImage;

  private NotificationRowBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull TextView date, @NonNull LinearLayout exit, @NonNull View timeSeparator,
      @NonNull TextView title, @NonNull ImageView typeImage) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.date = date;
    this.exit = exit;
    this.timeSeparator = timeSeparator;
    this.title = title;
    this.typeImage = typeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is contentText, date, exit, timeSeparator, title, typeImage. A row missing both
    // date and typeImage reports date, because the block is left at the first failure and the
    // later lookups never run.
    missingId: {
      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.exit;
      LinearLayout exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.timeSeparator;
      View timeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (timeSeparator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.typeImage;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type throws
      // ClassCastException after all six lookups succeed.
      return new NotificationRowBinding((LinearLayout) rootView, contentText, date, exit,
          timeSeparator, title, typeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
