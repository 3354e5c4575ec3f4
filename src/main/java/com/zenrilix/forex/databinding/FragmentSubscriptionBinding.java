/*
 * Inflates or binds the fragment_subscription layout, whose root is a ScrollView, and holds five
 * required child views: three LinearLayouts and two TextViews. inflate builds the view tree and
 * hands its root to bind, which looks up each child by id in a fixed order and either returns a
 * complete binding or throws, so no instance is built with a null field.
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

public final class FragmentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout renewSubscription;

  @NonNull
  public final LinearLayout subscriptionMonthly;

  @NonNull
  public final TextView subscriptionMonthlyText;

  @NonNull
  public final LinearLayout subscriptionYearly;

  @NonNull
  public final TextView subscriptionYearlyText;

  private FragmentSubscriptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout renewSubscription, @NonNull LinearLayout subscriptionMonthly,
      @NonNull TextView subscriptionMonthlyText, @NonNull LinearLayout subscriptionYearly,
      @NonNull TextView subscriptionYearlyText) {
    this.rootView = rootView;
    this.renewSubscription = renewSubscription;
    this.subscriptionMonthly = subscriptionMonthly;
    this.subscriptionMonthlyText = subscriptionMonthlyText;
    this.subscriptionYearly = subscriptionYearly;
    this.subscriptionYearlyText = subscriptionYearlyText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater derive layout parameters from it
    // while the attach decision stays with the check below; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups run in field order and id always holds the id being tried, so if both
      // subscriptionMonthlyText and subscriptionYearly are absent, only subscriptionMonthlyText's
      // name is reported.
      id = R.id.renewSubscription;
      LinearLayout renewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (renewSubscription == null) {
        break missingId;
      }

      id = R.id.subscriptionMonthly;
      LinearLayout subscriptionMonthly = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMonthly == null) {
        break missingId;
      }

      id = R.id.subscriptionMonthlyText;
      TextView subscriptionMonthlyText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMonthlyText == null) {
        break missingId;
      }

      id = R.id.subscriptionYearly;
      LinearLayout subscriptionYearly = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionYearly == null) {
        break missingId;
      }

      id = R.id.subscriptionYearlyText;
      TextView subscriptionYearlyText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionYearlyText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new FragmentSubscriptionBinding((ScrollView) rootView, renewSubscription,
          subscriptionMonthly, subscriptionMonthlyText, subscriptionYearly, subscriptionYearlyText);
    }
    // getResourceName converts the int id into its package:type/entry form, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
