package com.evrivo.trial.english_english.classic;

import com.evrivo.sound.SoundData;

/**
 * Plays the player's buffer at the sound data's frequency while holding the buffer's lock, which
 * excludes any other code synchronized on that buffer. Failures are printed, not thrown.
 */
final class LookupCardPlaySoundTask implements Runnable {

    final LookupCard.Player player;
    final SoundData data;

    LookupCardPlaySoundTask(LookupCard.Player player, SoundData data) {
        this.player = player;
        this.data = data;
    }

    public final void run() {
        synchronized (player.buffer) {
            try {
                Sound.getInstance(player.context).play(player.buffer, data.freq);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
