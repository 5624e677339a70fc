package com.evrivo.trial.english_english.classic;

import com.evrivo.sound.SoundData;

/**
 * Plays the player's buffer at the sound data's frequency, using the launcher's activity for
 * Sound, while holding the buffer's lock. Failures are printed, not thrown.
 */
final class PlaySoundTask implements Runnable {

    final Launcher.Player player;
    final SoundData data;

    PlaySoundTask(Launcher.Player player, SoundData data) {
        this.player = player;
        this.data = data;
    }

    public final void run() {
        synchronized (player.buffer) {
            try {
                Sound.getInstance(player.launcher.activity).play(player.buffer, data.freq);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
