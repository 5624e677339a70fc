/*
 * Robolectric test of LookupCard. The bundle is loaded synchronously into Start.bundle, and a
 * SoundTest.Written listener captures the audio written to AudioTrack. Typing a prefix shows the
 * window's horizontal progress bar while entries load in the background, then lists ten entries
 * around the nearest word. Row texts fill in asynchronously, and the bar hides once they do.
 * Tapping a row's sound button must play that dictionary sound, and clearing the input must empty
 * the list.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LookupCardTest {

    private final SoundTest.Written written = new SoundTest.Written();

    @After
    public void tearDown() {
        // The listener is registered through a static method, so it is removed after each test to
        // keep it from seeing other tests' audio.
        ShadowAudioTrack.removeAudioDataListener(written);
    }

    @Test
    public void typingListsTheEntriesAroundTheNearestWordWhoseRowsPlay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartThread thread = new StartThread(context,
                Start.createListeners(context, new Translation(context), false, true));
        thread.load();
        Start.bundle = thread.getBundle();
        ShadowAudioTrack.addAudioDataListener(written);
        LookupCard card = Robolectric.buildActivity(LookupCard.class).setup().get();

        card.input.setText("hou");
        View bar = card.getWindow()
                .findViewById(Resources.getSystem().getIdentifier("progress_horizontal", "id", "android"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        ListView list = (ListView) card.findViewById(R.id.list);
        // The loop polls up to 250 times at 20 ms, about 5 s, for the adapter to receive entries.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // bank .. river: ten entries with "house" among them
        assertEquals(10, list.getAdapter().getCount());
        View row = list.getAdapter().getView(7, null, list);
        TextView word = (TextView) row.findViewById(R.id.word);
        // A row's text arrives after getView() returns, so the test waits for it before reading
        // it.
        for (int i = 0; i < 250 && word.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("mouse", word.getText().toString());
        assertEquals(View.GONE, bar.getVisibility());

        row.findViewById(R.id.sound).performClick();
        byte[] expected = Start.bundle.getMainDictionary().getSound(2).data;
        // The audio written to AudioTrack must match sound 2's data byte for byte.
        assertArrayEquals(expected, written.await(expected.length));

        card.input.setText("");
        // Empty input empties the list at once, with no waiting.
        assertEquals(0, list.getAdapter().getCount());
    }
}
