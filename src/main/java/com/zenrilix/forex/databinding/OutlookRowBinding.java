/*
 * Wraps one inflated outlook_row view tree and exposes its views as final typed fields, so callers
 * do not repeat findViewById calls. A caller either inflates through one of the two inflate
 * overloads, which both end in bind, or passes an existing tree straight to bind. bind resolves
 * each required child by id in a fixed order and passes them all to the private constructor, so a
 * binding exists only once every view was found. The first missing id ends the search with a
 * NullPointerException naming that id, and the fields never change after construction.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class OutlookRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, not a child: bind casts rootView into this field, so front and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout front;

  /**
   * Holds the child found under R.id.layout; the field name does not match the id name, so look
   * for R.id.layout in the layout file, not layout_2.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView middleElement;

  @NonNull
  public final ImageView notificationSign;

  @NonNull
  public final TextView outlookAvgLongTextView;

  @NonNull
  public final TextView outlookAvgLongValueTextView;

  @NonNull
  public final TextView outlookAvgShortTextView;

  @NonNull
  public final TextView outlookAvgShortValueTextView;

  @NonNull
  public final TextView outlookValueTextView;

  @NonNull
  public final TextView symbolName;

  private OutlookRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout front,
      @NonNull LinearLayout layout, @NonNull TextView middleElement,
      @NonNull ImageView notificationSign, @NonNull TextView outlookAvgLongTextView,
      @NonNull TextView outlookAvgLongValueTextView, @NonNull TextView outlookAvgShortTextView,
      @NonNull TextView outlookAvgShortValueTextView, @NonNull TextView outlookValueTextView,
      @NonNull TextView symbolName) {
    this.rootView = rootView;
    this.front = front;
    this.layout_2 = layout;
    this.middleElement = middleElement;
    this.notificationSign = notificationSign;
    this.outlookAvgLongTextView = outlookAvgLongTextView;
    this.outlookAvgLongValueTextView = outlookAvgLongValueTextView;
    this.outlookAvgShortTextView = outlookAvgShortTextView;
    this.outlookAvgShortValueTextView = outlookAvgShortValueTextView;
    this.outlookValueTextView = outlookValueTextView;
    this.symbolName = symbolName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutlookRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root's layout_ attributes from the XML are
    // not turned into layout params until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutlookRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent here only supplies
    // layout params and the add happens below; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.outlook_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutlookRowBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; each step sets it before searching, so after a break it names
    // exactly the view that was not found.
    int id;
    // Labelled block used as a forward jump: any break skips the constructor call and lands on the
    // error path below.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-id error.
      RelativeLayout front = (RelativeLayout) rootView;

      id = R.id.layout;
      // findChildViewById searches only beneath rootView, so an id carried by the root itself
      // never matches here.
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.middleElement;
      TextView middleElement = ViewBindings.findChildViewById(rootView, id);
      if (middleElement == null) {
        break missingId;
      }

      id = R.id.notificationSign;
      ImageView notificationSign = ViewBindings.findChildViewById(rootView, id);
      if (notificationSign == null) {
        break missingId;
      }

      id = R.id.outlookAvgLongTextView;
      TextView outlookAvgLongTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookAvgLongTextView == null) {
        break missingId;
      }

      id = R.id.outlookAvgLongValueTextView;
      TextView outlookAvgLongValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookAvgLongValueTextView == null) {
        break missingId;
      }

      id = R.id.outlookAvgShortTextView;
      TextView outlookAvgShortTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookAvgShortTextView == null) {
        break missingId;
      }

      id = R.id.outlookAvgShortValueTextView;
      TextView outlookAvgShortValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookAvgShortValueTextView == null) {
        break missingId;
      }

      id = R.id.outlookValueTextView;
      TextView outlookValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (outlookValueTextView == null) {
        break missingId;
      }

      id = R.id.symbolName;
      TextView symbolName = ViewBindings.findChildViewById(rootView, id);
      if (symbolName == null) {
        break missingId;
      }

      // Reached only when all nine children were found; rootView is cast again to fill the private
      // root field.
      return new OutlookRowBinding((RelativeLayout) rootView, front, layout, middleElement,
          notificationSign, outlookAvgLongTextView, outlookAvgLongValueTextView,
          outlookAvgShortTextView, outlookAvgShortValueTextView, outlookValueTextView, symbolName);
    }
    // Turns the numeric id into its full package:type/entry resource name so the message names the
    // layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
