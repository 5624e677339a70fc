package com.evrivo.trial.english_english.classic;

/**
 * When built with refresh true, hides the card's progress bar and then updates the list; when
 * built with false it does nothing.
 */
final class LookupCardRefreshTask implements Runnable {

    final LookupCard card;
    final boolean refresh;
    final ViewHolderList list;

    LookupCardRefreshTask(LookupCard card, boolean refresh, ViewHolderList list) {
        this.card = card;
        this.refresh = refresh;
        this.list = list;
    }

    public final void run() {
        if (refresh) {
            card.setProgressBarVisibility(false);
            list.update();
        }
    }
}
