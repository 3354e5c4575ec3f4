/*
 * Robolectric tests cover the rebates section at index 2 and the questionnaire shown over it.
 * Logged in, the list shows the rebate accounts the server returns, requested with the session;
 * logged out, the calculator estimates earnings locally and its start button leads through a
 * dialog to the store. The questionnaire helper attaches the fragment and waits for its server
 * texts, and the answer helper clicks through its steps; a logged-in answer is sent, a logged-out
 * one is kept in shared preferences.
 */
package com.zenrilix.forex.fragments.rebates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenrilix.forex.R;
import com.zenrilix.forex.activities.MainActivity;
import com.zenrilix.forex.fragments.MainSections;
import com.zenrilix.forex.fragments.QuestionnaireFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 19: forex rebates (calculator, the user's rebate accounts) and the PaybackFX questionnaire. */
public class RebatesTest extends MainSections {

    @Test
    public void loggedInUserSeesTheRebateAccountsTheServerComputes() throws Exception {
        // Opens section 2 with a logged-in user, so the fragment asks the server for rebate
        // accounts.
        MainActivity main = startLoggedInAt(2, RebatesFragment.class);
        ListView list = container(main).getView().findViewById(R.id.rebatesListView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.brokerName) + " " + text(row, R.id.accountId) + " " + text(row, R.id.profit));
        }
        // Earned = lots x rebate per lot; in a group the net balance shows, otherwise the bonus.
        assertEquals(List.of("Example Broker 40211876 $56.25", "Pacific Prime FX 7730019 $25", "Harbor Markets 51200400 $130.5"), rows);
        // The accounts request carries a non-empty session id.
        assertTrue(server.requests("/mobile/getRebatesAccountsFromPaybackfxWebsite.json").get(0).param("sessionId").length() > 0);
    }

    @Test
    public void loggedOutTheCalculatorEstimatesAndStartEarningOffersTheStorePage() throws Exception {
        MainActivity main = startAt(2, RebatesFragment.class);
        View root = container(main).getView();
        // Waits until the calculator's layout is in place.
        waitFor(() -> root.findViewById(R.id.monthlyProfitTextView) != null);
        // 0.5 pips x 21 days x 10 trades x 1 lot (10 $/pip) a month.
        assertEquals("0.50 pips", text(root, R.id.rebateSeekBarValueTextView));
        // Monthly 0.5 x 21 x 10 x 10 = 1,050 dollars; yearly 1,050 x 12 = 12,600.
        assertEquals("$1,050 $12,600", text(root, R.id.monthlyProfitTextView) + " " + text(root, R.id.yearlyProfitTextView));
        root.findViewById(R.id.largeLotToggleButton).performClick();
        // The large-lot toggle multiplies the lot by ten: 1,050 becomes 10,500.
        assertEquals("$10,500", text(root, R.id.monthlyProfitTextView));
        // Logged out, no accounts request is sent.
        assertTrue(server.requests("/mobile/getRebatesAccountsFromPaybackfxWebsite.json").isEmpty());

        root.findViewById(R.id.startEarningRebates).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The store page is started from the application context, so it is read from the
        // application's shadow.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void questionnaireTakesItsTextsFromTheServerAndSendsOrKeepsTheAnswer() throws Exception {
        MainActivity main = startLoggedInAt(2, RebatesFragment.class);
        View sheet = showQuestionnaire(main);
        answer(sheet, "Cashbackforex");
        waitFor(() -> !server.requests("/mobile/answer-payback-questionnaire.json").isEmpty());
        assertEquals("Cashbackforex", server.requests("/mobile/answer-payback-questionnaire.json").get(0).param("answer"));
        // A sent answer moves the flipper to child 3.
        assertEquals(3, ((ViewFlipper) sheet.findViewById(R.id.questionnaire_flipper)).getDisplayedChild());

        // A fresh main screen without login; clearing the recorded requests makes the empty check
        // below cover only this answer.
        main = startAt(2, RebatesFragment.class);
        server.clearRequests();
        answer(showQuestionnaire(main), "Paybackfx");
        // Logged out, the answer is kept under the pending-answer key instead of being sent.
        assertEquals("Paybackfx", main.getSharedPreferences("Zenrilix", Context.MODE_PRIVATE).getString("pending_payback_questionnaire_answer", null));
        assertTrue(server.requests("/mobile/answer-payback-questionnaire.json").isEmpty());
    }

    /** Shows the questionnaire over the main screen, as a host would, once its texts arrived. */
    private static View showQuestionnaire(MainActivity main) throws Exception {
        QuestionnaireFragment questionnaire = new QuestionnaireFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, questionnaire).commitNow();
        View sheet = questionnaire.getView();
        String before = text(sheet, R.id.tv_intro_message);
        // A changed intro text means the server texts have arrived.
        waitFor(() -> !text(sheet, R.id.tv_intro_message).equals(before));
        return sheet;
    }

    private static void answer(View sheet, String service) {
        sheet.findViewById(R.id.btn_start_yes).performClick();
        sheet.findViewById(R.id.btn_q1_yes).performClick();
        Spinner spinner = sheet.findViewById(R.id.spinner_cashback_service);
        // Picks the entry whose text matches the service; with no match the spinner keeps its
        // current choice.
        for (int i = 0; i < spinner.getCount(); i++) if (service.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        // Idling lets the spinner's selection callback run before the submit click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.btn_q2_submit).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
