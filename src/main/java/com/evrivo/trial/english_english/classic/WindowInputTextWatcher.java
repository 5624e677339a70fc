/*
 * Text watcher on WindowInput's editor that reruns the owner's search and word selection as the
 * text changes, and releases ClientState's text lock once the field is emptied.
 */
package com.evrivo.trial.english_english.classic;

import android.text.Editable;
import android.text.TextWatcher;

final class WindowInputTextWatcher implements TextWatcher {
    final WindowInput input;

    WindowInputTextWatcher(WindowInput windowInput) {
        input = windowInput;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // While the text is locked, edits do not start a search.
        if (!ClientState.isTextLocked()) {
            input.owner.search(editable.toString());
        }
        // Selection follows the text only in mode 0 and only while the editor has focus, so
        // changes made while focus is elsewhere do not move the selection.
        if (ClientState.getMode() == 0 && input.editor.hasFocus()) {
            input.owner.selectWord(editable.toString());
        }
        // Emptying the field ends the lock. Because the search check runs first, the edit that
        // empties the field does not itself search.
        if (editable.toString().equals("") && ClientState.isTextLocked()) {
            ClientState.setTextLocked(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
