/*
 * Runs the fuzzy search for the query and position at background thread priority, then sends what
 * 1 to the owner's searchHandler so the results are shown on that handler's thread.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Message;
import android.os.Process;

/**
 * Search background worker
 */
final class SearchTask implements Runnable {

    final FuzzySearch owner;
    final String query;
    final int position;

    SearchTask(FuzzySearch owner, String query, int position) {
        this.owner = owner;
        this.query = query;
        this.position = position;
    }

    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        FuzzySearch.runSearch(owner, query, position);
        owner.searchHandler.sendMessage(Message.obtain(owner.searchHandler, 1));
    }
}
