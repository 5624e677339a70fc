/*
 * Exercises RemoteEvriVoService as a bound service. A ServiceController creates the service, and
 * onBind is called with an intent whose action names an AIDL interface; the returned binder is
 * wrapped by that interface's Stub.asInterface. Lookups use content URIs that carry the article
 * index in the id parameter and the word after '#', with -1 before the index is known. Tests also
 * read the service's static dictionaryManager and cache directly, and drive a start command that
 * writes a recording file. tearDown destroys the service after each test.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.paragon.Iservice.IEvrivoService;
import com.paragon.Iservice.IRemoteService;
import com.paragon.Iservice.IRemoteServiceCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemoteEvriVoServiceTest {

    private ServiceController<RemoteEvriVoService> controller;
    private IEvrivoService service;

    /** Binds as a client does: the binder the service returns for the interface's action. */
    private android.os.IBinder bind(String action) {
        // setPackage pins the intent to this app, as an explicit client binding would.
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return controller.get().onBind(intent);
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildService(RemoteEvriVoService.class).create();
        service = IEvrivoService.Stub.asInterface(bind("com.paragon.Iservice.IEvrivoService"));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Example: uri(-1, "house") is what findWord gets, and the index it returns goes back in as
     * uri(house, "house") for getTranslation.
     */
    private static Uri uri(int index, String word) {
        return Uri.parse("content://com.evrivo.trial.english_english.classic.provider/translation/1?id=" + index + "#"
                + word);
    }

    @Test
    public void answersFromTheBase() throws Exception {
        assertTrue(service.isReady());
        assertEquals(1, service.getDictionaryId());
        assertEquals(-1, service.getPairedDictionaryId());
        // The found index is checked by reading the word back from dictionary 1; a word the base
        // lacks gives -1.
        int house = service.findWord(uri(-1, "house"));
        assertEquals("house", RemoteEvriVoService.dictionaryManager.getDictionary(1).getWord(house));
        assertEquals(7, service.getFrequency(house, 1));
        assertEquals(-1, service.findWord(uri(-1, "nothing")));

        // true asks for HTML and false for plain text; the plain form must contain no '<' at all.
        String html = service.getTranslation(uri(house, "house"), true);
        assertTrue(html, html.contains("<h2>house"));
        String plain = service.getTranslation(uri(house, "house"), false);
        assertTrue(plain, plain.contains("A building where people live.") && !plain.contains("<"));
    }

    @Test
    public void requestedTranslationCallsTheCallbacksBack() throws Exception {
        // The latch lets the test wait for onUpdate, which may arrive on another thread after
        // requestTranslation returns; the wait is bounded to 10 seconds.
        final CountDownLatch updated = new CountDownLatch(1);
        IRemoteService registration = IRemoteService.Stub.asInterface(bind("com.paragon.Iservice.IRemoteService"));
        registration.registerCallback(new IRemoteServiceCallback.Stub() {
            @Override
            public void onUpdate(String text, boolean done) {
                updated.countDown();
            }
        });
        Uri dog = uri(service.findWord(uri(-1, "dog")), "dog");
        service.requestTranslation(dog);
        assertTrue(updated.await(10, TimeUnit.SECONDS));
        // Once the callback has fired, the translation must already sit in the static cache under
        // the same URI.
        assertTrue(RemoteEvriVoService.cache.containsKey(dog));
        assertTrue(service.getTranslation(dog, false).contains("A common animal"));
    }

    @Test
    public void savesTheWordsRecording() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "go.wav");
        // The first 12 bytes must carry the RIFF and WAVE tags of a WAV file, and with 99 as the
        // second argument saveSound must return false.
        assertTrue(service.saveSound(file.getPath(), 1, 1));
        byte[] head = new byte[12];
        FileInputStream in = new FileInputStream(file);
        try {
            assertEquals(12, in.read(head));
        } finally {
            in.close();
        }
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
        assertFalse(service.saveSound(new File(file.getParentFile(), "none.wav").getPath(), 99, 1));

        File mouse = new File(file.getParentFile(), "mouse.wav");
        // The same save can be requested through a start command carrying dictId, soundId and
        // fileStr extras.
        controller.withIntent(new Intent().putExtra("dictId", 1).putExtra("soundId", 2)
                .putExtra("fileStr", mouse.getPath())).startCommand(0, 1);
        // Polls up to 250 times at 20 ms for the full length, since the file may still be growing
        // after startCommand returns.
        for (int i = 0; i < 250 && mouse.length() < 44 + 3200; i++) {
            Thread.sleep(20);
        }
        assertEquals(44 + 3200, mouse.length());
    }
}
