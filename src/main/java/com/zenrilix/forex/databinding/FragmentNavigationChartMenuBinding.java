/*
 * Binds R.layout.fragment_navigation_chart_menu, whose root is a ScrollView, to ten required
 * views: three Spinners, the app's CustomSpinner, two Buttons and four LinearLayouts. inflate
 * builds the tree and hands its root to bind. bind looks each view up by id in a fixed order and
 * either returns an instance with every public final field set or throws NullPointerException
 * naming the first id not found.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;
import com.zenrilix.forex.design.CustomSpinner;

public final class FragmentNavigationChartMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout applyLayout;

  @NonNull
  public final Spinner chartThemeSpinner;

  @NonNull
  public final Spinner chartTypeSpinner;

  @NonNull
  public final Button clearAll;

  @NonNull
  public final Button editAll;

  @NonNull
  public final LinearLayout itemsTitle;

  /**
   * The only field typed with the app's CustomSpinner; if the layout declares a plain Spinner for
   * this id, the lookup throws ClassCastException.
   */
  @NonNull
  public final CustomSpinner listIndicators;

  @NonNull
  public final LinearLayout listItems;

  @NonNull
  public final LinearLayout listStickers;

  @NonNull
  public final Spinner spinnerTimeUnits;

  /**
   * Takes the views bind resolved and stores them unchanged; bind is the only way to construct an
   * instance.
   */
  private FragmentNavigationChartMenuBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout applyLayout, @NonNull Spinner chartThemeSpinner,
      @NonNull Spinner chartTypeSpinner, @NonNull Button clearAll, @NonNull Button editAll,
      @NonNull LinearLayout itemsTitle, @NonNull CustomSpinner listIndicators,
      @NonNull LinearLayout listItems, @NonNull LinearLayout listStickers,
      @NonNull Spinner spinnerTimeUnits) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.chartThemeSpinner = chartThemeSpinner;
    this.chartTypeSpinner = chartTypeSpinner;
    this.clearAll = clearAll;
    this.editAll = editAll;
    this.itemsTitle = itemsTitle;
    this.listIndicators = listIndicators;
    this.listItems = listItems;
    this.listStickers = listStickers;
    this.spinnerTimeUnits = spinnerTimeUnits;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationChartMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationChartMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the ScrollView root that bind expects; addView
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_navigation_chart_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationChartMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null, leaving id set to that view's
    // resource id.
    missingId: {
      id = R.id.applyLayout;
      LinearLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.chartThemeSpinner;
      Spinner chartThemeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chartThemeSpinner == null) {
        break missingId;
      }

      id = R.id.chartTypeSpinner;
      Spinner chartTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (chartTypeSpinner == null) {
        break missingId;
      }

      id = R.id.clearAll;
      Button clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.editAll;
      Button editAll = ViewBindings.findChildViewById(rootView, id);
      if (editAll == null) {
        break missingId;
      }

      id = R.id.itemsTitle;
      LinearLayout itemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemsTitle == null) {
        break missingId;
      }

      id = R.id.listIndicators;
      CustomSpinner listIndicators = ViewBindings.findChildViewById(rootView, id);
      if (listIndicators == null) {
        break missingId;
      }

      id = R.id.listItems;
      LinearLayout listItems = ViewBindings.findChildViewById(rootView, id);
      if (listItems == null) {
        break missingId;
      }

      id = R.id.listStickers;
      LinearLayout listStickers = ViewBindings.findChildViewById(rootView, id);
      if (listStickers == null) {
        break missingId;
      }

      id = R.id.spinnerTimeUnits;
      Spinner spinnerTimeUnits = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTimeUnits == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new FragmentNavigationChartMenuBinding((ScrollView) rootView, applyLayout,
          chartThemeSpinner, chartTypeSpinner, clearAll, editAll, itemsTitle, listIndicators,
          listItems, listStickers, spinnerTimeUnits);
    }
    // Example: if clearAll and everything before it resolve but editAll does not, id is
    // R.id.editAll and the thrown message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
