/*
 * Opens a base of its own on a HandlerThread at creation and reopens it whenever Start.bundle
 * changes. query and openFile call load themselves, and the class lock makes them wait while an
 * open is under way. query turns a translation address into one row of HTML and plain text from
 * the shared CurrentDictionaryTranslation. openFile copies an image resource into a temporary file
 * and hands out a read-only descriptor. Nothing can be inserted, updated or deleted.
 */
package com.evrivo.trial.english_english.classic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Serves the current dictionary to other apps and to the article view:
 * content://...provider/translation/dictId?id=wordIndex#word answers the article (columns "html"
 * and "text"), content://...provider/IMAG0001 the image IMAG 1 of the base.
 */
public class DictionaryProvider extends ContentProvider {

    /**
     * The base opened for the provider, loaded again when the app opens another base (Start.bundle),
     * and the translation its engine reports to.
     */
    private static Bundle bundle;
    private static Bundle opened;
    private static CurrentDictionaryTranslation translation;

    @Override
    public boolean onCreate() {
        HandlerThread thread = new HandlerThread("DictionaryProvider");
        thread.start();
        ProviderHandler handler = new ProviderHandler(this, thread.getLooper());
        // The base opens on the provider's thread; a call that comes earlier waits for it.
        handler.post(new Runnable() {
            public void run() {
                load();
            }
        });
        return true;
    }

    /**
     * Opens the base the first time and after the app opened another; null when there is none.
     */
    final Bundle load() {
        synchronized (DictionaryProvider.class) {
            // This compares references: any new Start.bundle object makes the provider open again.
            if (bundle == null || opened != Start.bundle) {
                opened = Start.bundle;
                Context context = getContext();
                if (!ClientState.isInitialized()) {
                    ClientState.initialize(Start.getClientConfig(context));
                }
                CurrentDictionaryTranslation current = new CurrentDictionaryTranslation(this, context);
                // Each open gets its own CurrentDictionaryTranslation, passed to the listeners,
                // and translation is replaced only after the new bundle is in place.
                StartThread startThread = new StartThread(context,
                        Start.createListeners(context, current, Start.checkFullMode(context), false));
                startThread.load();
                bundle = startThread.getBundle();
                translation = current;
            }
            return bundle;
        }
    }

    /**
     * The current dictionary: the one the setting "dictId" names, else the main one; null while
     * no base is open.
     */
    static Dictionary getDictionary(SharedPreferences settings) {
        // The field is read once into a local, because load may replace it meanwhile.
        Bundle current = bundle;
        if (current == null) {
            return null;
        }
        // An unknown or absent "dictId" (default -1) falls back to the main dictionary.
        Dictionary dictionary = settings != null ? current.getDictionary(settings.getInt("dictId", -1)) : null;
        return dictionary != null ? dictionary : current.getMainDictionary();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        List<String> segments = uri.getPathSegments();
        // A wrong path shape or no base gives null rather than an empty cursor.
        if (segments.size() != 2 || !"translation".equals(segments.get(0)) || load() == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"html", "text"});
        Dictionary dictionary = getDictionary(ClientState.getDictionarySettings());
        int dictId;
        int id;
        try {
            // Example: translation/5?id=12#cat gives dictId 5 and id 12. Without the id parameter,
            // id is -1 and the fragment text "cat" is looked up instead. Non-numbers give the
            // empty cursor.
            dictId = Integer.parseInt(segments.get(1));
            String s = uri.getQueryParameter("id");
            id = s != null ? Integer.parseInt(s) : -1;
        } catch (NumberFormatException e) {
            return cursor;
        }
        // A request for a dictionary other than the current one also gets an empty cursor.
        if (dictionary.getId() == dictId) {
            WordItem item = dictionary.getWordItem(uri.getFragment(), id);
            if (item != null && item.getWordIndex() != -1) {
                // The translation object is shared, so the lock keeps translate and the read of
                // its plainText from mixing with another query.
                synchronized (translation) {
                    String html = translation.translate(item);
                    cursor.addRow(new Object[]{html, translation.plainText.toString()});
                }
            }
        }
        return cursor;
    }

    /**
     * The kind of resource the address names, or null.
     */
    private static IResourceProvider getResourceProvider(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Example: "IMAG0001" qualifies; "IMAG" alone, or a path of two segments, does not.
        if (segments.size() == 1 && segments.get(0).length() > 4 && segments.get(0).startsWith("IMAG")) {
            return new ImageResourceProvider(getDictionary(ClientState.getDictionarySettings()));
        }
        return null;
    }

    /**
     * The resource's data through a temporary file, which is gone once the descriptor is closed.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        InputStream in = null;
        if (load() != null) {
            IResourceProvider resources = getResourceProvider(uri);
            if (resources != null) {
                // A NumberFormatException from openResource is treated as a missing resource.
                try {
                    in = resources.openResource(uri.getLastPathSegment());
                } catch (NumberFormatException e) {
                    in = null;
                }
            }
        }
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = null;
        try {
            // The copy lives in the cache directory. Deleting it in finally removes only its name,
            // and the open descriptor keeps reading the data until it is closed.
            file = File.createTempFile("resource", null, getContext().getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end; the buffer is never empty, so 0 does not occur.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
            if (file != null) {
                file.delete();
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // Unlike query and openFile, this does not call load or wait for the base to open.
        IResourceProvider resources = getResourceProvider(uri);
        return resources != null ? resources.getMimeType() : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: inserts are refused with null, and delete and update report 0
        // rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
