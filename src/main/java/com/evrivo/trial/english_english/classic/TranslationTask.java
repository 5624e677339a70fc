/*
 * Marks the client busy with a fresh TranslationProgress, then produces the translation. Cached
 * items are shown from ClientState.cache, info items ask a brand dictionary for its info text, and
 * all other items are translated by word index.
 */
package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.IBrandDictionary;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;

/**
 * Translation background executor
 */
final class TranslationTask implements Runnable {

    final Launcher launcher;
    final WordItem item;

    TranslationTask(Launcher launcher, WordItem item) {
        this.launcher = launcher;
        this.item = item;
    }

    public final void run() {
        // The same new progress object is stored in launcher.translationProgress and in
        // ClientState.
        ClientState.setProgress(launcher.translationProgress = launcher.new TranslationProgress());
        ClientState.setBusy(true);

        try {
            if (item.isCached()) {
                launcher.getTranslationView().show(ClientState.cache.get(item));

            } else if (item.isInfo()) {
                Dictionary dic = launcher.getDictionary(item);
                int wordId = item.getWordIndex();

                // Engines that are not IBrandDictionary get no info call, so nothing is produced
                // for those info items.
                if (dic.engine instanceof IBrandDictionary) {
                    ((IBrandDictionary) dic.engine).getInfoText(wordId);
                }

            } else {
                launcher.getDictionary(item).translate(item.getWordIndex());
            }

        } catch (sldExceptionResource s) {
            // Resource, internal and null-pointer errors are printed and swallowed, so the thread
            // ends without throwing.
            s.printStackTrace();

        } catch (sldExceptionInternal s1) {
            s1.printStackTrace();

        } catch (NullPointerException n) {
            n.printStackTrace();
        }
    }
}
