/*
 * When the search dialog is cancelled, interrupts the FuzzySearch's search thread if one exists.
 * With no thread, cancelling does nothing.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class SearchCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final FuzzySearch search;

    SearchCancelListener(FuzzySearch fuzzysearch)
    {
        super();
        search = fuzzysearch;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        if (search.searchThread != null)
        {
            search.searchThread.interrupt();
        }
    }
}
