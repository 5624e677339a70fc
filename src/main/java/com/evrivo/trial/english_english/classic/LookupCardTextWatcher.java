/*
 * After each edit, runs a lookup only when the text has non-space content, but always passes the
 * raw text to updateText; the other two callbacks are empty.
 */
package com.evrivo.trial.english_english.classic;

import android.text.Editable;
import android.text.TextWatcher;

final class LookupCardTextWatcher implements TextWatcher {

    final LookupCard card;

    LookupCardTextWatcher(LookupCard card) {
        this.card = card;
    }

    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();

        // Example: two spaces trim to empty, so no lookup runs, while updateText still gets the
        // two spaces.
        if (!editable.toString().trim().equals("")) {
            card.lookup(editable.toString());
        }

        card.updateText(s);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
