/*
 * Binds the outlook_chart_view layout to five required child views: three TextViews and two plain
 * Views. It works the same way as the order row binding: inflate creates the layout and hands it
 * to bind, and bind checks each id before the private constructor runs. A missing id ends in a
 * NullPointerException that names it.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class OutlookChartViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  /**
   * longSquare and redView are kept as plain View, so bind checks only that they exist, not that
   * they have a narrower type.
   */
  @NonNull
  public final View longSquare;

  @NonNull
  public final TextView longValueTextView;

  @NonNull
  public final View redView;

  @NonNull
  public final TextView shortValueTextView;

  private OutlookChartViewBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView,
      @NonNull View longSquare, @NonNull TextView longValueTextView, @NonNull View redView,
      @NonNull TextView shortValueTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.longSquare = longSquare;
    this.longValueTextView = longValueTextView;
    this.redView = redView;
    this.shortValueTextView = shortValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlookChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlookChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce layout params; adding the root to the parent happens on
    // the next lines when requested.
    View root = inflater.inflate(R.layout.outlook_chart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlookChartViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, and id always holds the last id tried, so a failure reports the
    // first view the layout lacks.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.longSquare;
      View longSquare = ViewBindings.findChildViewById(rootView, id);
      if (longSquare == null) {
        break missingId;
      }

      id = R.id.longValueTextView;
      TextView longValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (longValueTextView == null) {
        break missingId;
      }

      id = R.id.redView;
      View redView = ViewBindings.findChildViewById(rootView, id);
      if (redView == null) {
        break missingId;
      }

      id = R.id.shortValueTextView;
      TextView shortValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (shortValueTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; casting the root requires the layout's
      // outer view to be a LinearLayout.
      return new OutlookChartViewBinding((LinearLayout) rootView, dateTextView, longSquare,
          longValueTextView, redView, shortValueTextView);
    }
    // getResourceName maps the unresolved id to its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
