/*
 * Keeps process-wide state in static fields that the screens, the provider and the other parts set
 * and read without locking. Nothing is set until code calls the setters, so most getters return
 * null, false or 0 before then. initialize stores the dictionary settings, and isInitialized and
 * isReady depend on it having run.
 */
package com.evrivo.trial.english_english.classic;

import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * What the screens, services and widget share in one process: the current word, the input, the
 * last article and the cache of shown pages.
 */
public final class ClientState {

    /**
     * An article as HTML and as plain text.
     */
    public static final class Text {
        private final CharSequence html;
        private final CharSequence plain;

        Text(CharSequence html, CharSequence plain) {
            this.html = html;
            this.plain = plain;
        }

        public CharSequence getHtml() {
            return html;
        }

        public CharSequence getPlainText() {
            return plain;
        }

        /**
         * Primary and secondary are the HTML and the plain text again, under other names.
         */
        public CharSequence getPrimaryText() {
            return html;
        }

        public CharSequence getSecondaryText() {
            return plain;
        }
    }

    /** The last article unpacked for another app. */
    public static Text article = new Text("", "");
    /** The last article translated. */
    public static Text translation = new Text("", "");
    /** Pages already shown, by word. */
    public static final HashMap<WordItem, CharSequence> cache = new HashMap<WordItem, CharSequence>();

    /**
     * The word the speak button falls back to when its input is empty.
     */
    private static WordItem currentWord;
    private static String pendingInput;
    private static SharedPreferences settings;
    private static boolean textLocked;
    private static boolean busy;
    private static boolean selected;
    private static boolean fullMode;
    private static int screenWidth;
    private static String query;
    private static Launcher.TranslationProgress progress;

    private ClientState() {
    }

    public static WordItem getCurrentWord() {
        return currentWord;
    }

    public static void setCurrentWord(WordItem item) {
        currentWord = item;
    }

    public static SharedPreferences getDictionarySettings() {
        return settings;
    }

    /**
     * 0 is the normal mode, in which the list follows the input; the setting "mode" chooses
     * another.
     */
    public static int getMode() {
        // Before initialize there are no settings, so the mode is 0 then.
        return settings == null ? 0 : settings.getInt("mode", 0);
    }

    public static String getPendingInput() {
        return pendingInput;
    }

    public static void setPendingInput(String s) {
        pendingInput = s;
    }

    public static boolean isInitialized() {
        // DictionaryProvider.load calls initialize when this is false, so a provider started
        // before any screen still gets settings.
        return settings != null;
    }

    public static void initialize(SharedPreferences config) {
        // Replaces any settings stored before; DictionaryProvider calls it only while none are
        // stored.
        settings = config;
    }

    public static boolean isReady() {
        // Ready means settings exist and setBusy(true) has not been undone.
        return isInitialized() && !busy;
    }

    public static boolean isTextLocked() {
        return textLocked;
    }

    public static void setTextLocked(boolean b) {
        textLocked = b;
    }

    public static void setBusy(boolean b) {
        busy = b;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    static int getScreenWidth() {
        return screenWidth;
    }

    public static void setSelected(boolean b) {
        selected = b;
    }

    public static void setQuery(String s) {
        query = s;
    }

    static String getQuery() {
        return query;
    }

    public static void setProgress(Launcher.TranslationProgress p) {
        progress = p;
    }

    static Launcher.TranslationProgress getProgress() {
        return progress;
    }

    public static void setFullMode(boolean b) {
        fullMode = b;
    }

    static boolean isFullMode() {
        return fullMode;
    }
}
