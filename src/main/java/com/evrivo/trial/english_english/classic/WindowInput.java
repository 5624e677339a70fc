/*
 * Connects Start's text field to a text watcher, a key listener and a focus listener. Each of them
 * is given this object, so they reach owner, editor and backPressed through it. onFocusLost hides
 * the soft keyboard through the system's InputMethodManager.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Start's input field: typing moves the list, Enter opens the word, Back leaves.
 */
final class WindowInput {

    final Start owner;
    final EditText editor;
    /**
     * Not read or written in this class; the listeners holding this object can reach it.
     */
    boolean backPressed;

    WindowInput(Start owner, EditText editor) {
        this.owner = owner;
        this.editor = editor;
        editor.addTextChangedListener(new WindowInputTextWatcher(this));
        editor.setOnKeyListener(new WindowInputKeyListener(this));
        editor.setOnFocusChangeListener(new WindowInputFocusListener(this));
    }

    /**
     * Hides the soft keyboard once the field loses focus.
     */
    void onFocusLost() {
        InputMethodManager manager = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was shown.
        manager.hideSoftInputFromWindow(editor.getWindowToken(), 0);
    }
}
