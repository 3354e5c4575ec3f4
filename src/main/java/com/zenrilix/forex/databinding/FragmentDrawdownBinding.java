/*
 * Binds the drawdown screen's layout to typed view references. inflate loads
 * R.layout.fragment_drawdown and passes its root to bind. bind resolves eleven child views by id
 * in a fixed order and builds the binding only when every one is present, with the root cast to
 * RelativeLayout. The final public fields then give callers direct access to the input fields, the
 * error label, the scrolling table parts and the ad container.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.CustomAdLinearLayout;

/**
 * Instances are created only through bind, because the constructor is private.
 */
public final class FragmentDrawdownBinding implements ViewBinding {
  /**
   * The top-level view of the layout, returned by getRoot() as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView bodyScrollView;

  @NonNull
  public final CustomAdLinearLayout calculationAdView;

  @NonNull
  public final LinearLayout fillableArea1;

  @NonNull
  public final HorizontalScrollView headScrollView;

  @NonNull
  public final EditText lossPerTrade;

  @NonNull
  public final EditText periods;

  @NonNull
  public final TextView periodsErrorLabel;

  @NonNull
  public final TableLayout scrollablePart;

  @NonNull
  public final EditText startingBalance;

  @NonNull
  public final TableLayout tableHeader;

  @NonNull
  public final LinearLayout tableLinearLayout;

  /**
   * Assigns references already checked in bind. The argument order must match the call in bind,
   * since several parameters share the same type.
   */
  private FragmentDrawdownBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView bodyScrollView,
      @NonNull CustomAdLinearLayout calculationAdView, @NonNull LinearLayout fillableArea1,
      @NonNull HorizontalScrollView headScrollView, @NonNull EditText lossPerTrade,
      @NonNull EditText periods, @NonNull TextView periodsErrorLabel,
      @NonNull TableLayout scrollablePart, @NonNull EditText startingBalance,
      @NonNull TableLayout tableHeader, @NonNull LinearLayout tableLinearLayout) {
    this.rootView = rootView;
    this.bodyScrollView = bodyScrollView;
    this.calculationAdView = calculationAdView;
    this.fillableArea1 = fillableArea1;
    this.headScrollView = headScrollView;
    this.lossPerTrade = lossPerTrade;
    this.periods = periods;
    this.periodsErrorLabel = periodsErrorLabel;
    this.scrollablePart = scrollablePart;
    this.startingBalance = startingBalance;
    this.tableHeader = tableHeader;
    this.tableLinearLayout = tableLinearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that neither supplies a parent nor attaches the result.
   */
  @NonNull
  public static FragmentDrawdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout root itself. The parent
    // only supplies layout parameters here, and the manual addView below performs any attachment.
    View root = inflater.inflate(R.layout.fragment_drawdown, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawdownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup jumps past the return to the exception code, leaving id set to the view
    // that was not found.
    missingId: {
      id = R.id.bodyScrollView;
      HorizontalScrollView bodyScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bodyScrollView == null) {
        break missingId;
      }

      id = R.id.calculationAdView;
      CustomAdLinearLayout calculationAdView = ViewBindings.findChildViewById(rootView, id);
      if (calculationAdView == null) {
        break missingId;
      }

      id = R.id.fillable_area1;
      LinearLayout fillableArea1 = ViewBindings.findChildViewById(rootView, id);
      if (fillableArea1 == null) {
        break missingId;
      }

      id = R.id.headScrollView;
      HorizontalScrollView headScrollView = ViewBindings.findChildViewById(rootView, id);
      if (headScrollView == null) {
        break missingId;
      }

      // If lossPerTrade is absent, the four earlier lookups have already succeeded and the error
      // reports R.id.lossPerTrade.
      id = R.id.lossPerTrade;
      EditText lossPerTrade = ViewBindings.findChildViewById(rootView, id);
      if (lossPerTrade == null) {
        break missingId;
      }

      id = R.id.periods;
      EditText periods = ViewBindings.findChildViewById(rootView, id);
      if (periods == null) {
        break missingId;
      }

      id = R.id.periodsErrorLabel;
      TextView periodsErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodsErrorLabel == null) {
        break missingId;
      }

      id = R.id.scrollablePart;
      TableLayout scrollablePart = ViewBindings.findChildViewById(rootView, id);
      if (scrollablePart == null) {
        break missingId;
      }

      id = R.id.startingBalance;
      EditText startingBalance = ViewBindings.findChildViewById(rootView, id);
      if (startingBalance == null) {
        break missingId;
      }

      id = R.id.table_header;
      TableLayout tableHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableHeader == null) {
        break missingId;
      }

      id = R.id.tableLinearLayout;
      LinearLayout tableLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLinearLayout == null) {
        break missingId;
      }

      // Casting assumes a RelativeLayout root. A different root type throws ClassCastException
      // here instead of the missing-view exception.
      return new FragmentDrawdownBinding((RelativeLayout) rootView, bodyScrollView,
          calculationAdView, fillableArea1, headScrollView, lossPerTrade, periods, periodsErrorLabel,
          scrollablePart, startingBalance, tableHeader, tableLinearLayout);
    }
    // Converts the failing id into its resource name, such as package:id/entry, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
