package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.widget.EditText;

/**
 * Holds what the app's screens share: Start's input window.
 */
public final class ResourseApp {

    private static final ResourseApp instance = new ResourseApp();

    WindowInput input;

    public static ResourseApp getInstance() {
        return instance;
    }

    public EditText getInputField() {
        return input == null ? null : input.editor;
    }

    public static String getString(Context context, int id) {
        return context.getString(id);
    }
}
