/*
 * Wraps one inflated search-signals layout and exposes its widgets as typed, non-null fields:
 * spinners, text inputs, labels, a checkbox, two inner linear layouts and search, clear and cancel
 * buttons. Callers either use an inflate method, which builds the tree and hands it to bind, or
 * call bind directly on a tree they already hold. bind resolves every widget once, in a fixed
 * order, and throws on the first one it cannot find, so an instance that exists holds every
 * reference. The object keeps no state beyond these references.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.zenrilix.forex.R;

public final class ActivitySearchSignalsBinding implements ViewBinding {
  /**
   * Root of the bound tree; every other field is found beneath it, except searchSignalsLayout,
   * which is this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The widget fields are final and set only by the private constructor, so each keeps pointing at
   * the view bind found under this root and never changes.
   */
  @NonNull
  public final Spinner accountTypeSpinner;

  @NonNull
  public final Spinner ageOverSpinner;

  @NonNull
  public final TextView ageOverTextView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final FormEditText drawdownEditText;

  @NonNull
  public final Spinner drawdownSpinner;

  @NonNull
  public final CheckBox fifo;

  @NonNull
  public final EditText gainEditText;

  @NonNull
  public final Spinner gainSpinner;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final EditText pipsEditText;

  @NonNull
  public final Spinner pipsSpinner;

  @NonNull
  public final TextView price;

  @NonNull
  public final EditText priceEditText;

  @NonNull
  public final Spinner priceSpinner;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final RelativeLayout searchSignalsLayout;

  @NonNull
  public final EditText tradesEditText;

  @NonNull
  public final Spinner tradesSpinner;

  @NonNull
  public final TextView typeTextView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument
   * it passes.
   */
  private ActivitySearchSignalsBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner accountTypeSpinner, @NonNull Spinner ageOverSpinner,
      @NonNull TextView ageOverTextView, @NonNull Button cancelButton, @NonNull Button clearButton,
      @NonNull FormEditText drawdownEditText, @NonNull Spinner drawdownSpinner,
      @NonNull CheckBox fifo, @NonNull EditText gainEditText, @NonNull Spinner gainSpinner,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull TextView passwordTextView, @NonNull EditText pipsEditText,
      @NonNull Spinner pipsSpinner, @NonNull TextView price, @NonNull EditText priceEditText,
      @NonNull Spinner priceSpinner, @NonNull Button searchButton,
      @NonNull RelativeLayout searchSignalsLayout, @NonNull EditText tradesEditText,
      @NonNull Spinner tradesSpinner, @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.accountTypeSpinner = accountTypeSpinner;
    this.ageOverSpinner = ageOverSpinner;
    this.ageOverTextView = ageOverTextView;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.drawdownEditText = drawdownEditText;
    this.drawdownSpinner = drawdownSpinner;
    this.fifo = fifo;
    this.gainEditText = gainEditText;
    this.gainSpinner = gainSpinner;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.passwordTextView = passwordTextView;
    this.pipsEditText = pipsEditText;
    this.pipsSpinner = pipsSpinner;
    this.price = price;
    this.priceEditText = priceEditText;
    this.priceSpinner = priceSpinner;
    this.searchButton = searchButton;
    this.searchSignalsLayout = searchSignalsLayout;
    this.tradesEditText = tradesEditText;
    this.tradesSpinner = tradesSpinner;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast from its argument, with no new lookup.
    return rootView;
  }

  @NonNull
  public static ActivitySearchSignalsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters for, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSignalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent. A
    // given parent is still used to build the root's layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_search_signals, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws after the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSignalsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. If both accountTypeSpinner and
      // typeTextView are absent, the exception names accountTypeSpinner.
      id = R.id.accountTypeSpinner;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. If a view with the id exists but has another type, the generic assignment throws
      // ClassCastException before the null check runs.
      Spinner accountTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeSpinner == null) {
        break missingId;
      }

      id = R.id.ageOverSpinner;
      Spinner ageOverSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ageOverSpinner == null) {
        break missingId;
      }

      id = R.id.ageOverTextView;
      TextView ageOverTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageOverTextView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.drawdownEditText;
      // The view under this id must be the library FormEditText, not a plain EditText, or the
      // assignment fails with ClassCastException.
      FormEditText drawdownEditText = ViewBindings.findChildViewById(rootView, id);
      if (drawdownEditText == null) {
        break missingId;
      }

      id = R.id.drawdownSpinner;
      Spinner drawdownSpinner = ViewBindings.findChildViewById(rootView, id);
      if (drawdownSpinner == null) {
        break missingId;
      }

      id = R.id.fifo;
      CheckBox fifo = ViewBindings.findChildViewById(rootView, id);
      if (fifo == null) {
        break missingId;
      }

      id = R.id.gainEditText;
      EditText gainEditText = ViewBindings.findChildViewById(rootView, id);
      if (gainEditText == null) {
        break missingId;
      }

      id = R.id.gainSpinner;
      Spinner gainSpinner = ViewBindings.findChildViewById(rootView, id);
      if (gainSpinner == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.pipsEditText;
      EditText pipsEditText = ViewBindings.findChildViewById(rootView, id);
      if (pipsEditText == null) {
        break missingId;
      }

      id = R.id.pipsSpinner;
      Spinner pipsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pipsSpinner == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceEditText;
      EditText priceEditText = ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.priceSpinner;
      Spinner priceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (priceSpinner == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The root itself fills this field, so it needs no lookup and can never be the missing view.
      // The cast throws ClassCastException when the root is not a RelativeLayout, before the last
      // three lookups run.
      RelativeLayout searchSignalsLayout = (RelativeLayout) rootView;

      id = R.id.tradesEditText;
      EditText tradesEditText = ViewBindings.findChildViewById(rootView, id);
      if (tradesEditText == null) {
        break missingId;
      }

      id = R.id.tradesSpinner;
      Spinner tradesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tradesSpinner == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed; the root is passed twice, as rootView
      // and as searchSignalsLayout.
      return new ActivitySearchSignalsBinding((RelativeLayout) rootView, accountTypeSpinner,
          ageOverSpinner, ageOverTextView, cancelButton, clearButton, drawdownEditText,
          drawdownSpinner, fifo, gainEditText, gainSpinner, linearLayout3, linearLayout4,
          passwordTextView, pipsEditText, pipsSpinner, price, priceEditText, priceSpinner,
          searchButton, searchSignalsLayout, tradesEditText, tradesSpinner, typeTextView);
    }
    // Reached only through a break, so id holds the constant that failed; getResourceName turns it
    // into a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException. If only searchButton is absent, the
    // message ends in id/searchButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
