/*
 * Robolectric tests of sending the chosen word to a flash-card app through the INSERT action.
 * sendWord() opens Start, waits for its dictionary, selects "go", picks menu item 4 and confirms
 * the dialog. What follows depends on whether any activity answers INSERT. If one does, the
 * started intent carries the card. If none does, a further dialog leads to a web page.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FlashCardTest {

    private static final String INSERT = "com.paragon.all_flash.action.INSERT";

    /** Start with its base loaded, "go" chosen and the flash-card menu item's dialog 3 answered yes. */
    private static Start sendWord() throws InterruptedException {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Loading happens off the main thread. The loop runs up to 50 rounds of draining the main
        // looper and sleeping 100 ms, about 5 s in all, and the assert below fails if the
        // dictionary is still not there.
        for (int i = 0; i < 50 && start.getDictionary() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertNotNull(start.getDictionary());
        start.selectWord("go");
        shadowOf(start).clickMenuItem(4);
        clickYes();
        return start;
    }

    private static void clickYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted to the main looper, before the caller looks for a
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendsTheWordToTheFlashCardApp() throws Exception {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "example.flashcards";
        app.activityInfo.name = "example.flashcards.Insert";
        // A resolver entry for the INSERT intent makes the flash-card app look installed; the
        // second test leaves it out.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .addResolveInfoForIntent(new Intent(INSERT), app);

        Start start = sendWord();
        Intent sent = shadowOf(start).getNextStartedActivity();
        assertEquals(INSERT, sent.getAction());
        String[] card = sent.getStringArrayExtra("card");
        assertEquals("go", card[0]);
        // The card holds, in order, the word, its dict: link with dictionary id 1, and a content
        // URI to its translation.
        assertEquals("dict:/1?id=1#go", card[1]);
        assertTrue(card[2], card[2].startsWith("content://" + Translation.AUTHORITY + "/translation/1?id="));
        // The extra is read with a default of false, so true proves it was set.
        assertTrue(sent.getBooleanExtra("sound", false));
    }

    @Test
    public void withoutTheAppOffersItsStorePage() throws Exception {
        Start start = sendWord();
        // With no app registered, a second confirmation must be answered before anything is
        // started.
        clickYes();   // dialog 4
        Intent sent = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // Only the scheme's prefix is checked, so both http and https pass.
        assertTrue(sent.getData().toString(), sent.getData().getScheme().startsWith("http"));
    }
}
