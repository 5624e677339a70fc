/*
 * Key listener on the translation view. Unless inputLocked is set, a printing key is stored as
 * pending input in ClientState and the activity is finished. It always returns false.
 */
package com.evrivo.trial.english_english.classic;

import android.view.KeyEvent;
import android.view.View;

final class WindowTranslateKeyListener implements View.OnKeyListener {
    final WindowTranslate window;

    WindowTranslateKeyListener(WindowTranslate windowTranslate) {
        window = windowTranslate;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.isPrintingKey() && !window.inputLocked) {
            ClientState.setPendingInput(String.valueOf((char) keyEvent.getUnicodeChar()));
            window.activity.finish();
        }
        return false;
    }
}
