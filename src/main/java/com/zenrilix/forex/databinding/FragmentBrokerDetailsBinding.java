/*
 * Holds typed references to the views of the fragment_broker_details layout, so callers can fill
 * them without repeated id lookups. Either inflate overload inflates that layout and passes the
 * root to bind. bind looks up each required child by id, stops at the first one it cannot find and
 * throws naming that id, and otherwise hands every view to the private constructor. The resulting
 * object never changes: each view field is final and set once, and getRoot gives the ScrollView at
 * the top of the hierarchy for the caller to attach or display.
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

public final class FragmentBrokerDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the root's static type stays ScrollView for
   * callers while the ViewBinding contract is still met.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accountCurrency;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView api;

  @NonNull
  public final TextView availability;

  @NonNull
  public final TextView bonuses;

  @NonNull
  public final TextView brokerStatus;

  @NonNull
  public final TextView brokerType;

  @NonNull
  public final TextView commission;

  @NonNull
  public final TextView commissionComment;

  /**
   * Bound to the id commission_layout; a second, separate container with the id commissionLayout
   * is held in commissionLayout1, and bind requires both to exist.
   */
  @NonNull
  public final LinearLayout commissionLayout;

  /**
   * The trailing 1 only keeps this field name apart from commissionLayout, because both ids would
   * otherwise map to the same Java name.
   */
  @NonNull
  public final LinearLayout commissionLayout1;

  @NonNull
  public final TextView contests;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView decimals;

  @NonNull
  public final TextView demoAccounts;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView fax;

  @NonNull
  public final TextView fwMethods;

  @NonNull
  public final TextView generalInformationBrokerText;

  @NonNull
  public final TextView generalInformationBrokerTitle;

  @NonNull
  public final TextView hedgingAllowed;

  @NonNull
  public final TextView interestOfMargin;

  @NonNull
  public final TextView internationalOffices;

  @NonNull
  public final TextView languages;

  @NonNull
  public final TextView managedAccounts;

  /**
   * Leverage, maximum lot size and minimum deposit each come as a value TextView, a comment
   * TextView and an enclosing LinearLayout. Minimum lot size has the value and comment fields but
   * no layout field.
   */
  @NonNull
  public final TextView maximalLeverage;

  @NonNull
  public final TextView maximalLeverageComment;

  @NonNull
  public final LinearLayout maximalLeverageLayout;

  @NonNull
  public final TextView maximumLotSize;

  @NonNull
  public final TextView maximumLotSizeComment;

  @NonNull
  public final LinearLayout maximumLotSizeLayout;

  @NonNull
  public final TextView minimumDeposit;

  @NonNull
  public final TextView minimumDepositComment;

  @NonNull
  public final LinearLayout minimumDepositLayout;

  @NonNull
  public final TextView minimumLotSize;

  @NonNull
  public final TextView minimumLotSizeComment;

  @NonNull
  public final TextView mobileTrading;

  @NonNull
  public final TextView moneyManagers;

  @NonNull
  public final TextView numberOfEmployees;

  @NonNull
  public final TextView oco;

  @NonNull
  public final TextView oneClickTrading;

  @NonNull
  public final TextView operationSinceYear;

  @NonNull
  public final TextView otherTradingInstruments;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView regulation;

  @NonNull
  public final TextView scalpingAllowed;

  @NonNull
  public final TextView segregatedAccounts;

  @NonNull
  public final TextView spread;

  @NonNull
  public final TextView swapFreeAccounts;

  /**
   * Bound to the id text; bind requires it like every other field, so renaming that id in the
   * layout makes bind throw.
   */
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tradingOverPhone;

  @NonNull
  public final TextView tradingPlatforms;

  @NonNull
  public final TextView tradingPlatformsTimezone;

  @NonNull
  public final TextView trailingStops;

  @NonNull
  public final TextView usClients;

  @NonNull
  public final TextView webBasedTrading;

  private FragmentBrokerDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountCurrency, @NonNull TextView address, @NonNull TextView api,
      @NonNull TextView availability, @NonNull TextView bonuses, @NonNull TextView brokerStatus,
      @NonNull TextView brokerType, @NonNull TextView commission,
      @NonNull TextView commissionComment, @NonNull LinearLayout commissionLayout,
      @NonNull LinearLayout commissionLayout1, @NonNull TextView contests,
      @NonNull TextView country, @NonNull TextView decimals, @NonNull TextView demoAccounts,
      @NonNull TextView email, @NonNull TextView fax, @NonNull TextView fwMethods,
      @NonNull TextView generalInformationBrokerText,
      @NonNull TextView generalInformationBrokerTitle,
      @NonNull TextView hedgingAllowed, @NonNull TextView interestOfMargin,
      @NonNull TextView internationalOffices, @NonNull TextView languages,
      @NonNull TextView managedAccounts, @NonNull TextView maximalLeverage,
      @NonNull TextView maximalLeverageComment, @NonNull LinearLayout maximalLeverageLayout,
      @NonNull TextView maximumLotSize, @NonNull TextView maximumLotSizeComment,
      @NonNull LinearLayout maximumLotSizeLayout, @NonNull TextView minimumDeposit,
      @NonNull TextView minimumDepositComment, @NonNull LinearLayout minimumDepositLayout,
      @NonNull TextView minimumLotSize, @NonNull TextView minimumLotSizeComment,
      @NonNull TextView mobileTrading, @NonNull TextView moneyManagers,
      @NonNull TextView numberOfEmployees, @NonNull TextView oco, @NonNull TextView oneClickTrading,
      @NonNull TextView operationSinceYear, @NonNull TextView otherTradingInstruments,
      @NonNull TextView phone, @NonNull TextView regulation, @NonNull TextView scalpingAllowed,
      @NonNull TextView segregatedAccounts, @NonNull TextView spread,
      @NonNull TextView swapFreeAccounts, @NonNull TextView text,
      @NonNull TextView tradingOverPhone, @NonNull TextView tradingPlatforms,
      @NonNull TextView tradingPlatformsTimezone, @NonNull TextView trailingStops,
      @NonNull TextView usClients, @NonNull TextView webBasedTrading) {
    // Plain assignments with no copying or checks; the binding shares the same view objects that
    // sit in the inflated hierarchy.
    this.rootView = rootView;
    this.accountCurrency = accountCurrency;
    this.address = address;
    this.api = api;
    this.availability = availability;
    this.bonuses = bonuses;
    this.brokerStatus = brokerStatus;
    this.brokerType = brokerType;
    this.commission = commission;
    this.commissionComment = commissionComment;
    this.commissionLayout = commissionLayout;
    this.commissionLayout1 = commissionLayout1;
    this.contests = contests;
    this.country = country;
    this.decimals = decimals;
    this.demoAccounts = demoAccounts;
    this.email = email;
    this.fax = fax;
    this.fwMethods = fwMethods;
    this.generalInformationBrokerText = generalInformationBrokerText;
    this.generalInformationBrokerTitle = generalInformationBrokerTitle;
    this.hedgingAllowed = hedgingAllowed;
    this.interestOfMargin = interestOfMargin;
    this.internationalOffices = internationalOffices;
    this.languages = languages;
    this.managedAccounts = managedAccounts;
    this.maximalLeverage = maximalLeverage;
    this.maximalLeverageComment = maximalLeverageComment;
    this.maximalLeverageLayout = maximalLeverageLayout;
    this.maximumLotSize = maximumLotSize;
    this.maximumLotSizeComment = maximumLotSizeComment;
    this.maximumLotSizeLayout = maximumLotSizeLayout;
    this.minimumDeposit = minimumDeposit;
    this.minimumDepositComment = minimumDepositComment;
    this.minimumDepositLayout = minimumDepositLayout;
    this.minimumLotSize = minimumLotSize;
    this.minimumLotSizeComment = minimumLotSizeComment;
    this.mobileTrading = mobileTrading;
    this.moneyManagers = moneyManagers;
    this.numberOfEmployees = numberOfEmployees;
    this.oco = oco;
    this.oneClickTrading = oneClickTrading;
    this.operationSinceYear = operationSinceYear;
    this.otherTradingInstruments = otherTradingInstruments;
    this.phone = phone;
    this.regulation = regulation;
    this.scalpingAllowed = scalpingAllowed;
    this.segregatedAccounts = segregatedAccounts;
    this.spread = spread;
    this.swapFreeAccounts = swapFreeAccounts;
    this.text = text;
    this.tradingOverPhone = tradingOverPhone;
    this.tradingPlatforms = tradingPlatforms;
    this.tradingPlatformsTimezone = tradingPlatformsTimezone;
    this.trailingStops = trailingStops;
    this.usClients = usClients;
    this.webBasedTrading = webBasedTrading;
  }

  /**
   * Narrows the View returned by ViewBinding.getRoot to ScrollView, so no cast is needed to use
   * scroll-specific methods.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params for the root from, and
   * nothing is attached; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentBrokerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrokerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the layout root, and bind would then look up ids under the wrong view and cast it to
    // ScrollView.
    View root = inflater.inflate(R.layout.fragment_broker_details, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it
    // directly; the parent is used both to build the root's layout params and to hold it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if the inflated layout lacks any required id, so a layout edit
    // that drops a view fails here rather than at first use.
    return bind(root);
  }

  /**
   * Accepts any already inflated view, such as one created elsewhere from this layout. rootView
   * must be a ScrollView, because of the cast at construction, and must contain a descendant for
   * every required id.
   */
  @NonNull
  public static FragmentBrokerDetailsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block with id still holding the id that
    // failed, so execution reaches the code after the block only through a break. Example: if api
    // is missing, account_currency and address are found, id becomes R.id.api, the check breaks,
    // and the exception names the api id. Lookups run in constructor-parameter order, so the id
    // reported is the first missing one in that order, not in layout order.
    missingId: {
      id = R.id.account_currency;
      // The generic return type is inferred from the declared variable. A view with this id but of
      // another class therefore fails with ClassCastException at this assignment, not with the
      // missing-view exception.
      TextView accountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (accountCurrency == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.api;
      TextView api = ViewBindings.findChildViewById(rootView, id);
      if (api == null) {
        break missingId;
      }

      id = R.id.availability;
      TextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.bonuses;
      TextView bonuses = ViewBindings.findChildViewById(rootView, id);
      if (bonuses == null) {
        break missingId;
      }

      id = R.id.brokerStatus;
      TextView brokerStatus = ViewBindings.findChildViewById(rootView, id);
      if (brokerStatus == null) {
        break missingId;
      }

      id = R.id.brokerType;
      TextView brokerType = ViewBindings.findChildViewById(rootView, id);
      if (brokerType == null) {
        break missingId;
      }

      id = R.id.commission;
      TextView commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.commission_comment;
      TextView commissionComment = ViewBindings.findChildViewById(rootView, id);
      if (commissionComment == null) {
        break missingId;
      }

      // The ids commission_layout and commissionLayout differ, so they are separate resources, and
      // each needs its own view in the layout.
      id = R.id.commission_layout;
      LinearLayout commissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (commissionLayout == null) {
        break missingId;
      }

      // A layout that defines only one of the two commission ids stops at whichever check comes
      // first for the missing one.
      id = R.id.commissionLayout;
      LinearLayout commissionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (commissionLayout1 == null) {
        break missingId;
      }

      id = R.id.contests;
      TextView contests = ViewBindings.findChildViewById(rootView, id);
      if (contests == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.decimals;
      TextView decimals = ViewBindings.findChildViewById(rootView, id);
      if (decimals == null) {
        break missingId;
      }

      id = R.id.demo_accounts;
      TextView demoAccounts = ViewBindings.findChildViewById(rootView, id);
      if (demoAccounts == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fax;
      TextView fax = ViewBindings.findChildViewById(rootView, id);
      if (fax == null) {
        break missingId;
      }

      id = R.id.fw_methods;
      TextView fwMethods = ViewBindings.findChildViewById(rootView, id);
      if (fwMethods == null) {
        break missingId;
      }

      id = R.id.generalInformationBrokerText;
      TextView generalInformationBrokerText = ViewBindings.findChildViewById(rootView, id);
      if (generalInformationBrokerText == null) {
        break missingId;
      }

      id = R.id.generalInformationBrokerTitle;
      TextView generalInformationBrokerTitle = ViewBindings.findChildViewById(rootView, id);
      if (generalInformationBrokerTitle == null) {
        break missingId;
      }

      id = R.id.hedging_allowed;
      TextView hedgingAllowed = ViewBindings.findChildViewById(rootView, id);
      if (hedgingAllowed == null) {
        break missingId;
      }

      id = R.id.interest_of_margin;
      TextView interestOfMargin = ViewBindings.findChildViewById(rootView, id);
      if (interestOfMargin == null) {
        break missingId;
      }

      id = R.id.internationalOffices;
      TextView internationalOffices = ViewBindings.findChildViewById(rootView, id);
      if (internationalOffices == null) {
        break missingId;
      }

      id = R.id.languages;
      TextView languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      id = R.id.managed_accounts;
      TextView managedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (managedAccounts == null) {
        break missingId;
      }

      id = R.id.maximal_leverage;
      TextView maximalLeverage = ViewBindings.findChildViewById(rootView, id);
      if (maximalLeverage == null) {
        break missingId;
      }

      id = R.id.maximal_leverage_comment;
      TextView maximalLeverageComment = ViewBindings.findChildViewById(rootView, id);
      if (maximalLeverageComment == null) {
        break missingId;
      }

      id = R.id.maximal_leverage_layout;
      LinearLayout maximalLeverageLayout = ViewBindings.findChildViewById(rootView, id);
      if (maximalLeverageLayout == null) {
        break missingId;
      }

      id = R.id.maximum_lot_size;
      TextView maximumLotSize = ViewBindings.findChildViewById(rootView, id);
      if (maximumLotSize == null) {
        break missingId;
      }

      id = R.id.maximum_lot_size_comment;
      TextView maximumLotSizeComment = ViewBindings.findChildViewById(rootView, id);
      if (maximumLotSizeComment == null) {
        break missingId;
      }

      id = R.id.maximum_lot_size_layout;
      LinearLayout maximumLotSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (maximumLotSizeLayout == null) {
        break missingId;
      }

      id = R.id.minimum_deposit;
      TextView minimumDeposit = ViewBindings.findChildViewById(rootView, id);
      if (minimumDeposit == null) {
        break missingId;
      }

      id = R.id.minimum_deposit_comment;
      TextView minimumDepositComment = ViewBindings.findChildViewById(rootView, id);
      if (minimumDepositComment == null) {
        break missingId;
      }

      id = R.id.minimum_deposit_layout;
      LinearLayout minimumDepositLayout = ViewBindings.findChildViewById(rootView, id);
      if (minimumDepositLayout == null) {
        break missingId;
      }

      // Unlike the neighbouring groups, minimum lot size has no layout lookup. Removing its
      // container from the XML does not affect bind, but removing either of its TextViews does.
      id = R.id.minimum_lot_size;
      TextView minimumLotSize = ViewBindings.findChildViewById(rootView, id);
      if (minimumLotSize == null) {
        break missingId;
      }

      id = R.id.minimum_lot_size_comment;
      TextView minimumLotSizeComment = ViewBindings.findChildViewById(rootView, id);
      if (minimumLotSizeComment == null) {
        break missingId;
      }

      id = R.id.mobile_trading;
      TextView mobileTrading = ViewBindings.findChildViewById(rootView, id);
      if (mobileTrading == null) {
        break missingId;
      }

      id = R.id.money_managers;
      TextView moneyManagers = ViewBindings.findChildViewById(rootView, id);
      if (moneyManagers == null) {
        break missingId;
      }

      id = R.id.numberOfEmployees;
      TextView numberOfEmployees = ViewBindings.findChildViewById(rootView, id);
      if (numberOfEmployees == null) {
        break missingId;
      }

      id = R.id.oco;
      TextView oco = ViewBindings.findChildViewById(rootView, id);
      if (oco == null) {
        break missingId;
      }

      id = R.id.one_click_trading;
      TextView oneClickTrading = ViewBindings.findChildViewById(rootView, id);
      if (oneClickTrading == null) {
        break missingId;
      }

      id = R.id.operationSinceYear;
      TextView operationSinceYear = ViewBindings.findChildViewById(rootView, id);
      if (operationSinceYear == null) {
        break missingId;
      }

      id = R.id.other_trading_instruments;
      TextView otherTradingInstruments = ViewBindings.findChildViewById(rootView, id);
      if (otherTradingInstruments == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.regulation;
      TextView regulation = ViewBindings.findChildViewById(rootView, id);
      if (regulation == null) {
        break missingId;
      }

      id = R.id.scalping_allowed;
      TextView scalpingAllowed = ViewBindings.findChildViewById(rootView, id);
      if (scalpingAllowed == null) {
        break missingId;
      }

      id = R.id.segregated_accounts;
      TextView segregatedAccounts = ViewBindings.findChildViewById(rootView, id);
      if (segregatedAccounts == null) {
        break missingId;
      }

      id = R.id.spread;
      TextView spread = ViewBindings.findChildViewById(rootView, id);
      if (spread == null) {
        break missingId;
      }

      id = R.id.swap_free_accounts;
      TextView swapFreeAccounts = ViewBindings.findChildViewById(rootView, id);
      if (swapFreeAccounts == null) {
        break missingId;
      }

      // The generic id text is looked up across all descendants of the root, so whichever matching
      // view the search returns first is the one bound.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.trading_over_phone;
      TextView tradingOverPhone = ViewBindings.findChildViewById(rootView, id);
      if (tradingOverPhone == null) {
        break missingId;
      }

      id = R.id.trading_platforms;
      TextView tradingPlatforms = ViewBindings.findChildViewById(rootView, id);
      if (tradingPlatforms == null) {
        break missingId;
      }

      id = R.id.trading_platforms_timezone;
      TextView tradingPlatformsTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tradingPlatformsTimezone == null) {
        break missingId;
      }

      id = R.id.trailing_stops;
      TextView trailingStops = ViewBindings.findChildViewById(rootView, id);
      if (trailingStops == null) {
        break missingId;
      }

      id = R.id.usClients;
      TextView usClients = ViewBindings.findChildViewById(rootView, id);
      if (usClients == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every required view was found,
      // and the only failure left is the root's own type.
      id = R.id.web_based_trading;
      TextView webBasedTrading = ViewBindings.findChildViewById(rootView, id);
      if (webBasedTrading == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all lookups succeed, so a root of the wrong type fails
      // with ClassCastException here even when every child exists.
      return new FragmentBrokerDetailsBinding((ScrollView) rootView, accountCurrency, address, api,
          availability, bonuses, brokerStatus, brokerType, commission, commissionComment,
          commissionLayout, commissionLayout1, contests, country, decimals, demoAccounts, email,
          fax, fwMethods, generalInformationBrokerText, generalInformationBrokerTitle,
          hedgingAllowed, interestOfMargin, internationalOffices, languages, managedAccounts,
          maximalLeverage, maximalLeverageComment, maximalLeverageLayout, maximumLotSize,
          maximumLotSizeComment, maximumLotSizeLayout, minimumDeposit, minimumDepositComment,
          minimumDepositLayout, minimumLotSize, minimumLotSizeComment, mobileTrading, moneyManagers,
          numberOfEmployees, oco, oneClickTrading, operationSinceYear, otherTradingInstruments,
          phone, regulation, scalpingAllowed, segregatedAccounts, spread, swapFreeAccounts, text,
          tradingOverPhone, tradingPlatforms, tradingPlatformsTimezone, trailingStops, usClients,
          webBasedTrading);
    }
    // Converts the numeric id into its package:type/entry resource name, so the message reads as
    // the XML id rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat from a fixed prefix and the resolved name. Code that
    // catches this exception should expect a NullPointerException, not a resource-specific type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
