/*
 * Dialog button handler that sends the current word to an external flash-card activity through an
 * INSERT intent, or shows dialog 4 when Start reports that activity unavailable.
 */
package com.evrivo.trial.english_english.classic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class StartFlashCardListener implements DialogInterface.OnClickListener {
    final Start start;

    StartFlashCardListener(Start start) {
        this.start = start;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dialog 3 is removed first, on both paths.
        start.removeDialog(3);
        if (start.flashCardsAvailable) {
            Intent intent = new Intent("com.paragon.all_flash.action.INSERT");
            WordItem item = ClientState.getCurrentWord();
            // A sound id of -1 marks a word without sound. That flag goes in the "sound" extra,
            // while a sound URI is built either way.
            boolean hasSound = item.getSoundId() != -1;
            Uri soundUri = Start.buildUri(item.getDictionaryId(), item.getSoundId(), item.getWord());
            Uri translationUri = Start.buildTranslationUri(item);
            Uri wordUri = Start.buildUri(item.getDictionaryId(), item.getIndex(), item.getWord());
            // The "card" extra is a four-string array in a fixed order: word, sound URI,
            // translation URI, word URI.
            intent.putExtra("card", new String[]{item.getWord(), soundUri.toString(), translationUri.toString(), wordUri.toString()});
            intent.putExtra("sound", hasSound);
            // If nothing handles the action, startActivity throws ActivityNotFoundException.
            // flashCardsAvailable is the only guard before this call.
            start.startActivity(intent);
            return;
        }
        start.showDialog(4);
    }
}
