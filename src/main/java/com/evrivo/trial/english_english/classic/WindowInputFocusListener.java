/*
 * Focus listener that calls WindowInput.onFocusLost whenever the view loses focus; gaining focus
 * does nothing.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

final class WindowInputFocusListener implements View.OnFocusChangeListener {
    final WindowInput input;

    WindowInputFocusListener(WindowInput windowInput) {
        input = windowInput;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        if (!b) {
            input.onFocusLost();
        }
    }
}
