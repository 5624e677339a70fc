/*
 * Shows the keyboard offer and hands its three buttons to separate listener classes. The views
 * found in onCreate are kept in fields so that those listeners and showFeedbackForm can reach
 * them. close stores accepted, reports it as the result and ends the screen.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

/**
 * Offers the keyboard: accept, decline, or buy (the store page with the install box checked,
 * otherwise the feedback form).
 */
public class IncomingMessageDialog extends Activity {

    // The choice that close() records.
    boolean accepted;

    CheckBox installCheckBox;
    View messageLayout;
    View feedbackLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.incoming_message);
        setTitle(R.string.offer_title);

        installCheckBox = (CheckBox) findViewById(R.id.install_checkbox);
        messageLayout = findViewById(R.id.message_layout);
        feedbackLayout = findViewById(R.id.feedback_layout);

        findViewById(R.id.accept_button).setOnClickListener(new AcceptClickListener(this));
        findViewById(R.id.decline_button).setOnClickListener(new DeclineClickListener(this));
        findViewById(R.id.buy_button).setOnClickListener(new BuyClickListener(this));
    }

    /**
     * Records the choice and closes the offer.
     */
    final void close() {
        // The choice is stored before setResult and finish, so the stored value and the result
        // agree: RESULT_OK when true was stored, RESULT_CANCELED when false.
        Start.getSettings(this).edit().putBoolean("keyboard.offer.accepted", accepted).commit();
        setResult(accepted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    /**
     * The feedback form has just replaced the message: its title is set and the soft keyboard
     * opens for the field that took the focus.
     */
    static void showFeedbackForm(IncomingMessageDialog dialog) {
        dialog.setTitle(R.string.offer_feedback_title);
        // findFocus looks only inside the feedback layout; when nothing there has focus, the
        // keyboard is not requested.
        View field = dialog.feedbackLayout.findFocus();
        if (field != null) {
            InputMethodManager manager = (InputMethodManager) dialog.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system
            // may decline it.
            manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
