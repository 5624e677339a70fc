/*
 * Checks two sound paths: playing a word's recording from a row of the Start list, and speaking
 * the typed word with text-to-speech. Playback is captured by Written, which is registered with
 * ShadowAudioTrack and appends every buffer written to any AudioTrack; tearDown unregisters it so
 * it does not outlive the test. The speak test answers the recognizer's language-details broadcast
 * with a fixed list, then finishes text-to-speech initialisation by hand.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /** Collects what is written to any AudioTrack. */
    static final class Written implements ShadowAudioTrack.OnAudioDataWrittenListener {
        /**
         * Guarded by this object's monitor, because audio may be written on a different thread
         * from the one calling await.
         */
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        public synchronized void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            bytes.write(data, 0, data.length);
        }

        /** Waits up to five seconds for length bytes. */
        byte[] await(int length) throws InterruptedException {
            // Polls 250 times at 20 ms; on timeout it returns whatever has arrived, so the array
            // comparison shows the shortfall.
            for (int i = 0; i < 250; i++) {
                synchronized (this) {
                    if (bytes.size() >= length) {
                        return bytes.toByteArray();
                    }
                }
                Thread.sleep(20);
            }
            synchronized (this) {
                return bytes.toByteArray();
            }
        }
    }

    private final Written written = new Written();

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(written);
    }

    @Test
    public void rowSoundButtonOnStartPlaysTheRecording() throws Exception {
        ShadowAudioTrack.addAudioDataListener(written);
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // The base loads in the background, so the loop sleeps and idles the main looper until the
        // adapter exists, for about four seconds at most.
        for (int i = 0; i < 200 && start.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the base was not loaded", start.getAdapter());
        // "mouse" is row 9 and has recording 2
        View row = start.getAdapter().getView(9, null, (ListView) start.findViewById(R.id.list));
        // Idling after getView lets work the row posted finish before its sound button's
        // visibility is read.
        ShadowLooper.idleMainLooper();
        View sound = row.findViewById(R.id.sound);
        assertEquals(View.VISIBLE, sound.getVisibility());

        sound.performClick();
        // The bytes played must equal recording 2's data exactly; await blocks until that many
        // bytes have arrived.
        byte[] expected = start.getDictionary().getSound(2).data;
        assertTrue(expected.length > 0);
        assertArrayEquals(expected, written.await(expected.length));
    }

    @Test
    public void speakButtonSaysTheWordInAnOfferedLanguage() throws Exception {
        LookupCard card = Robolectric.buildActivity(LookupCard.class).setup().get();
        // Stands in for the recognizer: it fills the ordered broadcast's result extras with the
        // languages the speak button asks about.
        card.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                getResultExtras(true).putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,
                        new ArrayList<String>(Arrays.asList("de-DE", "en-US", "en-GB", "cmn-Hans-CN")));
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
        card.input.setText("house");
        card.findViewById(R.id.speak).performClick();
        ShadowLooper.idleMainLooper();

        // Each two-letter language maps to one offered tag; for en, en-US is chosen although en-GB
        // is also offered.
        assertEquals("en-US", card.speak.languages.get("en"));
        assertEquals("de-DE", card.speak.languages.get("de"));
        assertEquals("cmn-Hans-CN", card.speak.languages.get("zh"));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(tts);
        // The test completes initialisation by passing SUCCESS to the listener itself; only after
        // that is the word expected to be spoken, in Locale.US.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("house", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
    }
}
