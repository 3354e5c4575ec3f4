/*
 * Binds the pivot point layout to typed references: price inputs for open, high, low and close, a
 * pivot type spinner, the pivot point text, four resistance and four support text views, and the
 * sections that group them, under a scroll view root. inflate creates the tree and passes it to
 * bind. bind resolves sixteen children by id and reuses the root as scrollView. It either returns
 * a complete, immutable holder or throws an exception that names the first missing view, so code
 * that uses this binding never sees a partial set of fields.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class FragmentPivotPointBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is one of four editable inputs, along with highValue, lowValue and openPrice. All four
   * are EditText views; every other result field is a plain TextView.
   */
  @NonNull
  public final EditText closePrice;

  @NonNull
  public final TextView firstR;

  @NonNull
  public final TextView firstSupport;

  @NonNull
  public final TextView forthR;

  @NonNull
  public final TextView forthSupport;

  @NonNull
  public final EditText highValue;

  @NonNull
  public final EditText lowValue;

  @NonNull
  public final EditText openPrice;

  /**
   * This is the layout that contains openPrice, kept as its own field so callers can handle the
   * whole section as one view.
   */
  @NonNull
  public final LinearLayout openPriceSection;

  @NonNull
  public final TextView pivotPoint;

  @NonNull
  public final Spinner pivotType;

  @NonNull
  public final LinearLayout results;

  /**
   * This refers to the same object as rootView. It is taken from the root itself, not found by id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView secondR;

  @NonNull
  public final TextView secondSupport;

  @NonNull
  public final TextView thirdR;

  @NonNull
  public final TextView thirdSupport;

  private FragmentPivotPointBinding(@NonNull ScrollView rootView, @NonNull EditText closePrice,
      @NonNull TextView firstR, @NonNull TextView firstSupport, @NonNull TextView forthR,
      @NonNull TextView forthSupport, @NonNull EditText highValue, @NonNull EditText lowValue,
      @NonNull EditText openPrice, @NonNull LinearLayout openPriceSection,
      @NonNull TextView pivotPoint, @NonNull Spinner pivotType, @NonNull LinearLayout results,
      @NonNull ScrollView scrollView, @NonNull TextView secondR, @NonNull TextView secondSupport,
      @NonNull TextView thirdR, @NonNull TextView thirdSupport) {
    this.rootView = rootView;
    this.closePrice = closePrice;
    this.firstR = firstR;
    this.firstSupport = firstSupport;
    this.forthR = forthR;
    this.forthSupport = forthSupport;
    this.highValue = highValue;
    this.lowValue = lowValue;
    this.openPrice = openPrice;
    this.openPriceSection = openPriceSection;
    this.pivotPoint = pivotPoint;
    this.pivotType = pivotType;
    this.results = results;
    this.scrollView = scrollView;
    this.secondR = secondR;
    this.secondSupport = secondSupport;
    this.thirdR = thirdR;
    this.thirdSupport = thirdSupport;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPivotPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPivotPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching happens only below, on request, so the
    // inflated root is what reaches bind. A null parent together with attachToParent set to true
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_pivot_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPivotPointBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the field order, from closePrice to thirdSupport. The first null breaks
    // out of the block with id still set to that view. For example, if only thirdR is missing,
    // fourteen lookups succeed, the cast to ScrollView runs, and the error names thirdR.
    missingId: {
      id = R.id.closePrice;
      EditText closePrice = ViewBindings.findChildViewById(rootView, id);
      if (closePrice == null) {
        break missingId;
      }

      id = R.id.firstR;
      TextView firstR = ViewBindings.findChildViewById(rootView, id);
      if (firstR == null) {
        break missingId;
      }

      id = R.id.firstSupport;
      TextView firstSupport = ViewBindings.findChildViewById(rootView, id);
      if (firstSupport == null) {
        break missingId;
      }

      id = R.id.forthR;
      TextView forthR = ViewBindings.findChildViewById(rootView, id);
      if (forthR == null) {
        break missingId;
      }

      id = R.id.forthSupport;
      TextView forthSupport = ViewBindings.findChildViewById(rootView, id);
      if (forthSupport == null) {
        break missingId;
      }

      id = R.id.highValue;
      EditText highValue = ViewBindings.findChildViewById(rootView, id);
      if (highValue == null) {
        break missingId;
      }

      id = R.id.lowValue;
      EditText lowValue = ViewBindings.findChildViewById(rootView, id);
      if (lowValue == null) {
        break missingId;
      }

      id = R.id.openPrice;
      EditText openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
        break missingId;
      }

      id = R.id.openPriceSection;
      LinearLayout openPriceSection = ViewBindings.findChildViewById(rootView, id);
      if (openPriceSection == null) {
        break missingId;
      }

      id = R.id.pivotPoint;
      TextView pivotPoint = ViewBindings.findChildViewById(rootView, id);
      if (pivotPoint == null) {
        break missingId;
      }

      id = R.id.pivotType;
      Spinner pivotType = ViewBindings.findChildViewById(rootView, id);
      if (pivotType == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      // The cast sits between the results lookup and the secondR lookup. A root that is not a
      // ScrollView throws a ClassCastException here, after twelve children have been found and
      // before the last four are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.secondR;
      TextView secondR = ViewBindings.findChildViewById(rootView, id);
      if (secondR == null) {
        break missingId;
      }

      id = R.id.secondSupport;
      TextView secondSupport = ViewBindings.findChildViewById(rootView, id);
      if (secondSupport == null) {
        break missingId;
      }

      id = R.id.thirdR;
      TextView thirdR = ViewBindings.findChildViewById(rootView, id);
      if (thirdR == null) {
        break missingId;
      }

      id = R.id.thirdSupport;
      TextView thirdSupport = ViewBindings.findChildViewById(rootView, id);
      if (thirdSupport == null) {
        break missingId;
      }

      // The rootView and scrollView arguments are the same instance, so the holder keeps two
      // references to one view.
      return new FragmentPivotPointBinding((ScrollView) rootView, closePrice, firstR, firstSupport,
          forthR, forthSupport, highValue, lowValue, openPrice, openPriceSection, pivotPoint,
          pivotType, results, scrollView, secondR, secondSupport, thirdR, thirdSupport);
    }
    // The name lookup runs only after a break. For the example above, the message ends with the
    // resource name of thirdR.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
