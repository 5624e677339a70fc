/*
 * Click handler that starts a fuzzy search on the input text with the clicked view's id. Blank or
 * whitespace-only input starts nothing, but the untrimmed text is what gets searched.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

final class SearchClickListener
    implements android.view.View.OnClickListener
{
    final FuzzySearch search;

    SearchClickListener(FuzzySearch fuzzysearch)
    {
        super();
        search = fuzzysearch;
    }

    public final void onClick(View view)
    {
        String s = search.input.getText().toString();
        if (!s.trim().equals(""))
        {
            FuzzySearch.startSearch(search, s, view.getId());
        }
    }
}
