/*
 * Robolectric tests of IncomingMessageDialog's buttons. Accept stores true and decline stores
 * false under keyboard.offer.accepted in the settings, and both close the dialog. With the install
 * box checked, buy opens a web page and closes. With the box clear, it hides the message, shows
 * the feedback form and its title, and stays open.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IncomingMessageDialogTest {

    private IncomingMessageDialog dialog;

    @Before
    public void setUp() {
        dialog = Robolectric.buildActivity(IncomingMessageDialog.class).setup().get();
    }

    private boolean recordedChoice() {
        // The stored choice is read with false as the default.
        return Start.getSettings(dialog).getBoolean("keyboard.offer.accepted", false);
    }

    @Test
    public void acceptRecordsAndCloses() {
        dialog.findViewById(R.id.accept_button).performClick();
        assertTrue(recordedChoice());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void declineRecordsAndCloses() {
        // The flag is set to true first, so decline is seen to overwrite it with false rather than
        // merely leave it unset.
        Start.getSettings(dialog).edit().putBoolean("keyboard.offer.accepted", true).commit();
        dialog.findViewById(R.id.decline_button).performClick();
        assertFalse(recordedChoice());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void buyWithInstallOpensAPage() {
        dialog.installCheckBox.setChecked(true);
        dialog.findViewById(R.id.buy_button).performClick();
        Intent intent = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertNotNull(intent.getData());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void buyWithoutInstallShowsTheFeedbackForm() {
        dialog.installCheckBox.setChecked(false);
        dialog.findViewById(R.id.buy_button).performClick();
        assertEquals(View.GONE, dialog.messageLayout.getVisibility());
        assertEquals(View.VISIBLE, dialog.feedbackLayout.getVisibility());
        assertEquals(dialog.getString(R.string.offer_feedback_title), dialog.getTitle().toString());
        // No activity is started; the feedback form takes the message's place within the same
        // dialog.
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertFalse(dialog.isFinishing());
    }
}
