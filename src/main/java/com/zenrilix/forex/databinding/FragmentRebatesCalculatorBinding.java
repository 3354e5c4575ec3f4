/*
 * Holds typed views for the fragment_rebates_calculator layout: three ToggleButtons and a
 * RadioGroup, two SeekBars each named with a matching value TextView, monthly and yearly profit
 * TextViews, a Button and one more TextView. inflate builds the ScrollView-rooted tree, attaches
 * it to the parent if asked, and passes it to bind. bind resolves twelve children by id and reuses
 * the root as lastRebatesContent, returning a binding only when every child is present. The class
 * sets no listeners and reads no values; it only exposes the views.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class FragmentRebatesCalculatorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ToggleButton largeLotToggleButton;

  /**
   * Not a child: bind assigns the root ScrollView here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ScrollView lastRebatesContent;

  @NonNull
  public final RadioGroup lotsButtonsToggleGroup;

  @NonNull
  public final ToggleButton mediumLotToggleButton;

  @NonNull
  public final TextView monthlyProfitTextView;

  /**
   * The binding only stores the SeekBars and their value labels and installs no listeners, so
   * keeping a label in step with its bar falls to the code that uses this binding.
   */
  @NonNull
  public final SeekBar rebateSeekBar;

  @NonNull
  public final TextView rebateSeekBarValueTextView;

  @NonNull
  public final ToggleButton smallLotToggleButton;

  @NonNull
  public final Button startEarningRebates;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SeekBar tradesPerDaySeekBar;

  @NonNull
  public final TextView tradesPerDaySeekBarValueTextView;

  @NonNull
  public final TextView yearlyProfitTextView;

  private FragmentRebatesCalculatorBinding(@NonNull ScrollView rootView,
      @NonNull ToggleButton largeLotToggleButton, @NonNull ScrollView lastRebatesContent,
      @NonNull RadioGroup lotsButtonsToggleGroup, @NonNull ToggleButton mediumLotToggleButton,
      @NonNull TextView monthlyProfitTextView, @NonNull SeekBar rebateSeekBar,
      @NonNull TextView rebateSeekBarValueTextView, @NonNull ToggleButton smallLotToggleButton,
      @NonNull Button startEarningRebates, @NonNull TextView textView,
      @NonNull SeekBar tradesPerDaySeekBar, @NonNull TextView tradesPerDaySeekBarValueTextView,
      @NonNull TextView yearlyProfitTextView) {
    this.rootView = rootView;
    this.largeLotToggleButton = largeLotToggleButton;
    this.lastRebatesContent = lastRebatesContent;
    this.lotsButtonsToggleGroup = lotsButtonsToggleGroup;
    this.mediumLotToggleButton = mediumLotToggleButton;
    this.monthlyProfitTextView = monthlyProfitTextView;
    this.rebateSeekBar = rebateSeekBar;
    this.rebateSeekBarValueTextView = rebateSeekBarValueTextView;
    this.smallLotToggleButton = smallLotToggleButton;
    this.startEarningRebates = startEarningRebates;
    this.textView = textView;
    this.tradesPerDaySeekBar = tradesPerDaySeekBar;
    this.tradesPerDaySeekBarValueTextView = tradesPerDaySeekBarValueTextView;
    this.yearlyProfitTextView = yearlyProfitTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRebatesCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves attachment to the caller, which can add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRebatesCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create layout parameters for the root, while the false argument
    // defers attachment to the addView call below.
    View root = inflater.inflate(R.layout.fragment_rebates_calculator, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRebatesCalculatorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // A break adds nothing new; id already holds the failed lookup's resource, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.largeLotToggleButton;
      // findChildViewById is generic, so the cast to ToggleButton happens on this assignment and
      // throws ClassCastException if the view with this id has another type.
      ToggleButton largeLotToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (largeLotToggleButton == null) {
        break missingId;
      }

      // The root cast runs after the first lookup, so a layout missing largeLotToggleButton
      // reports that id before a non-ScrollView root could raise a ClassCastException.
      ScrollView lastRebatesContent = (ScrollView) rootView;

      id = R.id.lotsButtonsToggleGroup;
      RadioGroup lotsButtonsToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (lotsButtonsToggleGroup == null) {
        break missingId;
      }

      id = R.id.mediumLotToggleButton;
      ToggleButton mediumLotToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumLotToggleButton == null) {
        break missingId;
      }

      id = R.id.monthlyProfitTextView;
      TextView monthlyProfitTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyProfitTextView == null) {
        break missingId;
      }

      id = R.id.rebateSeekBar;
      SeekBar rebateSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rebateSeekBar == null) {
        break missingId;
      }

      id = R.id.rebateSeekBarValueTextView;
      TextView rebateSeekBarValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (rebateSeekBarValueTextView == null) {
        break missingId;
      }

      id = R.id.smallLotToggleButton;
      ToggleButton smallLotToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (smallLotToggleButton == null) {
        break missingId;
      }

      id = R.id.startEarningRebates;
      Button startEarningRebates = ViewBindings.findChildViewById(rootView, id);
      if (startEarningRebates == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tradesPerDaySeekBar;
      SeekBar tradesPerDaySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (tradesPerDaySeekBar == null) {
        break missingId;
      }

      id = R.id.tradesPerDaySeekBarValueTextView;
      TextView tradesPerDaySeekBarValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (tradesPerDaySeekBarValueTextView == null) {
        break missingId;
      }

      id = R.id.yearlyProfitTextView;
      TextView yearlyProfitTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyProfitTextView == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already stored in lastRebatesContent.
      return new FragmentRebatesCalculatorBinding((ScrollView) rootView, largeLotToggleButton,
          lastRebatesContent, lotsButtonsToggleGroup, mediumLotToggleButton, monthlyProfitTextView,
          rebateSeekBar, rebateSeekBarValueTextView, smallLotToggleButton, startEarningRebates,
          textView, tradesPerDaySeekBar, tradesPerDaySeekBarValueTextView, yearlyProfitTextView);
    }
    // Only the first missing id reaches the message, because the first break skips every later
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
