/*
 * Runs the dictionary engine as a started service that answers request intents from other apps
 * with broadcasts. Each incoming intent is turned into a Message and queued on a ServiceHandler
 * that runs on its own HandlerThread, so all engine work runs one message at a time off the main
 * thread. The engine is started in onCreate and retried on each request until StartThread yields a
 * bundle. If it still fails, a recognised request gets an error broadcast instead of an answer.
 * The dictionary field holds whichever dictionary the handler last selected, and
 * ServiceTranslation reads it.
 */
package com.evrivo.trial.english_english.classic.remote;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.view.WindowManager;

import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.lvl.LVLChecker;
import com.evrivo.trial.english_english.classic.Bundle;
import com.evrivo.trial.english_english.classic.ClientState;
import com.evrivo.trial.english_english.classic.Dictionary;
import com.evrivo.trial.english_english.classic.PhoneticRenderer;
import com.evrivo.trial.english_english.classic.Start;
import com.evrivo.trial.english_english.classic.StartThread;
import com.evrivo.trial.english_english.classic.Translation;

public class EvrivoService extends Service {

    Bundle startBundle;
    public Dictionary dictionary;

    private sldTranslatorListener[] listeners;

    private ServiceHandler handler;

    Translation translation;

    /**
     * Copies the request extras into the message data under the keys the handler reads:
     * "contentType" becomes "type" and "articleId" becomes "wordId". Missing ids default to -1,
     * which the handler treats as "not given".
     */
    private static Message buildMessage(Intent intent, int type, String action) {
        final String word = intent.getStringExtra("word");
        final String contentType = intent.getStringExtra("contentType");
        final int wordId = intent.getIntExtra("articleId", -1);
        final int dictId = intent.getIntExtra("dictId", -1);
        final String dir = intent.getStringExtra("dir");
        final Message message = new Message();
        message.what = type;
        final android.os.Bundle msgData = message.getData();
        msgData.putString("word", word);
        msgData.putString("type", contentType);
        msgData.putInt("wordId", wordId);
        msgData.putInt("dictId", dictId);
        msgData.putString("dir", dir);
        msgData.putString("action", action);
        return message;
    }

    /**
     * Builds the translation and listeners, does one-time client setup, then launches StartThread
     * and keeps its bundle. Returns true only when a bundle was produced, which is the condition
     * onStart uses to decide whether requests can be served.
     */
    private boolean startEngine() {

        translation = new ServiceTranslation(this, this);

        // Full mode here needs both needsLicenseCheck and a positive license result; the && skips
        // the LVL check when no check is needed.
        boolean fullMode = Start.needsLicenseCheck(this) && (new LVLChecker(this)).isLicensed();
        listeners = Start.createListeners(this, translation, fullMode, false);

        // ClientState is process-wide, so screen width, full mode and phonetic rendering are set
        // up only by the first initializer and not on later retries.
        if (!ClientState.isInitialized()) {
            // Проверка на возможность работы в полном режиме.
            ClientState.setFullMode(Start.checkFullMode(this));
            // Изменяем параметры отрисовки
            WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
            ClientState.setScreenWidth(manager.getDefaultDisplay().getWidth());
            PhoneticRenderer.init(this);
        }

        // start engine
        StartThread startThread = new StartThread(this, listeners);
        startThread.launch();
        startBundle = startThread.getBundle();

        return startBundle != null;
    }

    /**
     * Maps a request action to its reply action by suffix, so any package prefix is accepted. For
     * example, "x.y.GET_ARTICLE" maps to RECEIVE_ARTICLE. Null or unknown actions give null.
     */
    static String broadcastActionFor(String action) {
        if (action == null) {
            return null;
        } else if (action.endsWith("GET_INFO")) {
            return "com.paragon.evrivo.action.RECEIVE_INFO";
        } else if (action.endsWith("GET_ALL_INFO")) {
            return "com.paragon.evrivo.action.RECEIVE_ALL_INFO";
        } else if (action.endsWith("GET_ARTICLE")) {
            return "com.paragon.evrivo.action.RECEIVE_ARTICLE";
        } else if (action.endsWith("GET_ARTICLE_NAME")) {
            return "com.paragon.evrivo.action.RECEIVE_ARTICLE_NAME";
        } else if (action.endsWith("FIND_ARTICLES")) {
            return "com.paragon.evrivo.action.RECEIVE_FIND_ARTICLES";
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("evrivo thread");
        thread.start();
        // The handler must exist before startEngine, because onStart posts to it even when the
        // engine fails to start.
        handler = new ServiceHandler(EvrivoService.this, thread.getLooper());

        startEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the worker thread's looper, so messages still queued are not processed.
        handler.getLooper().quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // If the earlier start failed, this tries again, and the request is served only if the new
        // attempt succeeds.
        if (startBundle != null || startEngine()) {
            final String action = intent.getAction();
            if (action.equals("com.evrivo.trial.english_english.classic." + ServiceAction.GET_INFO)
                || action.equals("com.evrivo.trial.english_english.classic." + ServiceAction.GET_ALL_INFO)) {
                // static info
                String lang = intent.getStringExtra("language");
                // Info requests carry only the language in obj; the handler defaults a null
                // language to "en".
                final Message msg = new Message();
                msg.what = 1;
                msg.obj = lang;
                msg.getData().putString("action", action);
                handler.sendMessage(msg);

            } else if (action.equals("com.evrivo.trial.english_english.classic." + ServiceAction.GET_ARTICLE)) {
                // full info
                handler.sendMessage(buildMessage(intent, 2, action));

            } else if (action.equals("com.evrivo.trial.english_english.classic." + ServiceAction.GET_ARTICLE_NAME)) {
                // name
                handler.sendMessage(buildMessage(intent, 4, action));

            } else if (action.equals("com.evrivo.trial.english_english.classic." + ServiceAction.FIND_ARTICLES)) {
                // find
                handler.sendMessage(buildMessage(intent, 5, action));
            }
        } else {
            // The engine is unavailable, so a recognised request is answered through the handler's
            // error path with code 3, sent to its reply action. Unknown actions get no reply.
            final String action = broadcastActionFor(intent.getAction());
            if (action != null) {
                Message.obtain(handler, 3, 3, 0, action).sendToTarget();
            }
        }
    }
}
