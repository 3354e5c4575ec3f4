/*
 * Binds the Fibonacci screen's layout to typed view references. inflate loads
 * R.layout.fragment_fibonacci and calls bind, which resolves nine child views by id. It then uses
 * the root itself, a ScrollView, for the scrollView field. The binding is built only when every
 * lookup succeeds. Otherwise bind throws with the name of the first missing id.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

/**
 * Construction is limited to bind through the private constructor, so every instance has all views
 * present.
 */
public final class FragmentFibonacciBinding implements ViewBinding {
  /**
   * The top-level ScrollView, returned by getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText customValue;

  @NonNull
  public final RadioButton downtrend;

  @NonNull
  public final LinearLayout extensions;

  @NonNull
  public final EditText highValue;

  @NonNull
  public final EditText lowValue;

  @NonNull
  public final LinearLayout results;

  @NonNull
  public final LinearLayout retracements;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself rather than
   * finding a child with this id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RadioGroup trendSide;

  @NonNull
  public final RadioButton uptrend;

  /**
   * Receives the root twice, as rootView and as scrollView.
   */
  private FragmentFibonacciBinding(@NonNull ScrollView rootView, @NonNull EditText customValue,
      @NonNull RadioButton downtrend, @NonNull LinearLayout extensions,
      @NonNull EditText highValue, @NonNull EditText lowValue, @NonNull LinearLayout results,
      @NonNull LinearLayout retracements, @NonNull ScrollView scrollView,
      @NonNull RadioGroup trendSide, @NonNull RadioButton uptrend) {
    this.rootView = rootView;
    this.customValue = customValue;
    this.downtrend = downtrend;
    this.extensions = extensions;
    this.highValue = highValue;
    this.lowValue = lowValue;
    this.results = results;
    this.retracements = retracements;
    this.scrollView = scrollView;
    this.trendSide = trendSide;
    this.uptrend = uptrend;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFibonacciBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFibonacciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attach is forced to false so bind gets the
    // layout root, and attachment happens below if requested.
    View root = inflater.inflate(R.layout.fragment_fibonacci, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFibonacciBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup exits this block to the error code with id naming the view that was not
    // found.
    missingId: {
      id = R.id.customValue;
      EditText customValue = ViewBindings.findChildViewById(rootView, id);
      if (customValue == null) {
        break missingId;
      }

      id = R.id.downtrend;
      RadioButton downtrend = ViewBindings.findChildViewById(rootView, id);
      if (downtrend == null) {
        break missingId;
      }

      id = R.id.extensions;
      LinearLayout extensions = ViewBindings.findChildViewById(rootView, id);
      if (extensions == null) {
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

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.retracements;
      LinearLayout retracements = ViewBindings.findChildViewById(rootView, id);
      if (retracements == null) {
        break missingId;
      }

      // No lookup here: the root is the scroll view. The cast throws ClassCastException for a
      // non-ScrollView root before trendSide and uptrend are checked, and id keeps its previous
      // value because no break can occur at this step.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.trendSide;
      RadioGroup trendSide = ViewBindings.findChildViewById(rootView, id);
      if (trendSide == null) {
        break missingId;
      }

      id = R.id.uptrend;
      RadioButton uptrend = ViewBindings.findChildViewById(rootView, id);
      if (uptrend == null) {
        break missingId;
      }

      // The root is passed as both the first and the ninth argument.
      return new FragmentFibonacciBinding((ScrollView) rootView, customValue, downtrend, extensions,
          highValue, lowValue, results, retracements, scrollView, trendSide, uptrend);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
