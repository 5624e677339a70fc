/*
 * Drives the registration dialogs under Robolectric. setUp gives the DialogUtils singleton a fresh
 * activity, shows the registration prompt and confirms it, so every test starts on the key window,
 * whose three input parts WindowRegister holds in a static array. Tests type into those parts and
 * press buttons through click. They then read the message of whichever AlertDialog
 * ShadowAlertDialog recorded last, so each check depends on which dialog opened most recently. The
 * last test renders the about page and looks for its registration and buy links.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private Activity activity;

    @Before
    public void setUp() {
        // DialogUtils is a singleton shared across tests, so each test hands it its own new
        // activity before showRegistration is called.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils dialogUtils = DialogUtils.getInstance();
        dialogUtils.setActivity(activity);
        dialogUtils.showRegistration();
        click(AlertDialog.BUTTON_POSITIVE);   // RegisterConfirmListener -> key window
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Clicks a button on the newest dialog, then idles the main looper so work posted by the
     * click, such as showing the next dialog, runs before the test calls latest() again.
     */
    private static void click(int button) {
        latest().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the key's three parts straight into WindowRegister's static fields, which setUp's
     * confirm click has put on screen.
     */
    private static void typeKey(String a, String b, String c) {
        WindowRegister.keyFields[0].setText(a);
        WindowRegister.keyFields[1].setText(b);
        WindowRegister.keyFields[2].setText(c);
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void fiveCharactersMoveTheFocus() {
        // Five characters in one part must move focus to the next part; both jumps are checked.
        WindowRegister.keyFields[0].setText("ABCDE");
        assertTrue(WindowRegister.keyFields[1].isFocused());
        WindowRegister.keyFields[1].setText("FGHIJ");
        assertTrue(WindowRegister.keyFields[2].isFocused());
    }

    @Test
    public void fullKeyIsRefusedAndRetryReopensTheKeyWindow() {
        typeKey("ABCDE", "FGHIJ", "KLMNO");
        click(AlertDialog.BUTTON_POSITIVE);
        AlertDialog failure = latest();
        assertEquals(activity.getString(R.string.register_refused), message(failure));

        // Retry on the refusal must open a new dialog, not show the old one again, with the first
        // key part emptied.
        click(AlertDialog.BUTTON_POSITIVE);   // Retry
        assertNotSame(failure, latest());
        assertEquals("", WindowRegister.keyFields[0].getText().toString());
        assertTrue(latest().isShowing());
    }

    @Test
    public void emptyKeyIsRefusedBeforeAnyCheck() {
        // With every part left blank, confirming must give the incomplete message rather than the
        // refused one.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.register_incomplete), message(latest()));
    }

    @Test
    public void buyOpensTheBuyPage() {
        typeKey("ABCDE", "FGHIJ", "KLMNO");
        click(AlertDialog.BUTTON_POSITIVE);
        // Buy is the neutral button of the refusal dialog and must start a VIEW intent on the
        // address WindowBuy gives for this activity.
        click(AlertDialog.BUTTON_NEUTRAL);   // Buy
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(WindowBuy.getBuyUrl(activity), intent.getDataString());
    }

    @Test
    public void aboutPageLinksRegistrationAndBuy() {
        AboutPageTranslation about = new AboutPageTranslation(activity);
        // translate gets null and zero arguments here; the test only reads the buffer it fills.
        about.translate(null, null, null, 0, 0);
        String html = about.getBuffer().toString();
        assertTrue(html.contains("href=\"http://Registration/"));
        assertTrue(html.contains("href=\"" + WindowBuy.getBuyUrl(activity) + "\""));
    }
}
