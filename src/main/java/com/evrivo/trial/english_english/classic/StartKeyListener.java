/*
 * Key listener for a Start view that redirects typed characters into the shared input field and
 * records back-key presses. It returns false for every key, so the view's normal key handling
 * still runs.
 */
package com.evrivo.trial.english_english.classic;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

final class StartKeyListener implements View.OnKeyListener {
    final Start start;

    StartKeyListener(Start start) {
        this.start = start;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.isPrintingKey()) {
            // A printing key becomes a one-character string stored in ClientState so the
            // dictionary's filterInput can process it. It is cleared to null once applied.
            ClientState.setPendingInput(String.valueOf((char) keyEvent.getUnicodeChar()));
            EditText editText = ResourseApp.getInstance().getInputField();
            // setText replaces the field's whole content with the filtered character rather than
            // appending to it.
            editText.setText(start.getDictionary().filterInput(ClientState.getPendingInput()));
            ClientState.setPendingInput(null);
            // The list is refreshed and focus moves to the input field, so further typing goes
            // there directly.
            start.refreshList();
            editText.requestFocus();
        } else if (i == KeyEvent.KEYCODE_BACK) {
            // backPressed is set on key-down and cleared on the key-up that follows; this listener
            // does nothing else with the back key.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                start.backPressed = true;
            } else if (KeyEvent.ACTION_UP == keyEvent.getAction() && start.backPressed) {
                start.backPressed = false;
            }
        }
        return false;
    }
}
