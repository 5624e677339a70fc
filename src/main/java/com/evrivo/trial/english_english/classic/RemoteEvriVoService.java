package com.evrivo.trial.english_english.classic;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;

import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;
import com.paragon.Iservice.IRemoteServiceCallback;

import java.util.HashMap;

/**
 * The service other apps bind to: IEvrivoService (EvriVoServiceBinder) looks words up and
 * translates them, IRemoteService (CallbackRegistrationBinder) registers the callbacks told when a
 * requested translation is ready.
 */
public class RemoteEvriVoService extends Service {

    /**
     * The dictionaries of the base the service opened.
     */
    static final class DictionaryManager {
        private final Bundle bundle;

        DictionaryManager(Bundle bundle) {
            this.bundle = bundle;
        }

        /**
         * The dictionary of the current word, or the main one.
         */
        Dictionary getCurrent() {
            return dictionaryFor(ClientState.getCurrentWord());
        }

        /**
         * The dictionary with that id, or null.
         */
        Dictionary getDictionary(int id) {
            return bundle.getDictionary(id);
        }
    }

    static DictionaryManager dictionaryManager;

    /** Translations already made, by address: {html, plain text}. */
    static final HashMap<Uri, CharSequence[]> cache = new HashMap<Uri, CharSequence[]>();

    final RemoteCallbackList<IRemoteServiceCallback> callbacks = new RemoteCallbackList<IRemoteServiceCallback>();
    ServiceMessageHandler handler;
    Uri pendingUri;

    private Translation translation;

    /**
     * The item's dictionary, or the main one.
     */
    static Dictionary dictionaryFor(WordItem item) {
        Dictionary dictionary = item != null ? dictionaryManager.getDictionary(item.getDictionaryId()) : null;
        return dictionary != null ? dictionary : dictionaryManager.bundle.getDefault();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!ClientState.isInitialized()) {
            ClientState.initialize(Start.getClientConfig(this));
        }
        translation = new DictionaryTranslation(this, this);
        StartThread startThread = new StartThread(this,
                Start.createListeners(this, translation, Start.checkFullMode(this), false));
        startThread.load();
        Bundle bundle = startThread.getBundle();
        dictionaryManager = bundle != null ? new DictionaryManager(bundle) : null;
        cache.clear();

        HandlerThread thread = new HandlerThread("remote evrivo thread");
        thread.start();
        handler = new ServiceMessageHandler(this, thread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.getLooper().quit();
        callbacks.kill();
        if (dictionaryManager != null) {
            dictionaryManager.bundle.close();
            dictionaryManager = null;
        }
        cache.clear();
    }

    /**
     * A started request saves a recording in the background (ServiceMessageHandler message 3):
     * extras dictId, soundId and fileStr.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null && intent.hasExtra("fileStr")) {
            Message message = handler.obtainMessage(3);
            message.setData(intent.getExtras());
            handler.sendMessage(message);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction();
        if ("com.paragon.Iservice.IEvrivoService".equals(action)) {
            return new EvriVoServiceBinder(this);
        } else if ("com.paragon.Iservice.IRemoteService".equals(action)) {
            return new CallbackRegistrationBinder(this);
        }
        return null;
    }

    /**
     * Translates the word of a provider address (content://...provider/translation/dictId?id=index#word):
     * the word becomes the current one, its article ClientState.translation and the cache's entry
     * for the address. A word that is not found gives empty texts.
     */
    synchronized void loadTranslation(Uri uri) {
        WordItem item = null;
        if (uri != null && dictionaryManager != null) {
            try {
                Dictionary dictionary = dictionaryManager.getDictionary(Integer.parseInt(uri.getLastPathSegment()));
                String id = uri.getQueryParameter("id");
                if (dictionary != null) {
                    item = dictionary.findWord(uri.getFragment(), id != null ? Integer.parseInt(id) : -1, true);
                }
            } catch (NumberFormatException e) {
                item = null;
            }
        }
        if (item == null || item.getWordIndex() == -1) {
            ClientState.translation = new ClientState.Text("", "");
            return;
        }
        ClientState.setCurrentWord(item);
        ClientState.setBusy(true);
        try {
            translation.translate(item);
        } catch (sldExceptionResource e) {
            ClientState.translation = new ClientState.Text("", "");
            ClientState.setBusy(false);
            return;
        } catch (sldExceptionInternal e) {
            ClientState.translation = new ClientState.Text("", "");
            ClientState.setBusy(false);
            return;
        }
        cache.put(uri, new CharSequence[]{ClientState.translation.getPrimaryText(),
                ClientState.translation.getSecondaryText()});
    }
}
