package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays recordings of the base: mono 16-bit little-endian PCM.
 */
final class Sound {

    private static Sound instance;

    private Sound() {
    }

    static synchronized Sound getInstance(Context context) {
        if (instance == null) {
            instance = new Sound();
        }
        return instance;
    }

    /**
     * Plays pcm at freq samples a second through an AudioTrack; returns once it has been
     * played out (or after its length and half a second more).
     */
    void play(byte[] pcm, int freq) {
        int size = AudioTrack.getMinBufferSize(freq, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, freq, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2), AudioTrack.MODE_STREAM);
        try {
            track.play();
            track.write(pcm, 0, pcm.length);
            // stop() lets what was written play out
            track.stop();
            int frames = pcm.length / 2;
            int waits = (int) (frames * 100L / Math.max(freq, 1)) + 50;
            while (track.getPlaybackHeadPosition() < frames && waits-- > 0) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            track.release();
        }
    }
}
