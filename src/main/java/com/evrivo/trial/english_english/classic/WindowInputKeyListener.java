/*
 * Key listener for WindowInput's text field. The back key finishes the owning activity, and Enter,
 * D-pad center or Search opens a translation when the typed text resolves to a single entry. It
 * always returns false, so the field's own key handling still runs.
 */
package com.evrivo.trial.english_english.classic;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class WindowInputKeyListener implements View.OnKeyListener {
    final WindowInput input;

    WindowInputKeyListener(WindowInput windowInput) {
        input = windowInput;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Key-down only records backPressed. Key-up finishes the activity only if that
                // key-down was recorded, so a lone key-up is ignored. Any other action reaches
                // finish directly.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    input.backPressed = true;
                    break;
                } else if (KeyEvent.ACTION_UP == keyEvent.getAction()) {
                    if (!input.backPressed) {
                        break;
                    }
                    input.backPressed = false;
                }
                input.owner.finish();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_SEARCH:
                // Only key-down triggers a lookup, so one press opens at most one translation.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    break;
                }
                Dictionary dictionary = input.owner.getDictionary();
                WordItem word = dictionary.findWord(((TextView) view).getText().toString(), -1, true);
                // The translation opens only when a word index or a link was found and there is at
                // most one variant. Otherwise this listener does nothing further.
                if ((word.getWordIndex() != -1 || word.getLink() != null) && dictionary.countVariants(word) <= 1) {
                    Utils.openTranslation(input.owner, ((TextView) view).getText().toString(), dictionary.id);
                    break;
                }
        }
        return false;
    }

}
