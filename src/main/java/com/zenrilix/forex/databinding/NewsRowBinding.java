/*
 * Gives typed access to the views of one news row: title, provider, tags, a relative time label, a
 * time type label, a time line layout and a separator view. inflate builds the views from the
 * news_row layout, and bind resolves them by checking seven child ids in a fixed order, stopping
 * at the first one missing. A binding is constructed only after all seven lookups succeed, so no
 * field of a returned instance is null.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class NewsRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TimeType;

  @NonNull
  public final TextView provider;

  @NonNull
  public final TextView tags;

  @NonNull
  public final TextView timeAgoId;

  @NonNull
  public final LinearLayout timeLine;

  /**
   * Declared as a plain View, so bind accepts any view class that carries the id timeSeparator.
   */
  @NonNull
  public final View timeSeparator;

  @NonNull
  public final TextView title;

  private NewsRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView TimeType,
      @NonNull TextView provider, @NonNull TextView tags, @NonNull TextView timeAgoId,
      @NonNull LinearLayout timeLine, @NonNull View timeSeparator, @NonNull TextView title) {
    this.rootView = rootView;
    this.TimeType = TimeType;
    this.provider = provider;
    this.tags = tags;
    this.timeAgoId = timeAgoId;
    this.timeLine = timeLine;
    this.timeSeparator = timeSeparator;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The checks run TimeType, provider, tags, timeAgoId, timeLine, timeSeparator, title. If both
    // tags and title are absent, the block is left at tags and the exception names tags, never
    // title.
    missingId: {
      id = R.id.TimeType;
      TextView TimeType = ViewBindings.findChildViewById(rootView, id);
      if (TimeType == null) {
        break missingId;
      }

      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.tags;
      TextView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.timeAgoId;
      TextView timeAgoId = ViewBindings.findChildViewById(rootView, id);
      if (timeAgoId == null) {
        break missingId;
      }

      id = R.id.timeLine;
      LinearLayout timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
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

      // The root cast comes last, after every lookup, so a root of the wrong type surfaces as
      // ClassCastException only once all seven children have been found.
      return new NewsRowBinding((RelativeLayout) rootView, TimeType, provider, tags, timeAgoId,
          timeLine, timeSeparator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
