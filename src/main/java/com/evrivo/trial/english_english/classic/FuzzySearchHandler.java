/*
 * Handles what 1, which SearchTask sends after a search. It forwards what 14 to the main handler,
 * refreshes the result list and scrolls it to the top.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

/**
 * Fuzzy search Handler
 */
final class FuzzySearchHandler extends android.os.Handler {

    final FuzzySearch search;

    FuzzySearchHandler(FuzzySearch search) {
        this.search = search;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                search.mainHandler.sendMessage(search.mainHandler.obtainMessage(14)); 
                // The adapter is attached only once: when none is set yet and results exist.
                if (search.getListAdapter() == null && search.results != null) {
                    search.setListAdapter(search.adapter);
                }

                if (search.results != null) {
                    search.adapter.notifyDataSetChanged();
                    search.getListView().setSelection(0);
                }
                return;

            default:
                super.handleMessage(msg);
                return;
        }
    }
}
