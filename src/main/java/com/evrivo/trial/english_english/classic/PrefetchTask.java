package com.evrivo.trial.english_english.classic;

/**
 * Starts a DictionaryLoadRunnable on a further thread for the given position in the current
 * dictionary. This happens only when position is not -1 and the dictionary's loader exists and is
 * ready; any exception is printed.
 */
final class PrefetchTask implements Runnable {

    final LauncherHandler handler;
    final int position;

    PrefetchTask(LauncherHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    public final void run() {
        try {
            Dictionary dictionary = handler.launcher.getCurrentDictionary();

            if (-1 != position && dictionary.loader != null && dictionary.loader.isReady()) {
                (new Thread(new DictionaryLoadRunnable(dictionary, position))).start();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
