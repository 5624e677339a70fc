/*
 * Key listener that, on a printing key, replaces the whole input text with that single character
 * and focuses the field. Returning false leaves the event unconsumed, so normal key handling still
 * runs.
 */
package com.evrivo.trial.english_english.classic;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener
    implements android.view.View.OnKeyListener
{
    final FuzzySearch search;

    SearchKeyListener(FuzzySearch fuzzysearch)
    {
        super();
        search = fuzzysearch;
    }

    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        if (keyevent.isPrintingKey())
        {
            search.input.setText(String.valueOf((char)keyevent.getUnicodeChar()));
            search.input.requestFocus();
        }
        return false;
    }
}
