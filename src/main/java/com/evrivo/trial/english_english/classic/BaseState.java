/*
 * Finds which copy of the "english" base can be opened and records it as one of four states. check
 * must run before getState or isExpired mean anything, because state starts at STATE_NONE.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where the base is stored: downloaded to storage, in the assets as one .prc, or in the assets as
 * a folder of .BIN resources.
 */
final class BaseState {

    static final int STATE_NONE = 0;
    static final int STATE_FILE = 1;
    static final int STATE_BUNDLE = 2;
    static final int STATE_JAR = 3;

    static final String BASE_NAME = "english";

    private final Context context;
    private int state = STATE_NONE;

    BaseState(Context context) {
        this.context = context;
    }

    /**
     * Storage folder of the downloaded base.
     */
    static File getBaseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used then.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Looks for the base, the downloaded one first.
     */
    void check() {
        // The order sets precedence: a downloaded .prc wins over the bundled .prc, which wins over
        // the .BIN folder.
        if (new File(getBaseDir(context), BASE_NAME + ".prc").exists()) {
            state = STATE_FILE;
        } else if (hasAsset(BASE_NAME + ".prc")) {
            state = STATE_BUNDLE;
        } else if (hasAsset(BASE_NAME + "/HEAD0000.BIN")) {
            state = STATE_JAR;
        } else {
            state = STATE_NONE;
        }
    }

    private boolean hasAsset(String name) {
        try {
            // Opening the asset is the test; the stream is closed straight away, and a missing
            // asset shows up as IOException.
            InputStream in = context.getAssets().open(name);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True when no base can be opened.
     */
    boolean isExpired() {
        return state == STATE_NONE;
    }

    int getState() {
        return state;
    }

    /**
     * Drops the downloaded base, which is to be loaded anew.
     */
    void reset() {
        new File(getBaseDir(context), BASE_NAME + ".prc").delete();
        // The state stays STATE_NONE until check runs again, even when a bundled base exists.
        state = STATE_NONE;
    }
}
