/*
 * Robolectric test of DictionaryProvider. It builds a translation URI for "house", queries it
 * through the content resolver and checks the html and text columns. It then opens the image URI
 * embedded in the html and checks that the stream starts with the PNG signature. Finally, once
 * Start has loaded a base, the provider's load() must give a different main dictionary object.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class DictionaryProviderTest {

    @Test
    public void answersTheTranslationAndServesItsImage() throws Exception {
        // create(AUTHORITY) registers the provider, so the resolver sends both the query and the
        // image stream to it.
        DictionaryProvider provider = Robolectric.buildContentProvider(DictionaryProvider.class)
            .create(Translation.AUTHORITY).get();
        Dictionary dictionary = provider.load().getMainDictionary();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        Uri uri = Start.buildTranslationUri(dictionary.findWord("house", -1, true));
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        String html = cursor.getString(cursor.getColumnIndex("html"));
        assertTrue(html, html.contains("<h2>house"));
        assertTrue(cursor.getString(cursor.getColumnIndex("text")).contains("A building where people live."));
        // An image is addressed as the authority followed by the resource name, here IMAG0001.
        String image = "content://" + Translation.AUTHORITY + "/IMAG0001";
        assertTrue(html, html.contains(image));
        cursor.close();

        InputStream in = resolver.openInputStream(Uri.parse(image));
        byte[] magic = new byte[8];
        assertEquals(8, in.read(magic));
        in.close();
        // These are the eight signature bytes every PNG file begins with.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, magic);

        StartTest.startLoaded(); // the app opens a base: the provider serves it
        assertNotSame(dictionary, provider.load().getMainDictionary());
    }
}
