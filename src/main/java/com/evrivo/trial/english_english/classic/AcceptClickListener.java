/*
 * Marks the owning IncomingMessageDialog as accepted, then closes it, so the flag is already set
 * when close runs.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

/**
 * Commit accept incoming message
 */
final class AcceptClickListener implements View.OnClickListener {

    final IncomingMessageDialog dialog;

    AcceptClickListener(IncomingMessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.accepted = true;
        dialog.close();
    }
}
