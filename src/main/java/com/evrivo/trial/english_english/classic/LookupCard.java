/*
 * Drives a search-as-you-type list over the main dictionary from one single-thread executor.
 * LookupTask finds the entries around the nearest word and ListTask shows them on the main thread,
 * while RowTask reads a row's entry when the adapter asks. The field dictionary holds the current
 * matches, and rows and playSound read from it. A row result is applied only when its holder and
 * matches are still current. onDestroy stops the executor and the speech button.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.evrivo.engine.sldEntry;
import com.evrivo.sound.SoundData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The lookup card: the typed text is looked up as it changes, and the entries around the
 * nearest word are listed under a progress bar.
 */
public class LookupCard extends Activity implements IPlaySound {

    /**
     * Plays recordings one at a time.
     */
    static final class Player {
        final Context context;
        byte[] buffer = new byte[0];

        Player(Context context) {
            this.context = context;
        }

        void play(Dictionary dictionary, int soundId) {
            SoundData data = dictionary.getSound(soundId);
            buffer = data.data;
            // Each call starts its own thread, and buffer keeps the latest recording's bytes.
            new Thread(new LookupCardPlaySoundTask(this, data)).start();
        }
    }

    /**
     * On the lookup thread: finds the entries around the nearest word, then lists them.
     */
    static final class LookupTask implements Runnable {
        final LookupCard card;
        final String text;

        LookupTask(LookupCard card, String text) {
            this.card = card;
            this.text = text;
        }

        public void run() {
            // With no base loaded, nothing is listed.
            if (Start.bundle == null) {
                return;
            }
            Dictionary main = Start.bundle.getMainDictionary();
            // The list starts at the index of the word findWord returns for the text and asks for
            // COUNT entries.
            Dictionary matches = main.getList(main.findWord(text, -1, false).getIndex(), COUNT);
            // The adapter and views are changed only on the main thread.
            card.runOnUiThread(new ListTask(card, matches));
        }
    }

    /**
     * On the main thread: shows a lookup's matches.
     */
    static final class ListTask implements Runnable {
        final LookupCard card;
        final Dictionary matches;

        ListTask(LookupCard card, Dictionary matches) {
            this.card = card;
            this.matches = matches;
        }

        public void run() {
            // text cleared since: the card stays empty
            if (card.input.getText().toString().trim().length() > 0) {
                card.show(matches);
            }
        }
    }

    /**
     * On the lookup thread: reads a row's entry, then LookupCardRefreshTask redraws the row.
     */
    static final class RowTask implements Runnable {
        final LookupCard card;
        final Dictionary dictionary;
        final ViewHolderList holder;
        final int position;

        RowTask(LookupCard card, Dictionary dictionary, ViewHolderList holder, int position) {
            this.card = card;
            this.dictionary = dictionary;
            this.holder = holder;
            this.position = position;
        }

        public void run() {
            sldEntry entry = dictionary.getEntry(position);
            // The entry is kept only when the holder still shows this position of the same
            // matches. A recycled holder or a newer lookup leaves it untouched, though the refresh
            // still runs with current set to false.
            boolean current = holder.position == position && card.dictionary == dictionary;
            if (current) {
                holder.word = entry.word;
                holder.soundId = entry.soundId;
            }
            card.runOnUiThread(new LookupCardRefreshTask(card, current, holder));
        }
    }

    /** How many entries a lookup lists. */
    static final int COUNT = 10;

    /** The matches listed; null before a lookup. */
    Dictionary dictionary;
    EditText input;
    private LookupCardAdapter adapter;
    ButtonSpeak speak;
    private final Player player = new Player(this);
    /**
     * One worker runs lookups and row reads one at a time, in the order they were submitted.
     */
    private final ExecutorService lookupThread = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.lookup_card);
        input = (EditText) findViewById(R.id.input);
        adapter = new LookupCardAdapter(this, this);
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        input.addTextChangedListener(new LookupCardTextWatcher(this));
        speak = new ButtonSpeak(this, R.id.speak, input);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops queued lookups and row reads and interrupts the running one.
        lookupThread.shutdownNow();
        speak.shutdown();
        super.onDestroy();
    }

    /**
     * Looks the text up on the lookup thread, with the progress bar showing until a row is
     * drawn.
     */
    void lookup(String text) {
        setProgressBarVisibility(true);
        // The text is trimmed here, so " cat " and "cat" look up the same thing.
        lookupThread.execute(new LookupTask(this, text.trim()));
    }

    /**
     * Blank text lists nothing.
     */
    void updateText(String text) {
        if (text.trim().length() == 0) {
            show(null);
        }
    }

    private void show(Dictionary matches) {
        dictionary = matches;
        adapter.notifyDataSetChanged();
        // The bar is hidden here only when there is nothing to draw, such as for blank text or an
        // empty list.
        if (matches == null || matches.getWordCount() == 0) {
            setProgressBarVisibility(false);
        }
    }

    /**
     * Asked by the adapter for a row shown without its entry: the entry is read on the lookup
     * thread.
     */
    void requestRow(ViewHolderList holder, Dictionary dictionary, int position) {
        // After onDestroy the executor would reject new tasks with RejectedExecutionException, so
        // rows asked for that late are dropped.
        if (!lookupThread.isShutdown()) {
            lookupThread.execute(new RowTask(this, dictionary, holder, position));
        }
    }

    public void playSound(ViewHolderList holder, int position) {
        // Plays from the current matches; a soundId of -1 plays nothing.
        if (dictionary != null && holder.soundId != -1) {
            player.play(dictionary, holder.soundId);
        }
    }
}
