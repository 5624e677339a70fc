package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.widget.EditText;

/**
 * Adp subclass that takes its sound player, dictionary and input field from the owning LookupCard,
 * which itself serves as the IPlaySound.
 */
final class LookupCardAdapter extends Adp {

    final LookupCard card;

    LookupCardAdapter(LookupCard card, Context context) {
        super(context);
        this.card = card;
    }

    @Override
    protected final IPlaySound getSoundPlayer() {
        return card;
    }

    @Override
    protected final Dictionary getDictionary() {
        return card.dictionary;
    }

    @Override
    protected final EditText getInputField() {
        return card.input;
    }
}
