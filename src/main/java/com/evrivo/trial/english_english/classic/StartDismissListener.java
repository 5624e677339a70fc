/*
 * Dialog button handler that dismisses the Start dialog whose id it was built with, whichever
 * button was pressed. Unlike removeDialog, dismissDialog keeps the managed instance for reuse.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class StartDismissListener implements DialogInterface.OnClickListener {
    final Start start;
    final int dialogId;

    StartDismissListener(Start start, int id) {
        this.start = start;
        dialogId = id;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        start.dismissDialog(dialogId);
    }
}
