/*
 * Static helpers shared by the screens. They read a build flag from a string resource, or a stored
 * setting whose key is such a resource. They also normalise typed words and start
 * TranslateActivity with request code 1, either for a known WordItem or for a typed word.
 * passOnChoice forwards result 2 of the article screen to the screen that opened the caller.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Helpers shared by the screens.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * A build flag: the string resource reads "true".
     */
    public static boolean isEnabled(Context context, int id) {
        // The comparison is case-sensitive: "True" or any other text reads as off.
        return "true".equals(context.getString(id));
    }

    /**
     * A stored flag: the setting named by the string resource is on.
     */
    public static boolean isFlagSet(Context context, int id) {
        // A setting that was never stored reads as false.
        return Start.getSettings(context).getBoolean(context.getString(id), false);
    }

    /**
     * The word as the base lists it: trimmed and in lower case.
     */
    public static String normalizeWord(String word) {
        // toLowerCase() uses the device's default locale.
        return word.trim().toLowerCase();
    }

    /**
     * Opens the item's article.
     */
    public static void openWord(Activity activity, WordItem item) {
        Intent intent = new Intent(activity, TranslateActivity.class);
        intent.putExtra("word", item.getWord());
        intent.putExtra("wordId", item.getWordIndex());
        intent.putExtra("dictId", item.getDictionaryId());
        // These four extras are the ones TranslateActivity reads, and "info" sends it to
        // WordItem.info.
        intent.putExtra("info", item.isInfo());
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Makes the item the current word and opens its article.
     */
    public static void showWord(Activity activity, WordItem item) {
        // The current word is set before the article screen starts.
        ClientState.setCurrentWord(item);
        openWord(activity, item);
    }

    /**
     * Result 2 of the article screen, opened from another screen, goes on to Start, which shows
     * the choice dialog 2.
     */
    public static void passOnChoice(Activity activity, int resultCode) {
        // Any other result code leaves the screen open.
        if (resultCode == 2) {
            activity.setResult(2);
            activity.finish();
        }
    }

    /**
     * Opens the article of a typed word; the article screen looks it up.
     */
    public static void openTranslation(Activity activity, String word, int dictId) {
        // No "wordId" is put, so TranslateActivity reads -1 and hands the word to the launcher's
        // lookup.
        Intent intent = new Intent(activity, TranslateActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("dictId", dictId);
        activity.startActivityForResult(intent, 1);
    }
}
