/*
 * Removes LoadBase dialogs 2 and then 0, so both are rebuilt the next time they are shown.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class LoadBaseRemoveDialogsListener implements DialogInterface.OnClickListener {

    final LoadBase base;

    LoadBaseRemoveDialogsListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(DialogInterface dialog, int which) {
        base.removeDialog(2);
        base.removeDialog(0);
    }
}
