/*
 * Adp subclass that wires the list adapter to Start: Start plays sounds and supplies the
 * dictionary, and the input field comes from the ResourseApp singleton.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.widget.EditText;

final class StartDictionaryAdapter extends Adp {
    final Start start;

    StartDictionaryAdapter(Start start, Context context) {
        super(context);
        this.start = start;
    }

    @Override
    protected final IPlaySound getSoundPlayer() {
        return start;
    }

    @Override
    protected final Dictionary getDictionary() {
        // The dictionary is read through Start on each call, so the adapter follows whatever
        // dictionary Start currently holds.
        return start.getDictionary();
    }

    @Override
    protected final EditText getInputField() {
        return ResourseApp.getInstance().getInputField();
    }
}
