/*
 * Starts the program through StartedApp, which clears the push state kept in statics and follows
 * the launcher to MainActivity, then checks the rate prompt shown there, the drawer's support row,
 * and that a later start does not prompt again.
 */
package com.zenrilix.forex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenrilix.forex.AppTest;
import com.zenrilix.forex.StartedApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The support mail (drawer 13) and the prompt to rate the app that the main screen shows with its ads. */
public class SupportAndRateTest extends AppTest {

    @Test
    public void theRatePromptOpensTheStoreOnceAndTheSupportRowWritesToSupport() throws Exception {
        MainActivity main = StartedApp.start().get();
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The positive button must start a store view intent for this app's package.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.zenrilix.forex", store.getDataString());

        // Row 13 starts a chooser; the SENDTO mail intent it wraps is read from EXTRA_INTENT.
        clickDrawer(main, 13);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@localhost", mail.getDataString());

        // reset clears the latest dialog, so null after the second start means no prompt was
        // shown.
        ShadowDialog.reset();
        StartedApp.start();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
