package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

/**
 * Removes dialog 4 and sets LoadBase state to 1 before calling restart, so restart runs with the
 * state already reset.
 */
final class LoadBaseRetryListener implements DialogInterface.OnClickListener {

    final LoadBase base;

    LoadBaseRetryListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(DialogInterface dialog, int which) {
        base.removeDialog(4);
        base.state = 1;
        base.restart();
    }
}
