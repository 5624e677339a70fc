/*
 * Opens the article screen from the extras "word", "wordId", "dictId" and "info" that
 * Utils.openWord or Utils.openTranslation put in the intent. It builds the Launcher and
 * WindowTranslate, then takes one of three routes: an information text, a known entry, or a typed
 * word handed to the launcher's handler as message 2. Back goes to WindowTranslate.back first, and
 * the screen finishes only when that finds no earlier article.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Intent;
import android.os.Message;

/**
 * Shows the article of a word (WindowTranslate) and follows its links; Back walks the visited
 * articles, then returns.
 */
public class TranslateActivity extends BaseActivity {

    /** The page has been shown (TranslateVisibilityListener). */
    boolean pageLoaded;
    private WindowTranslate window;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translate);
        launcher = new Launcher(this);
        // Returning here leaves window null, which onBackPressed allows for by finishing straight
        // away.
        if (launcher.dictionaries == null) {
            finish();
            return;
        }
        window = new WindowTranslate(this, launcher);
        Intent intent = getIntent();
        String word = intent.getStringExtra("word");
        // -1 means no entry was chosen, as with Utils.openTranslation, which puts no "wordId"
        // extra.
        int wordId = intent.getIntExtra("wordId", -1);
        int dictId = intent.getIntExtra("dictId", -1);
        Dictionary dictionary = launcher.dictionaries.getDictionary(dictId);
        if (intent.getBooleanExtra("info", false)) {
            launcher.openWord(WordItem.info(dictId, wordId));
        } else if (wordId != -1 && dictionary != null) {
            // A chosen entry opens as it is, even when other entries are spelt the same.
            launcher.openWord(dictionary.getWordItem(word, wordId));
        } else {
            // A typed word is looked up by LauncherHandler: no match or several give result 2.
            Message message = launcher.getHandler().obtainMessage(2);
            message.getData().putString("word", word);
            message.getData().putInt("wordId", wordId);
            message.getData().putInt("dictId", dictId);
            message.sendToTarget();
        }
    }

    @Override
    public void onBackPressed() {
        if (window == null || !window.back()) {
            finish();
        }
    }
}
