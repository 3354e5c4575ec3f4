/*
 * Wraps one inflated calendar-settings layout and exposes its checkboxes, radio group and radio
 * buttons, buttons, text label and grouping layouts as typed, non-null fields. The inflate methods
 * build the tree from the layout resource and pass its root to bind; bind can also be called on a
 * tree inflated elsewhere. bind looks up each view by id under the root, in a fixed order, and
 * throws on the first absent one, so a finished instance is always complete. The references are
 * fixed at construction and no other state is kept.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrilix.forex.R;

public final class ActivitySettingsCalendarBinding implements ViewBinding {
  /**
   * Root of the bound tree, taken from bind's argument by a cast and used as the search base for
   * every field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public widget fields are final and set once by the constructor, so they keep the exact views
   * found under this root when bind ran.
   */
  @NonNull
  public final Button apply;

  @NonNull
  public final LinearLayout applyLayout;

  /**
   * The radio buttons timeLeft and timeLocal are looked up by their own ids from the root, not
   * through this group. bind does not check that they belong to it.
   */
  @NonNull
  public final RadioGroup calendarTimeType;

  @NonNull
  public final Button cancel;

  @NonNull
  public final CheckBox high;

  @NonNull
  public final CheckBox low;

  @NonNull
  public final CheckBox medium;

  @NonNull
  public final CheckBox noImpact;

  @NonNull
  public final CheckBox notification;

  @NonNull
  public final LinearLayout notificationSection;

  @NonNull
  public final LinearLayout notificationSectionSound;

  @NonNull
  public final LinearLayout notificationSettings;

  @NonNull
  public final LinearLayout notificationSoundSettings;

  @NonNull
  public final TextView ringtoneName;

  @NonNull
  public final Button selectAll;

  @NonNull
  public final LinearLayout selectLayout;

  @NonNull
  public final Button selectNone;

  @NonNull
  public final CheckBox sound;

  @NonNull
  public final LinearLayout symbolSettings;

  @NonNull
  public final LinearLayout symbolsLayout;

  @NonNull
  public final RadioButton timeLeft;

  @NonNull
  public final RadioButton timeLocal;

  @NonNull
  public final CheckBox vibrate;

  /**
   * Reachable only from bind, which guarantees every argument is non-null before calling.
   */
  private ActivitySettingsCalendarBinding(@NonNull RelativeLayout rootView, @NonNull Button apply,
      @NonNull LinearLayout applyLayout, @NonNull RadioGroup calendarTimeType,
      @NonNull Button cancel, @NonNull CheckBox high, @NonNull CheckBox low,
      @NonNull CheckBox medium, @NonNull CheckBox noImpact, @NonNull CheckBox notification,
      @NonNull LinearLayout notificationSection,
      @NonNull LinearLayout notificationSectionSound,
      @NonNull LinearLayout notificationSettings,
      @NonNull LinearLayout notificationSoundSettings, @NonNull TextView ringtoneName,
      @NonNull Button selectAll, @NonNull LinearLayout selectLayout, @NonNull Button selectNone,
      @NonNull CheckBox sound, @NonNull LinearLayout symbolSettings,
      @NonNull LinearLayout symbolsLayout, @NonNull RadioButton timeLeft,
      @NonNull RadioButton timeLocal, @NonNull CheckBox vibrate) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyLayout = applyLayout;
    this.calendarTimeType = calendarTimeType;
    this.cancel = cancel;
    this.high = high;
    this.low = low;
    this.medium = medium;
    this.noImpact = noImpact;
    this.notification = notification;
    this.notificationSection = notificationSection;
    this.notificationSectionSound = notificationSectionSound;
    this.notificationSettings = notificationSettings;
    this.notificationSoundSettings = notificationSoundSettings;
    this.ringtoneName = ringtoneName;
    this.selectAll = selectAll;
    this.selectLayout = selectLayout;
    this.selectNone = selectNone;
    this.sound = sound;
    this.symbolSettings = symbolSettings;
    this.symbolsLayout = symbolsLayout;
    this.timeLeft = timeLeft;
    this.timeLocal = timeLocal;
    this.vibrate = vibrate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Hands back the stored root; no view is looked up again.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout parameters are not built for any parent and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's root, not the parent. The parent, if
    // any, only shapes the root's layout parameters here.
    View root = inflater.inflate(R.layout.activity_settings_calendar, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    // Binding happens after attachment, so a layout missing a required view is already attached
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow this fixed order and stop at the first miss. With apply and vibrate both
      // absent, the error names apply.
      id = R.id.apply;
      // findChildViewById returns null only when no descendant has the id. A view with the id but
      // the wrong type fails with ClassCastException at this assignment instead.
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.applyLayout;
      LinearLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.calendarTimeType;
      RadioGroup calendarTimeType = ViewBindings.findChildViewById(rootView, id);
      if (calendarTimeType == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.high;
      CheckBox high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.low;
      CheckBox low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.medium;
      CheckBox medium = ViewBindings.findChildViewById(rootView, id);
      if (medium == null) {
        break missingId;
      }

      id = R.id.noImpact;
      CheckBox noImpact = ViewBindings.findChildViewById(rootView, id);
      if (noImpact == null) {
        break missingId;
      }

      id = R.id.notification;
      CheckBox notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notificationSection;
      LinearLayout notificationSection = ViewBindings.findChildViewById(rootView, id);
      if (notificationSection == null) {
        break missingId;
      }

      id = R.id.notificationSectionSound;
      LinearLayout notificationSectionSound = ViewBindings.findChildViewById(rootView, id);
      if (notificationSectionSound == null) {
        break missingId;
      }

      id = R.id.notificationSettings;
      LinearLayout notificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettings == null) {
        break missingId;
      }

      id = R.id.notificationSoundSettings;
      LinearLayout notificationSoundSettings = ViewBindings.findChildViewById(rootView, id);
      if (notificationSoundSettings == null) {
        break missingId;
      }

      id = R.id.ringtoneName;
      TextView ringtoneName = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneName == null) {
        break missingId;
      }

      id = R.id.selectAll;
      Button selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      LinearLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.selectNone;
      Button selectNone = ViewBindings.findChildViewById(rootView, id);
      if (selectNone == null) {
        break missingId;
      }

      id = R.id.sound;
      CheckBox sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.symbolSettings;
      LinearLayout symbolSettings = ViewBindings.findChildViewById(rootView, id);
      if (symbolSettings == null) {
        break missingId;
      }

      id = R.id.symbolsLayout;
      LinearLayout symbolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (symbolsLayout == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      RadioButton timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.timeLocal;
      RadioButton timeLocal = ViewBindings.findChildViewById(rootView, id);
      if (timeLocal == null) {
        break missingId;
      }

      id = R.id.vibrate;
      CheckBox vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. The root is cast only here, so a
      // non-RelativeLayout root with every view present fails with ClassCastException at this
      // point.
      return new ActivitySettingsCalendarBinding((RelativeLayout) rootView, apply, applyLayout,
          calendarTimeType, cancel, high, low, medium, noImpact, notification, notificationSection,
          notificationSectionSound, notificationSettings, notificationSoundSettings, ringtoneName,
          selectAll, selectLayout, selectNone, sound, symbolSettings, symbolsLayout, timeLeft,
          timeLocal, vibrate);
    }
    // Only a break reaches here; id still holds the failing constant, and getResourceName turns it
    // into a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // If only ringtoneName is missing, the NullPointerException message ends in id/ringtoneName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
