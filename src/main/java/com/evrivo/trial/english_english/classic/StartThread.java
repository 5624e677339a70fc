package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.util.Log;

import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldTranslator;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.wrappers.morphology.IMorphologyCore;
import com.evrivo.wrappers.morphology.JNIMorphoData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the base with the reader that fits where it is stored, and its morphology.
 */
public class StartThread implements Runnable {

    private final Context context;
    private final sldTranslatorListener[] listeners;
    private Bundle bundle;
    private Thread thread;

    public StartThread(Context context, sldTranslatorListener[] listeners) {
        this.context = context;
        this.listeners = listeners;
        Start.context = context.getApplicationContext();
    }

    /**
     * Loads on a new thread; getBundle() waits for it.
     */
    public void launch() {
        thread = new Thread(this, "base loader");
        thread.start();
    }

    public void run() {
        load();
    }

    /**
     * Loads now, on the calling thread.
     */
    public void load() {
        BaseState state = new BaseState(context);
        state.check();
        String dir = BaseState.getBaseDir(context).getPath();
        sldPRC prc;
        switch (state.getState()) {
            case BaseState.STATE_FILE:
                prc = new sldPRCFile();
                break;
            case BaseState.STATE_BUNDLE:
                prc = new sldPRCBundle();
                break;
            case BaseState.STATE_JAR:
                prc = new sldPRCJar();
                break;
            default:
                return;
        }
        try {
            sldTranslator engine = new sldTranslator();
            engine.open(dir, BaseState.BASE_NAME, listeners, prc);
            bundle = new Bundle(new Dictionary(engine, openMorphology(state.getState() == BaseState.STATE_FILE)));
        } catch (sldExceptionResource e) {
            Log.e("StartThread", "The base could not be opened", e);
        }
    }

    /**
     * The form list lies beside a downloaded base; the bundled one is copied out of the assets
     * first. Null when there is none.
     */
    private IMorphologyCore openMorphology(boolean downloaded) {
        File dir = downloaded ? BaseState.getBaseDir(context) : context.getFilesDir();
        File forms = new File(dir, BaseState.BASE_NAME + ".frm");
        try {
            if (!downloaded && !forms.exists()) {
                InputStream in = context.getAssets().open(forms.getName());
                OutputStream out = new FileOutputStream(forms);
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
            }
            JNIMorphoData morphology = new JNIMorphoData();
            morphology.open(dir.getPath(), BaseState.BASE_NAME, listeners, null);
            return morphology;
        } catch (IOException e) {
            return null;
        } catch (sldExceptionResource e) {
            return null;
        }
    }

    /**
     * The opened base, or null when none could be opened.
     */
    public Bundle getBundle() {
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return bundle;
    }
}
