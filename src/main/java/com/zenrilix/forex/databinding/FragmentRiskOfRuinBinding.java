/*
 * Gives typed access to the views of the fragment_risk_of_ruin layout. Both inflate overloads
 * inflate that layout and pass its root to bind. bind looks up every required child by id, stops
 * at the first one it cannot find, and otherwise passes all of them to the private constructor.
 * The six EditText inputs each have a TextView whose name adds ErrorLabel, and bind treats every
 * one of them as required. All fields are final, so a binding never points at a different view
 * tree after it is built.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class FragmentRiskOfRuinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText averageLoss;

  @NonNull
  public final TextView averageLossErrorLabel;

  @NonNull
  public final EditText averageWin;

  @NonNull
  public final TextView averageWinErrorLabel;

  @NonNull
  public final EditText lossLevel;

  @NonNull
  public final TextView lossLevelErrorLabel;

  @NonNull
  public final EditText numberOfTrades;

  @NonNull
  public final TextView numberOfTradesErrorLabel;

  @NonNull
  public final LinearLayout results;

  @NonNull
  public final TextView riskOfDrawDownResult;

  @NonNull
  public final TextView riskOfRuinResult;

  @NonNull
  public final EditText riskPerTrade;

  @NonNull
  public final TextView riskPerTradeErrorLabel;

  /**
   * This is the root itself and is never looked up as a child, so it equals getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText winRate;

  @NonNull
  public final TextView winRateErrorLabel;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private FragmentRiskOfRuinBinding(@NonNull ScrollView rootView, @NonNull EditText averageLoss,
      @NonNull TextView averageLossErrorLabel, @NonNull EditText averageWin,
      @NonNull TextView averageWinErrorLabel, @NonNull EditText lossLevel,
      @NonNull TextView lossLevelErrorLabel, @NonNull EditText numberOfTrades,
      @NonNull TextView numberOfTradesErrorLabel, @NonNull LinearLayout results,
      @NonNull TextView riskOfDrawDownResult, @NonNull TextView riskOfRuinResult,
      @NonNull EditText riskPerTrade, @NonNull TextView riskPerTradeErrorLabel,
      @NonNull ScrollView scrollView, @NonNull EditText winRate,
      @NonNull TextView winRateErrorLabel) {
    this.rootView = rootView;
    this.averageLoss = averageLoss;
    this.averageLossErrorLabel = averageLossErrorLabel;
    this.averageWin = averageWin;
    this.averageWinErrorLabel = averageWinErrorLabel;
    this.lossLevel = lossLevel;
    this.lossLevelErrorLabel = lossLevelErrorLabel;
    this.numberOfTrades = numberOfTrades;
    this.numberOfTradesErrorLabel = numberOfTradesErrorLabel;
    this.results = results;
    this.riskOfDrawDownResult = riskOfDrawDownResult;
    this.riskOfRuinResult = riskOfRuinResult;
    this.riskPerTrade = riskPerTrade;
    this.riskPerTradeErrorLabel = riskPerTradeErrorLabel;
    this.scrollView = scrollView;
    this.winRate = winRate;
    this.winRateErrorLabel = winRateErrorLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRiskOfRuinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to resolve
    // against, and the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRiskOfRuinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches. bind therefore receives the layout's own
    // root and not parent, while parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_risk_of_ruin, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRiskOfRuinBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Any break jumps past the return to the throw below. The method therefore either returns a
    // binding with every field filled or throws.
    missingId: {
      id = R.id.averageLoss;
      // Returns null when no view carries this id. The EditText type is inferred from the
      // assignment, so a view of another type causes a ClassCastException here instead of a null.
      EditText averageLoss = ViewBindings.findChildViewById(rootView, id);
      if (averageLoss == null) {
        break missingId;
      }

      id = R.id.averageLossErrorLabel;
      TextView averageLossErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (averageLossErrorLabel == null) {
        break missingId;
      }

      id = R.id.averageWin;
      EditText averageWin = ViewBindings.findChildViewById(rootView, id);
      if (averageWin == null) {
        break missingId;
      }

      id = R.id.averageWinErrorLabel;
      TextView averageWinErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (averageWinErrorLabel == null) {
        break missingId;
      }

      id = R.id.lossLevel;
      EditText lossLevel = ViewBindings.findChildViewById(rootView, id);
      if (lossLevel == null) {
        break missingId;
      }

      id = R.id.lossLevelErrorLabel;
      TextView lossLevelErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (lossLevelErrorLabel == null) {
        break missingId;
      }

      id = R.id.numberOfTrades;
      EditText numberOfTrades = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTrades == null) {
        break missingId;
      }

      id = R.id.numberOfTradesErrorLabel;
      TextView numberOfTradesErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTradesErrorLabel == null) {
        break missingId;
      }

      id = R.id.results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.riskOfDrawDownResult;
      TextView riskOfDrawDownResult = ViewBindings.findChildViewById(rootView, id);
      if (riskOfDrawDownResult == null) {
        break missingId;
      }

      id = R.id.riskOfRuinResult;
      TextView riskOfRuinResult = ViewBindings.findChildViewById(rootView, id);
      if (riskOfRuinResult == null) {
        break missingId;
      }

      id = R.id.riskPerTrade;
      EditText riskPerTrade = ViewBindings.findChildViewById(rootView, id);
      if (riskPerTrade == null) {
        break missingId;
      }

      id = R.id.riskPerTradeErrorLabel;
      TextView riskPerTradeErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (riskPerTradeErrorLabel == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after the earlier children
      // are found but before winRate and its label are looked up.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.winRate;
      EditText winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }

      id = R.id.winRateErrorLabel;
      TextView winRateErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (winRateErrorLabel == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters exactly; most of them share a
      // type, so swapped arguments would still compile.
      return new FragmentRiskOfRuinBinding((ScrollView) rootView, averageLoss,
          averageLossErrorLabel, averageWin, averageWinErrorLabel, lossLevel, lossLevelErrorLabel,
          numberOfTrades, numberOfTradesErrorLabel, results, riskOfDrawDownResult, riskOfRuinResult,
          riskPerTrade, riskPerTradeErrorLabel, scrollView, winRate, winRateErrorLabel);
    }
    // Example: if averageWin is absent, averageLoss and its label pass, id stays at
    // R.id.averageWin, and the message ends with that id's full resource name. Only the first
    // missing view in this lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
