/*
 * Dispatches Launcher messages by what, reading word, position, dictId and wordId from the bundle.
 * Case 3 shows the word at a position in the input. Case 2 looks a word up and opens it or hands
 * it back to the host. Case 1 shows a ready WordItem, case 4 loads a word by position, and case 5
 * starts a prefetch on a new thread.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

/**
 * Launcher Activity Handler
 */
final class LauncherHandler extends Handler {

    final Launcher launcher;

    LauncherHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    public final void handleMessage(Message msg) {
        String word = msg.getData().getString("word");
        int position = msg.getData().getInt("position");

        switch (msg.what) {
            case 3:
                Dictionary dic = launcher.dictionaries.getDictionary(msg.getData().getInt("dictId"));

                if (dic != null) {
                    Launcher.showInputWord(launcher, dic.getWord(position));
                }
                break;

            case 2:
                dic = launcher.dictionaries.getDictionary(msg.getData().getInt("dictId"));
                int wordId = msg.getData().getInt("wordId", -1);

                if (dic != null) {
                    WordItem item = dic.findWord(word, wordId, true);

                    // The host receives result 2 and finishes when the lookup found neither an
                    // index nor a link, or when the word has more than one variant; the query and
                    // the word are stored in ClientState first.
                    if (item.getWordIndex() == -1 && item.getLink() == null
                            || dic.countVariants(item) > 1) {
                        ClientState.setQuery(item.getQuery());
                        ClientState.setCurrentWord(item);
                        launcher.hostActivity.setResult(2);
                        launcher.hostActivity.finish();
                        return;
                    }
                    launcher.openWord(item);
                }
                break;

            case 1:
                WordItem item = (WordItem) msg.obj;
                launcher.showWord(item);
                break;

            case 4:
                int dictId = msg.getData().getInt("dictId");
                launcher.loadWord(dictId, position, null);
                break;

            case 5:
                new Thread(new PrefetchTask(this, position)).start();
                break;

            default:
                super.handleMessage(msg);
                return;
        }
    }
}
