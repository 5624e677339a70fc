/*
 * Text watcher for the first registration key field that moves focus to
 * WindowRegister.keyFields[1] once the field holds five characters.
 */
package com.evrivo.trial.english_english.classic;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterSegment1Watcher implements TextWatcher {
    RegisterSegment1Watcher() {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only a length of exactly 5 moves focus. Deleting back to 4 or a longer paste leaves
        // focus where it is.
        if (editable.length() == 5) {
            WindowRegister.keyFields[1].requestFocus();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
