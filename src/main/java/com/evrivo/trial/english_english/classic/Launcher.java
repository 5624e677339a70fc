/*
 * Ties one BaseActivity to the dictionary Bundle. List rows, translations and recordings are
 * worked on other threads and handed back through runOnUiThread or the Handler. Shared state lives
 * in ClientState (the current word and the translation) and in Start.bundle, which applyState
 * replaces after loading a base. A WindowTranslate must be set before showWord is called, and the
 * activity must be a Start for showInputWord to work.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

import com.evrivo.sound.SoundData;

/**
 * Runs the dictionary work of one screen: loads list rows, opens and shows articles, plays
 * recordings, and holds the start-up state of the base.
 */
final class Launcher {

    /**
     * Plays recordings one at a time.
     */
    final class Player {
        final Launcher launcher = Launcher.this;
        byte[] buffer = new byte[0];

        void play(Dictionary dictionary, int soundId) {
            SoundData data = dictionary.getSound(soundId);
            // buffer keeps the latest recording's bytes, and each call starts its own thread.
            buffer = data.data;
            new Thread(new PlaySoundTask(this, data)).start();
        }
    }

    /**
     * The translation that is running; its end shows the page.
     */
    final class TranslationProgress {
        void done() {
            // Message 1 carries the current word as its obj to LauncherHandler.
            Message.obtain(handler, 1, ClientState.getCurrentWord()).sendToTarget();
        }
    }

    final BaseActivity activity;
    final BaseActivity hostActivity;
    Bundle dictionaries;
    final BaseState baseState;
    TranslationProgress translationProgress;
    private final Handler handler = new LauncherHandler(this);
    private final Player player = new Player();
    private WindowTranslate translationView;

    Launcher(BaseActivity activity) {
        this.activity = activity;
        this.hostActivity = activity;
        this.baseState = new BaseState(activity);
        // Starts as whatever Start.bundle holds; applyState swaps in a newly loaded bundle.
        this.dictionaries = Start.bundle;
    }

    Handler getHandler() {
        return handler;
    }

    Dictionary getCurrentDictionary() {
        WordItem item = ClientState.getCurrentWord();
        // With no current word, or when its dictionary is not in the bundle, the main dictionary
        // is used.
        Dictionary dictionary = item == null ? null : getDictionary(item);
        return dictionary != null ? dictionary : dictionaries.getMainDictionary();
    }

    Dictionary getDictionary(WordItem item) {
        return dictionaries.getDictionary(item.getDictionaryId());
    }

    WindowTranslate getTranslationView() {
        return translationView;
    }

    void setTranslationView(WindowTranslate view) {
        translationView = view;
    }

    /**
     * Reads the entry at position for a list row; the row is redrawn when it still shows that
     * position.
     */
    void loadWord(int dictId, int position, ViewHolderList holder) {
        Dictionary dictionary = dictionaries.getDictionary(dictId);
        // An unknown id or an out-of-range position returns without a refresh; for example,
        // position 10 in a 10-word dictionary.
        if (dictionary == null || position < 0 || position >= dictionary.getWordCount()) {
            return;
        }
        dictionary.loader.load(position);
        if (holder != null) {
            com.evrivo.engine.sldEntry entry = dictionary.getEntry(position);
            holder.word = entry.word;
            holder.soundId = entry.soundId;
        }
        // The flag is true only while the holder still shows this position, because the holder may
        // have been recycled for another row during the load.
        activity.runOnUiThread(new ListRefreshTask(this, holder != null && holder.position == position, holder));
    }

    /**
     * Makes the item current and translates it on a new thread.
     */
    void openWord(WordItem item) {
        // The current word is set before the thread starts, so getCurrentDictionary already sees
        // the new word.
        ClientState.setCurrentWord(item);
        new Thread(new TranslationTask(this, item)).start();
    }

    void showWord(WordItem item) {
        // The page is taken from ClientState.translation, and translationView must have been set
        // with setTranslationView first.
        translationView.show(ClientState.translation.getPrimaryText());
    }

    /**
     * Opens the base found in the given state; message 1 then tells the screen.
     */
    void applyState(int state) {
        if (state != BaseState.STATE_NONE) {
            StartThread thread = new StartThread(activity,
                    Start.createListeners(activity, new Translation(activity), ClientState.isFullMode(), true));
            thread.load();
            dictionaries = thread.getBundle();
            // Published to Start.bundle so that screens reading it directly, such as HistoryAdp
            // and LookupCard, see the new base.
            Start.bundle = dictionaries;
        }
    }

    void translate(String word, int dictId, boolean left) {
        Message message = handler.obtainMessage(2);
        message.getData().putString("word", word);
        message.getData().putInt("dictId", dictId);
        handler.sendMessage(message);
    }

    void playSound(int dictId, int soundId, ViewHolderList holder) {
        Dictionary dictionary = dictionaries.getDictionary(dictId);
        if (dictionary != null && soundId != -1) {
            player.play(dictionary, soundId);
        }
    }

    /**
     * Shows text number fragment of the dictionary's information (1 when none is named).
     */
    void showInfo(int dictId, String fragment) {
        // For example, fragment "3" opens info text 3; a non-numeric fragment throws
        // NumberFormatException.
        openWord(WordItem.info(dictId, fragment == null ? 1 : Integer.parseInt(fragment)));
    }

    /**
     * Puts the word of a selected list row into Start's input.
     */
    static void showInputWord(Launcher launcher, String word) {
        // The cast fails with ClassCastException unless the activity is a Start; message 4 carries
        // the word in its data.
        Message message = ((Start) launcher.activity).getHandler().obtainMessage(4);
        message.getData().putString("word", word);
        message.sendToTarget();
    }
}
