package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

/**
 * Dialog button handler that removes LoadBase dialog 0, so the activity rebuilds it the next time
 * it is shown.
 */
final class LoadBaseDismissListener implements DialogInterface.OnClickListener {

    final LoadBase base;

    LoadBaseDismissListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(DialogInterface dialog, int which) {
        base.removeDialog(0);
    }
}
