/*
 * Runs a multi-step questionnaire inside a fragment built on the dialog_questionnaire layout.
 * onViewCreated stores the flipper, card and text field, then animates the card in, fills the
 * service spinner, wires the buttons and loads translated texts on a background thread. Buttons
 * move a ViewFlipper between fixed screen indices. The spinner listener writes selectedService and
 * the submit handler reads it: the answer is sent at once for a logged-in user, otherwise stored
 * in shared preferences. Each exit path runs closeQuestionnaire, which animates out and then
 * removes the fragment.
 */
package com.zenrilix.forex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenrilix.forex.R;
import com.zenrilix.forex.utils.HttpJSONParser;

public class QuestionnaireFragment extends Fragment {

    /**
     * Name of the shared preferences file that holds the answer waiting to be sent.
     */
    private static final String PREFS_NAME = "Zenrilix";

    private ViewFlipper viewFlipper;
    private View cardView;
    private EditText etOtherService;
    /**
     * Label of the spinner item chosen last. The spinner listener writes it and the submit handler
     * reads it.
     */
    private String selectedService = "";

    /**
     * Positions of the flipper's children, which must match their order in the layout. They are
     * not in step order: Q3 sits at 5, after the results at 3 and 4.
     */
    private static final int IDX_START = 0;
    private static final int IDX_Q1 = 1;
    private static final int IDX_Q2 = 2;
    private static final int IDX_RESULT_COMPETITOR = 3;
    private static final int IDX_RESULT_THANKS = 4;
    private static final int IDX_Q3 = 5;
    private static final int IDX_RESULT_GO_WEB = 6;
    private static final int IDX_RESULT_SAD = 7;

    /**
     * Inflates without the binding class and without attaching, because the fragment manager adds
     * the returned view to the container itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Use the existing XML layout as the fragment layout
        return inflater.inflate(R.layout.dialog_questionnaire, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These fields are set before the setup calls, because setupAnimations uses cardView and
        // the spinner listener uses etOtherService.
        viewFlipper = view.findViewById(R.id.questionnaire_flipper);
        cardView = view.findViewById(R.id.questionnaire_card);
        etOtherService = view.findViewById(R.id.et_other_service);

        setupAnimations(view);
        setupSpinner(view);
        setupClickListeners(view);
        loadDynamicTexts(view);
    }

    private void loadDynamicTexts(View view) {
        java.util.List<String> keys = java.util.Arrays.asList(
                "payback.questionnaire.welcome",
                "payback.questionnaire.do.you.use.cashback.service",
                "payback.questionnaire.which.cashback.service.are.you.using",
                "payback.questionnaire.thanks.for.feedback",
                "payback.questionnaire.would.you.like.to.increase.profit",
                "payback.questionnaire.great.go.to.paybackfx",
                "payback.questionnaire.that.makes.us.sad",
                "payback.questionnaire.go.to.paybackfx",
                "payback.questionnaire.do.you.know.we.have.our.own",
                "maybe.later",
                "yes.sure",
                "yes",
                "no",
                "back",
                "submit"
        );

        // getTranslations runs on a new thread so the UI thread is not held while it works. Its
        // result is moved back to the UI thread before any view is touched.
        new Thread(() -> {
            java.util.Map<String, String> texts = HttpJSONParser.getTranslations(keys);
            android.app.Activity activity = getActivity();
            // The fragment may have been removed while the thread was working, and getActivity is
            // null after detach. When that happens the texts are dropped and the layout keeps its
            // defaults.
            if (activity != null && isAdded()) {
                activity.runOnUiThread(() -> populateUI(view, texts));
            }
        }).start();
    }

    /**
     * A null or empty map leaves every default text in place, and a single missing key leaves only
     * its own view unchanged. The "yes" and "no" keys serve both Q1 and Q3. Go buttons 1 and 2 are
     * not given any text here.
     */
    private void populateUI(View view, java.util.Map<String, String> texts) {
        if (texts == null || texts.isEmpty()) return;

        setTextWithHtml((TextView) view.findViewById(R.id.tv_intro_message), texts.get("payback.questionnaire.welcome"));
        setTextWithHtml((TextView) view.findViewById(R.id.tv_q1_cashback_usage), texts.get("payback.questionnaire.do.you.use.cashback.service"));
        setTextWithHtml((TextView) view.findViewById(R.id.tv_q2_which_service), texts.get("payback.questionnaire.which.cashback.service.are.you.using"));

        setTextWithHtml((TextView) view.findViewById(R.id.tv_competitor_pitch), texts.get("payback.questionnaire.do.you.know.we.have.our.own"));
        setTextWithHtml((TextView) view.findViewById(R.id.tv_thanks_message), texts.get("payback.questionnaire.thanks.for.feedback"));
        setTextWithHtml((TextView) view.findViewById(R.id.tv_q3_increase_profit), texts.get("payback.questionnaire.would.you.like.to.increase.profit"));
        setTextWithHtml((TextView) view.findViewById(R.id.tv_action_positive), texts.get("payback.questionnaire.great.go.to.paybackfx"));
        setTextWithHtml((TextView) view.findViewById(R.id.tv_action_fomo), texts.get("payback.questionnaire.that.makes.us.sad"));

        setButtonText((Button) view.findViewById(R.id.btn_start_no), texts.get("maybe.later"));
        setButtonText((Button) view.findViewById(R.id.btn_start_yes), texts.get("yes.sure"));
        setButtonText((Button) view.findViewById(R.id.btn_q1_yes), texts.get("yes"));
        setButtonText((Button) view.findViewById(R.id.btn_q3_yes), texts.get("yes"));
        setButtonText((Button) view.findViewById(R.id.btn_q1_no), texts.get("no"));
        setButtonText((Button) view.findViewById(R.id.btn_q3_no), texts.get("no"));
        setButtonText((Button) view.findViewById(R.id.btn_q2_back), texts.get("back"));
        setButtonText((Button) view.findViewById(R.id.btn_q2_submit), texts.get("submit"));
        setButtonText((Button) view.findViewById(R.id.btn_go_paybackfx_3), texts.get("payback.questionnaire.go.to.paybackfx"));
    }

