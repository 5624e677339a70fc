/*
 * Click handler bound to one list row that asks the IPlaySound player to play the sound for that
 * row's holder and position.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

final class PlaySoundClickListener implements View.OnClickListener {
    final ViewHolderList holder;
    final IPlaySound sound;
    final int position;

    PlaySoundClickListener(ViewHolderList viewHolderList, IPlaySound iPlaySound, int i) {
        holder = viewHolderList;
        sound = iPlaySound;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        // An exception thrown during playback is printed and swallowed, so it does not propagate
        // out of the click handler.
        try {
            sound.playSound(holder, position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
