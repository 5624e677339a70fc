/*
 * Runnable that calls update on the given ViewHolderList when built with refresh true, and does
 * nothing when built with false.
 */
package com.evrivo.trial.english_english.classic;

final class ListRefreshTask implements Runnable {

    final Launcher launcher;
    final boolean refresh;
    final ViewHolderList list;

    ListRefreshTask(Launcher launcher, boolean refresh, ViewHolderList list) {
        this.launcher = launcher;
        this.refresh = refresh;
        this.list = list;
    }

    public final void run() {
        if (refresh) {
            list.update();
        }
    }
}
