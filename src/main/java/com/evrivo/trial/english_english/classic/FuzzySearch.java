/*
 * Runs a fuzzy search of the main dictionary on a background thread while a cancellable progress
 * dialog shows. runSearch posts a ResultsTask to the search handler, which swaps in the filtered
 * Dictionary and the index array and refreshes the adapter. The static dictionary then numbers
 * only the hits, and the sound player reads from it. Message 14 to mainHandler dismisses the
 * dialog.
 */
package com.evrivo.trial.english_english.classic;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

/**
 * Fuzzy search: lists the words spelt like the query, near misses included.
 */
public class FuzzySearch extends ListActivity implements IPlaySound {

    /**
     * Takes message 14: the search has ended, the progress dialog goes.
     */
    static final class MainHandler extends Handler {
        final FuzzySearch search;

        MainHandler(FuzzySearch search) {
            this.search = search;
        }

        public void handleMessage(Message msg) {
            if (msg.what == 14) {
                // Dismissing is skipped when the dialog has already gone, and the field is cleared
                // either way.
                if (search.progress != null && search.progress.isShowing()) {
                    search.progress.dismiss();
                }
                search.progress = null;
            } else {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Shows a search's results: run on the main thread before FuzzySearchHandler's message 1,
     * so the list never sees them change unannounced.
     */
    static final class ResultsTask implements Runnable {
        final FuzzySearch search;
        final Dictionary found;
        final int[] ids;

        ResultsTask(FuzzySearch search, Dictionary found, int[] ids) {
            this.search = search;
            this.found = found;
            this.ids = ids;
        }

        public void run() {
            // The static dictionary and the array are set together before notifying, so the
            // adapter's count and rows agree.
            dictionary = found;
            search.results = ids;
            search.adapter.notifyDataSetChanged();
        }
    }

    /** The results: a dictionary numbering only the words found. */
    static Dictionary dictionary;

    EditText input;
    FuzzySearchAdapter adapter;
    /** The words found, as indexes of the full word list; null before a search. */
    int[] results;
    Thread searchThread;
    final FuzzySearchHandler searchHandler = new FuzzySearchHandler(this);
    final Handler mainHandler = new MainHandler(this);
    private ProgressDialog progress;
    private final LookupCard.Player player = new LookupCard.Player(this);

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuzzy_search);
        // Results of an earlier screen are dropped, because the field is static and outlives the
        // activity.
        dictionary = null;
        input = (EditText) findViewById(R.id.input);
        adapter = new FuzzySearchAdapter(this, this);
        findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this));
        new ClearAfterCursorButton(this, this, input);
        getListView().setOnKeyListener(new SearchKeyListener(this));
        getListView().setOnItemClickListener(new WordItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.passOnChoice(this, resultCode);
    }

    public void playSound(ViewHolderList holder, int position) {
        // soundId -1 marks a row without a recording; without results there is nothing to play.
        if (dictionary != null && holder.soundId != -1) {
            player.play(dictionary, holder.soundId);
        }
    }

    /**
     * Runs the search on a new thread behind a progress dialog that cancels it.
     */
    static void startSearch(FuzzySearch search, String query, int position) {
        // The dialog is indeterminate and cancelable, and SearchCancelListener receives the
        // cancel.
        search.progress = ProgressDialog.show(search, null, search.getString(R.string.search_progress), true, true,
                new SearchCancelListener(search));
        search.searchThread = new Thread(new SearchTask(search, query, position));
        search.searchThread.start();
    }

    /**
     * The search itself (on the search thread): keeps the results unless it was cancelled.
     */
    static void runSearch(FuzzySearch search, String query, int position) {
        // With no base open, the search ends without posting any results.
        if (Start.bundle == null) {
            return;
        }
        Dictionary main = Start.bundle.getMainDictionary();
        // The query is trimmed before the engine searches; the ids are indexes of the main word
        // list.
        int[] ids = main.engine.fuzzySearch(query.trim(), new AcceptAllRegex(main));
        // This is checked after the engine returns: an interrupted thread's results are dropped,
        // and the list keeps its previous contents.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // Filtering happens here on the search thread; only the swap runs through the handler.
        search.searchHandler.post(new ResultsTask(search, main.filter(ids), ids));
    }
}
