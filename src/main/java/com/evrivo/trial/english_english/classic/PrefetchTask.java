package com.evrivo.trial.english_english.classic;

final class PrefetchTask implements Runnable {

    final LauncherHandler handler;
    final int position;

    PrefetchTask(LauncherHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    public final void run() {
        try {
            Dictionary dic1 = handler.launcher.getCurrentDictionary();
            int i = position;

            // Skipped for position -1, or when the current dictionary's loader is missing or not
            // ready. Any exception is only logged.
            if (-1 != i && dic1.loader != null && dic1.loader.isReady()) {
                (new Thread(new DictionaryLoadRunnable(dic1, i))).start();
            }
        } catch(Exception e1) {
            e1.printStackTrace();
        }
    }
}