    /**
     * Interprets markup in the translation, so a value containing <b> tags is shown in bold rather
     * than as literal tags.
     */
    private void setTextWithHtml(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setText(android.text.Html.fromHtml(text, android.text.Html.FROM_HTML_MODE_LEGACY));
        }
    }

    private void setButtonText(Button button, String text) {
        if (button != null && text != null) {
            button.setText(text);
        }
    }

    /**
     * Fades the whole view from 0 to 1 while the card slides up from 800 px below its place. Both
     * animations take 300 ms, and the decelerate interpolator slows the card as it settles.
     */
    private void setupAnimations(View view) {
        // Initial state: transparent, card off-screen at the bottom
        view.setAlpha(0f);
        cardView.setTranslationY(800f);

        // Animate in
        view.animate().alpha(1f).setDuration(300).start();
        cardView.animate().translationY(0f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * The adapter is built from the same array the listener indexes, so a position always maps to
     * its label. Position 0 is the placeholder that submit refuses.
     */
    private void setupSpinner(View view) {
        Spinner spinner = view.findViewById(R.id.spinner_cashback_service);
        String[] options = {
                "Select...",
                "Paybackfx",
                "Forex Cashback Rebate",
                "GlobeGain",
                "Premium Trading",
                "Cashbackforex",
                "Other"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, options);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the "Other" label shows the free-text field; picking any other item hides
                // it again and removes it from the layout.
                selectedService = options[position];
                if (selectedService.equals("Other")) {
                    etOtherService.setVisibility(View.VISIBLE);
                } else {
                    etOtherService.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupClickListeners(View view) {
        // Close
        view.findViewById(R.id.btn_close_x).setOnClickListener(v -> closeQuestionnaire(view));
        view.findViewById(R.id.btn_start_no).setOnClickListener(v -> closeQuestionnaire(view));

        // Start -> Q1
        view.findViewById(R.id.btn_start_yes).setOnClickListener(v -> viewFlipper.setDisplayedChild(IDX_Q1));

        // Q1 -> No (Go to Q3)
        view.findViewById(R.id.btn_q1_no).setOnClickListener(v -> viewFlipper.setDisplayedChild(IDX_Q3));

        // Q1 -> Yes (Go to Q2)
        view.findViewById(R.id.btn_q1_yes).setOnClickListener(v -> viewFlipper.setDisplayedChild(IDX_Q2));

        // Q2 -> Back/Submit
        view.findViewById(R.id.btn_q2_back).setOnClickListener(v -> viewFlipper.setDisplayedChild(IDX_Q1));
        // Example: choosing Other and typing "  abc  " submits "abc", while Other with an empty
        // field submits "Other". The placeholder label makes the button do nothing and keeps the
        // Q2 screen showing.
        view.findViewById(R.id.btn_q2_submit).setOnClickListener(v -> {
            if (selectedService.equals("Select...")) {
                return;
            }

            String answerToSubmit = selectedService;
            if ("Other".equals(selectedService) && etOtherService != null && !TextUtils.isEmpty(etOtherService.getText())) {
                answerToSubmit = etOtherService.getText().toString().trim();
            }

            final String finalAnswer = answerToSubmit;
            // A logged-in user's answer is sent on a new thread and its result is ignored.
            // Otherwise the answer is saved under one fixed key, replacing any answer already
            // waiting there, and apply writes it in the background.
            if (com.zenrilix.forex.definitions.UserProperties.isLogin()) {
                new Thread(() -> com.zenrilix.forex.utils.HttpJSONParser.answerPaybackQuestionnaire(finalAnswer)).start();
            } else {
                android.content.Context context = com.zenrilix.forex.ZenrilixApplication.getContext();
                android.content.SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE);
                preferences.edit().putString("pending_payback_questionnaire_answer", finalAnswer).apply();
            }

            // The branch tests the spinner label, not finalAnswer, so text typed under Other
            // always leads to the competitor screen.
            if (selectedService.equals("Paybackfx")) {
                viewFlipper.setDisplayedChild(IDX_RESULT_THANKS);
            } else {
                viewFlipper.setDisplayedChild(IDX_RESULT_COMPETITOR);
            }
        });

        // Q3 (Increase Profit) -> No/Yes
        view.findViewById(R.id.btn_q3_no).setOnClickListener(v -> viewFlipper.setDisplayedChild(IDX_RESULT_SAD));
        view.findViewById(R.id.btn_q3_yes).setOnClickListener(v -> viewFlipper.setDisplayedChild(IDX_RESULT_GO_WEB));

        // Any action that sends them to website
        View.OnClickListener webClick = v -> {
            android.content.Intent browserIntent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("https://www.paybackfx.com?utm_source=zenrilix_app_questionare&utm_medium=android"));
            startActivity(browserIntent);
            closeQuestionnaire(view);
        };
        view.findViewById(R.id.btn_go_paybackfx_1).setOnClickListener(webClick);
        view.findViewById(R.id.btn_go_paybackfx_2).setOnClickListener(webClick);
        view.findViewById(R.id.btn_go_paybackfx_3).setOnClickListener(webClick);

        // Thanks View
        view.findViewById(R.id.btn_thanks_close).setOnClickListener(v -> closeQuestionnaire(view));
    }

    /**
     * The card slides down by its height plus 100 px while the view fades out, and both animations
     * last 300 ms. The fragment is removed in the fade's end action, only if it is still attached.
     * commitAllowingStateLoss lets the removal go through even after the activity has saved its
     * state.
     */
    private void closeQuestionnaire(View view) {
        // Run exit animation then dismiss
        cardView.animate().translationY(cardView.getHeight() + 100).setDuration(300).start();
        view.animate().alpha(0f).setDuration(300).withEndAction(() -> {
            if (getActivity() != null && isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }).start();
    }
}
