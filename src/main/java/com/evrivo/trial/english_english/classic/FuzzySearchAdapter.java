/*
 * Adp subclass tying a list adapter to a FuzzySearch screen: the screen is the sound player and
 * supplies the input field. The dictionary comes from FuzzySearch's static field, so every
 * instance shares it.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.widget.EditText;

final class FuzzySearchAdapter extends Adp
{
    final FuzzySearch search;

    FuzzySearchAdapter(FuzzySearch fuzzysearch, Context context)
    {
        super(context);
        search = fuzzysearch;
    }

    protected final IPlaySound getSoundPlayer()
    {
        return search;
    }

    protected final Dictionary getDictionary()
    {
        return FuzzySearch.dictionary;
    }

    protected final EditText getInputField()
    {
        return search.input;
    }
}
