/*
 * Speaks a word in steps. A click picks the text, and an ordered broadcast asks the speech
 * services for their languages. LanguageResultReceiver stores these in languages and reports
 * through the handler. onLanguagesReceived then creates TextToSpeech lazily, and its onInit
 * speaks. text holds the word between these steps and is cleared once spoken, so a late callback
 * does not repeat it; shutdown releases the engine.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Locale;

/**
 * The speak button: says the typed word, or the current word, through text-to-speech when the
 * engine offers the dictionary's language.
 */
final class ButtonSpeak implements TextToSpeech.OnInitListener {

    /** The language of the words spoken. */
    static final String LANGUAGE = "en";

    /** The offered languages: code ("en") to locale ("en-US"). */
    HashMap<String, String> languages;

    final Activity activity;
    final EditText input;
    private final Handler handler = new LanguageHandler(this);
    private TextToSpeech tts;
    private boolean ready;
    private String text;

    ButtonSpeak(Activity activity, int id, EditText input) {
        this.activity = activity;
        this.input = input;
        activity.findViewById(id).setOnClickListener(new SpeakClickListener(this));
    }

    /**
     * Takes the word to say and asks the speech services for the languages they offer; the answer
     * comes to onLanguagesReceived.
     */
    static void onSpeakClick(ButtonSpeak speak) {
        // The typed text wins; with the field missing or blank the current word is used, and with
        // neither nothing happens.
        String s = speak.input == null ? "" : speak.input.getText().toString().trim();
        if (s.length() == 0 && ClientState.getCurrentWord() != null) {
            s = ClientState.getCurrentWord().getWord();
        }
        if (s == null || s.trim().length() == 0) {
            return;
        }
        speak.text = s.trim();
        speak.activity.sendOrderedBroadcast(new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), null,
                new LanguageResultReceiver(speak, RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,
                        speak.handler.obtainMessage(), speak.handler),
                null, Activity.RESULT_OK, null, null);
    }

    /**
     * Says the waiting word when its language is offered.
     */
    void onLanguagesReceived() {
        if (text == null || languages == null || !languages.containsKey(LANGUAGE)) {
            return;
        }
        if (tts == null) {
            tts = new TextToSpeech(activity, this);
        } else if (ready) {
            say();
        }
    }

    public void onInit(int status) {
        // Creating TextToSpeech in onLanguagesReceived leads here; a failed start leaves ready
        // false and nothing is said.
        ready = status == TextToSpeech.SUCCESS;
        if (ready && text != null) {
            say();
        }
    }

    private void say() {
        // Language tags need hyphens, so a stored "en_US" becomes the tag "en-US".
        tts.setLanguage(Locale.forLanguageTag(languages.get(LANGUAGE).replace('_', '-')));
        // QUEUE_FLUSH drops anything still being spoken, so quick clicks say only the latest word.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "word");
        text = null;
    }

    void shutdown() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }
}
