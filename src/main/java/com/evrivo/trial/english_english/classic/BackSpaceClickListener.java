/*
 * Click handler for an on-screen backspace button that notifies the button and sends one delete
 * key-down to the button's target view.
 */
package com.evrivo.trial.english_english.classic;

import android.view.KeyEvent;
import android.view.View;

final class BackSpaceClickListener implements View.OnClickListener {
    final ButtonBackSpace button;

    BackSpaceClickListener(ButtonBackSpace buttonBackSpace) {
        button = buttonBackSpace;
    }

    @Override
    public final void onClick(View view) {
        button.onPress();
        // Only a key-down is sent. For an editable target, that one KEYCODE_DEL event deletes one
        // character before the cursor.
        button.target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // After the delete, focus goes to the button's focus view rather than staying on whatever
        // was clicked.
        button.focusView.requestFocus();
    }
}
