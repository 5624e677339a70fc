/*
 * Handler that turns numbered messages into calls on Start, with an optional "word" and "position"
 * in the message data. Loading, word-change, list-change, show-word and restore messages always
 * act. Messages 4, 5 and 9, which set the input text, open an article or move the list, act only
 * when ClientState.getMode() is 0. Message 6 passes that same mode test to showKeyboard as its
 * flag, and unknown codes go to the base Handler.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

final class StartMessageHandler extends Handler {
    final Start start;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * object, so messages are handled on that thread.
     */
    StartMessageHandler(Start start) {
        this.start = start;
    }

    @Override
    public final void handleMessage(Message message) {
        // Both keys are read for every message. getString gives null and getInt gives 0 when a key
        // is absent, so only the codes that use a key need to set it.
        String word = message.getData().getString("word");
        int position = message.getData().getInt("position");
        switch (message.what) {
            case 1:
                // The main dictionary is taken first, so it is already in place when onLoaded
                // runs.
                Start.takeMainDictionary(start);
                start.onLoaded();
                return;
            case 3:
                start.onWordChanged();
                return;
            case 4:
                if (ClientState.getMode() == 0) {
                    Start.showInputText(start, word);
                    return;
                }
                return;
            case 5:
                if (ClientState.getMode() == 0) {
                    Start.openArticle(start, word);
                    return;
                }
                return;
            case 6:
                Start.showKeyboard(start, ClientState.getMode() == 0);
                return;
            case 8:
                start.onListChanged();
                return;
            case 9:
                if (ClientState.getMode() == 0) {
                    Start.moveListTo(start, position);
                    return;
                }
                return;
            case 10:
                // position indexes the adapter's items, and the item there must be a WordItem for
                // the cast to succeed.
                Utils.showWord(start, (WordItem) start.getAdapter().getItem(position));
                return;
            case 18:
                start.onRestore();
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
