/*
 * Wraps the signals_row layout so callers get typed references to its root LinearLayout and its
 * tableLayout2 child without calling findViewById themselves. Both inflate overloads end in bind.
 * bind checks that the child exists and builds the holder, reusing the root as
 * signalRowLinearLayout.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class SignalsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout signalRowLinearLayout;

  @NonNull
  public final LinearLayout tableLayout2;

  private SignalsRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout signalRowLinearLayout, @NonNull LinearLayout tableLayout2) {
    this.rootView = rootView;
    this.signalRowLinearLayout = signalRowLinearLayout;
    this.tableLayout2 = tableLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignalsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.signals_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalsRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException, before any child
      // lookup.
      LinearLayout signalRowLinearLayout = (LinearLayout) rootView;

      id = R.id.tableLayout2;
      LinearLayout tableLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout2 == null) {
        break missingId;
      }

      return new SignalsRowBinding((LinearLayout) rootView, signalRowLinearLayout, tableLayout2);
    }
    // Only R.id.tableLayout2 can be held in id at this point, so the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
