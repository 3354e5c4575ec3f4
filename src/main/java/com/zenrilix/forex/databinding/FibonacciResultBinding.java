/*
 * Holds the label and result TextViews of R.layout.fibonacci_result under a LinearLayout root.
 * inflate creates the layout and passes its root to bind. bind looks up label before result and
 * throws a NullPointerException naming whichever is found missing first; the instance is created
 * only when both exist.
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

public final class FibonacciResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView result;

  private FibonacciResultBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView result) {
    this.rootView = rootView;
    this.label = label;
    this.result = result;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FibonacciResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FibonacciResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout parameters;
    // attachment is left to the addView below.
    View root = inflater.inflate(R.layout.fibonacci_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FibonacciResultBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.label;
      // A view under label that is not a TextView throws ClassCastException at this assignment
      // rather than giving null.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws.
      return new FibonacciResultBinding((LinearLayout) rootView, label, result);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
