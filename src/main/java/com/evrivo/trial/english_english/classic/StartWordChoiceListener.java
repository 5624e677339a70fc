/*
 * List-dialog handler that removes dialog 2 and opens the entry at the tapped index from
 * Start.choices; the index must be valid for that list.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;

final class StartWordChoiceListener implements DialogInterface.OnClickListener {
    final Start start;

    StartWordChoiceListener(Start start) {
        this.start = start;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        start.removeDialog(2);
        Start.openChoice(start, start.choices.get(i));
    }
}
