/*
 * List click handler that opens the tapped word. It takes the adapter item at the position and,
 * for a filtered engine, maps its index back to the full word list. It writes that index into the
 * item and passes the item to Utils.openWord. A null item is ignored.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.engine.IFilteredDictionary;

final class WordItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final FuzzySearch search;

    WordItemClickListener(FuzzySearch fuzzysearch)
    {
        super();
        search = fuzzysearch;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        WordItem worditem = (WordItem)search.adapter.getItem(i);
        if (worditem != null)
        {
            Dictionary dictionary = FuzzySearch.dictionary;
            int j = worditem.getWordIndex();
            // a filtered list has its own numbering; map back to the full word list
            if (dictionary.engine instanceof IFilteredDictionary)
            {
                j = ((IFilteredDictionary)dictionary.engine).getOriginalWordId(j);
            }
            // The index is written back even when it was not mapped, so openWord always gets an
            // index in the full list's numbering.
            worditem.setWordIndex(j);
            Utils.openWord(search, worditem);
        }
    }
}
