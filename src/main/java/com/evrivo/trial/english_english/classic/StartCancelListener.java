/*
 * Cancel handler that removes dialog 2 from Start, so the next showDialog(2) builds the dialog
 * anew instead of reusing the managed one.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class StartCancelListener implements DialogInterface.OnCancelListener {
    final Start start;

    StartCancelListener(Start start) {
        this.start = start;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        start.removeDialog(2);
    }
}
