/*
 * Binds the views of the dialog_questionnaire layout to typed, non-null fields. Either inflate
 * method builds a fresh view tree and passes it to bind. bind looks up each required child by id
 * and stops at the first one that is missing. The constructor is private, so an instance exists
 * only after every lookup has succeeded, and all its fields then point into one tree whose top
 * FrameLayout is returned by getRoot. A caller can inflate a new tree or bind a tree it has
 * already inflated.
 */
package com.zenrilix.forex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zenrilix.forex.R;

/**
 * Holds one final reference for each id'd view in the layout. None of them can be reassigned after
 * bind returns, so the binding stays tied to the tree it was built from.
 */
public final class DialogQuestionnaireBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and reached only through getRoot as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnCloseX;

  @NonNull
  public final MaterialButton btnGoPaybackfx1;

  @NonNull
  public final MaterialButton btnGoPaybackfx2;

  @NonNull
  public final MaterialButton btnGoPaybackfx3;

  @NonNull
  public final MaterialButton btnQ1No;

  @NonNull
  public final MaterialButton btnQ1Yes;

  @NonNull
  public final MaterialButton btnQ2Back;

  @NonNull
  public final MaterialButton btnQ2Submit;

  @NonNull
  public final MaterialButton btnQ3No;

  @NonNull
  public final MaterialButton btnQ3Yes;

  @NonNull
  public final MaterialButton btnStartNo;

  @NonNull
  public final MaterialButton btnStartYes;

  @NonNull
  public final MaterialButton btnThanksClose;

  /**
   * Text field for a free-form answer, found together with the spinner beside it.
   */
  @NonNull
  public final EditText etOtherService;

  @NonNull
  public final MaterialCardView questionnaireCard;

  /**
   * Container for the questionnaire's screens, each a child of this view. Whoever owns the binding
   * chooses which screen is shown.
   */
  @NonNull
  public final ViewFlipper questionnaireFlipper;

  @NonNull
  public final Spinner spinnerCashbackService;

  @NonNull
  public final TextView tvActionFomo;

  @NonNull
  public final TextView tvActionPositive;

  @NonNull
  public final TextView tvCompetitorPitch;

  @NonNull
  public final TextView tvIntroMessage;

  @NonNull
  public final TextView tvQ1CashbackUsage;

  @NonNull
  public final TextView tvQ2WhichService;

  @NonNull
  public final TextView tvQ3IncreaseProfit;

  @NonNull
  public final TextView tvThanksMessage;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument here is
   * null and the constructor needs no checks of its own.
   */
  private DialogQuestionnaireBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnCloseX,
      @NonNull MaterialButton btnGoPaybackfx1, @NonNull MaterialButton btnGoPaybackfx2,
      @NonNull MaterialButton btnGoPaybackfx3, @NonNull MaterialButton btnQ1No,
      @NonNull MaterialButton btnQ1Yes, @NonNull MaterialButton btnQ2Back,
      @NonNull MaterialButton btnQ2Submit, @NonNull MaterialButton btnQ3No,
      @NonNull MaterialButton btnQ3Yes, @NonNull MaterialButton btnStartNo,
      @NonNull MaterialButton btnStartYes, @NonNull MaterialButton btnThanksClose,
      @NonNull EditText etOtherService, @NonNull MaterialCardView questionnaireCard,
      @NonNull ViewFlipper questionnaireFlipper, @NonNull Spinner spinnerCashbackService,
      @NonNull TextView tvActionFomo, @NonNull TextView tvActionPositive,
      @NonNull TextView tvCompetitorPitch, @NonNull TextView tvIntroMessage,
      @NonNull TextView tvQ1CashbackUsage, @NonNull TextView tvQ2WhichService,
      @NonNull TextView tvQ3IncreaseProfit, @NonNull TextView tvThanksMessage) {
    this.rootView = rootView;
    this.btnCloseX = btnCloseX;
    this.btnGoPaybackfx1 = btnGoPaybackfx1;
    this.btnGoPaybackfx2 = btnGoPaybackfx2;
    this.btnGoPaybackfx3 = btnGoPaybackfx3;
    this.btnQ1No = btnQ1No;
    this.btnQ1Yes = btnQ1Yes;
    this.btnQ2Back = btnQ2Back;
    this.btnQ2Submit = btnQ2Submit;
    this.btnQ3No = btnQ3No;
    this.btnQ3Yes = btnQ3Yes;
    this.btnStartNo = btnStartNo;
    this.btnStartYes = btnStartYes;
    this.btnThanksClose = btnThanksClose;
    this.etOtherService = etOtherService;
    this.questionnaireCard = questionnaireCard;
    this.questionnaireFlipper = questionnaireFlipper;
    this.spinnerCashbackService = spinnerCashbackService;
    this.tvActionFomo = tvActionFomo;
    this.tvActionPositive = tvActionPositive;
    this.tvCompetitorPitch = tvCompetitorPitch;
    this.tvIntroMessage = tvIntroMessage;
    this.tvQ1CashbackUsage = tvQ1CashbackUsage;
    this.tvQ2WhichService = tvQ2WhichService;
    this.tvQ3IncreaseProfit = tvQ3IncreaseProfit;
    this.tvThanksMessage = tvThanksMessage;
  }

  /**
   * Returns the same FrameLayout that was handed to bind, so a host can add it to a window or
   * return it from a fragment.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes have no parent to produce
   * LayoutParams from; a caller must add the root with its own parameters.
   */
  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root rather than the parent, and
    // bind searches the right tree. The parent, when given, still supplies the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_questionnaire, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path, attached or not, ends in the same lookups, so a layout missing an id fails here
    // instead of later in the caller.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, and rootView itself must be a FrameLayout for the cast
   * in the return to succeed. A view found under an id but of another class fails when it is
   * assigned to its typed local.
   */
  @NonNull
  public static DialogQuestionnaireBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, which skips the return and leads to the throw
    // below. When several ids are missing, only the first in the order listed here is reported.
    missingId: {
      id = R.id.btn_close_x;
      // findChildViewById returns null when no descendant carries the id, and that null is the
      // only signal this block checks.
      ImageView btnCloseX = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseX == null) {
        break missingId;
      }

      id = R.id.btn_go_paybackfx_1;
      MaterialButton btnGoPaybackfx1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPaybackfx1 == null) {
        break missingId;
      }

      id = R.id.btn_go_paybackfx_2;
      MaterialButton btnGoPaybackfx2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPaybackfx2 == null) {
        break missingId;
      }

      id = R.id.btn_go_paybackfx_3;
      MaterialButton btnGoPaybackfx3 = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPaybackfx3 == null) {
        break missingId;
      }

      id = R.id.btn_q1_no;
      MaterialButton btnQ1No = ViewBindings.findChildViewById(rootView, id);
      if (btnQ1No == null) {
        break missingId;
      }

      id = R.id.btn_q1_yes;
      MaterialButton btnQ1Yes = ViewBindings.findChildViewById(rootView, id);
      if (btnQ1Yes == null) {
        break missingId;
      }

      id = R.id.btn_q2_back;
      MaterialButton btnQ2Back = ViewBindings.findChildViewById(rootView, id);
      if (btnQ2Back == null) {
        break missingId;
      }

      id = R.id.btn_q2_submit;
      MaterialButton btnQ2Submit = ViewBindings.findChildViewById(rootView, id);
      if (btnQ2Submit == null) {
        break missingId;
      }

      id = R.id.btn_q3_no;
      MaterialButton btnQ3No = ViewBindings.findChildViewById(rootView, id);
      if (btnQ3No == null) {
        break missingId;
      }

      id = R.id.btn_q3_yes;
      MaterialButton btnQ3Yes = ViewBindings.findChildViewById(rootView, id);
      if (btnQ3Yes == null) {
        break missingId;
      }

      id = R.id.btn_start_no;
      MaterialButton btnStartNo = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNo == null) {
        break missingId;
      }

      id = R.id.btn_start_yes;
      MaterialButton btnStartYes = ViewBindings.findChildViewById(rootView, id);
      if (btnStartYes == null) {
        break missingId;
      }

      id = R.id.btn_thanks_close;
      MaterialButton btnThanksClose = ViewBindings.findChildViewById(rootView, id);
      if (btnThanksClose == null) {
        break missingId;
      }

      id = R.id.et_other_service;
      EditText etOtherService = ViewBindings.findChildViewById(rootView, id);
      if (etOtherService == null) {
        break missingId;
      }

      id = R.id.questionnaire_card;
      MaterialCardView questionnaireCard = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireCard == null) {
        break missingId;
      }

      id = R.id.questionnaire_flipper;
      ViewFlipper questionnaireFlipper = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireFlipper == null) {
        break missingId;
      }

      id = R.id.spinner_cashback_service;
      Spinner spinnerCashbackService = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCashbackService == null) {
        break missingId;
      }

      id = R.id.tv_action_fomo;
      TextView tvActionFomo = ViewBindings.findChildViewById(rootView, id);
      if (tvActionFomo == null) {
        break missingId;
      }

      id = R.id.tv_action_positive;
      TextView tvActionPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvActionPositive == null) {
        break missingId;
      }

      id = R.id.tv_competitor_pitch;
      TextView tvCompetitorPitch = ViewBindings.findChildViewById(rootView, id);
      if (tvCompetitorPitch == null) {
        break missingId;
      }

      id = R.id.tv_intro_message;
      TextView tvIntroMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroMessage == null) {
        break missingId;
      }

      id = R.id.tv_q1_cashback_usage;
      TextView tvQ1CashbackUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvQ1CashbackUsage == null) {
        break missingId;
      }

      id = R.id.tv_q2_which_service;
      TextView tvQ2WhichService = ViewBindings.findChildViewById(rootView, id);
      if (tvQ2WhichService == null) {
        break missingId;
      }

      id = R.id.tv_q3_increase_profit;
      TextView tvQ3IncreaseProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvQ3IncreaseProfit == null) {
        break missingId;
      }

      id = R.id.tv_thanks_message;
      TextView tvThanksMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvThanksMessage == null) {
        break missingId;
      }

      // The checks above have already run, so reaching this line means all the views exist and the
      // binding can be built in one call.
      return new DialogQuestionnaireBinding((FrameLayout) rootView, btnCloseX, btnGoPaybackfx1,
          btnGoPaybackfx2, btnGoPaybackfx3, btnQ1No, btnQ1Yes, btnQ2Back, btnQ2Submit, btnQ3No,
          btnQ3Yes, btnStartNo, btnStartYes, btnThanksClose, etOtherService, questionnaireCard,
          questionnaireFlipper, spinnerCashbackService, tvActionFomo, tvActionPositive,
          tvCompetitorPitch, tvIntroMessage, tvQ1CashbackUsage, tvQ2WhichService, tvQ3IncreaseProfit,
          tvThanksMessage);
    }
    // The name has the form package:type/entry, so a missing close button gives a message ending
    // in com.zenrilix.forex:id/btn_close_x.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException and not as a checked exception, so
    // callers have nothing to catch and the failure surfaces at the point of inflation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
