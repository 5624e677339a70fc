/*
 * Marks the owning IncomingMessageDialog as not accepted, then closes it, so the flag is already
 * false when close runs.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

/**
 * Cancel incoming message
 */
final class DeclineClickListener implements View.OnClickListener {

    final IncomingMessageDialog dialog;

    DeclineClickListener(IncomingMessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.accepted = false;
        dialog.close();
    }
}
