/*
 * Binds the fragment_symbol_technicals layout, rooted at a PullToRefreshLayout, holding three
 * legend sections as nested SquireLabelBinding objects alongside title and summary TextViews, a
 * ScrollView and a LinearLayout. inflate builds the tree and passes its root to bind, which
 * resolves each child in field order and either returns a fully populated binding or throws naming
 * the first missing id. The root is exposed through getRoot and again as the public ptrLayout
 * field, and both hold the same object.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public final class FragmentSymbolTechnicalsBinding implements ViewBinding {
  @NonNull
  private final PullToRefreshLayout rootView;

  @NonNull
  public final SquireLabelBinding buyLegend;

  @NonNull
  public final TextView buyTitle;

  @NonNull
  public final SquireLabelBinding neutralLegend;

  /**
   * Holds the root itself, not a descendant.
   */
  @NonNull
  public final PullToRefreshLayout ptrLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SquireLabelBinding sellLegend;

  @NonNull
  public final TextView sellTitle;

  @NonNull
  public final TextView summary;

  @NonNull
  public final LinearLayout technicals;

  private FragmentSymbolTechnicalsBinding(@NonNull PullToRefreshLayout rootView,
      @NonNull SquireLabelBinding buyLegend, @NonNull TextView buyTitle,
      @NonNull SquireLabelBinding neutralLegend, @NonNull PullToRefreshLayout ptrLayout,
      @NonNull ScrollView scrollView, @NonNull SquireLabelBinding sellLegend,
      @NonNull TextView sellTitle, @NonNull TextView summary, @NonNull LinearLayout technicals) {
    this.rootView = rootView;
    this.buyLegend = buyLegend;
    this.buyTitle = buyTitle;
    this.neutralLegend = neutralLegend;
    this.ptrLayout = ptrLayout;
    this.scrollView = scrollView;
    this.sellLegend = sellLegend;
    this.sellTitle = sellTitle;
    this.summary = summary;
    this.technicals = technicals;
  }

  @Override
  @NonNull
  public PullToRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSymbolTechnicalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSymbolTechnicalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent while attaching is done by addView below;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_symbol_technicals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSymbolTechnicalsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.buyLegend;
      // Legend views are included layouts, so they are located as plain Views, checked for absence
      // here, and only then wrapped by SquireLabelBinding.bind.
      View buyLegend = ViewBindings.findChildViewById(rootView, id);
      if (buyLegend == null) {
        break missingId;
      }
      SquireLabelBinding binding_buyLegend = SquireLabelBinding.bind(buyLegend);

      id = R.id.buyTitle;
      TextView buyTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyTitle == null) {
        break missingId;
      }

      id = R.id.neutralLegend;
      View neutralLegend = ViewBindings.findChildViewById(rootView, id);
      if (neutralLegend == null) {
        break missingId;
      }
      SquireLabelBinding binding_neutralLegend = SquireLabelBinding.bind(neutralLegend);

      // The root cannot be found by findChildViewById, which searches below it, so it is cast
      // instead; a root of another type fails here with ClassCastException before scrollView is
      // looked up.
      PullToRefreshLayout ptrLayout = (PullToRefreshLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sellLegend;
      View sellLegend = ViewBindings.findChildViewById(rootView, id);
      if (sellLegend == null) {
        break missingId;
      }
      SquireLabelBinding binding_sellLegend = SquireLabelBinding.bind(sellLegend);

      id = R.id.sellTitle;
      TextView sellTitle = ViewBindings.findChildViewById(rootView, id);
      if (sellTitle == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // If both summary and technicals are missing, the break at summary means only summary's name
      // appears in the message.
      id = R.id.technicals;
      LinearLayout technicals = ViewBindings.findChildViewById(rootView, id);
      if (technicals == null) {
        break missingId;
      }

      // Reached only with all eight looked-up children resolved; the nested bindings are passed in
      // place of the raw legend views.
      return new FragmentSymbolTechnicalsBinding((PullToRefreshLayout) rootView, binding_buyLegend,
          buyTitle, binding_neutralLegend, ptrLayout, scrollView, binding_sellLegend, sellTitle,
          summary, technicals);
    }
    // Converts the last assigned id into its resource entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
