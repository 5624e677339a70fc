/*
 * Holds one list row's text and sound views along with the entry data an adapter sets on it.
 * update() redraws the row from those fields, so the fields must be set before it is called.
 */
package com.evrivo.trial.english_english.classic;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * The views of one word-list row and the entry they show.
 */
final class ViewHolderList {

    final TextView text;
    final View sound;
    int dictId;
    int position;
    String word;
    int soundId = -1;
    /** The typed text, shown in bold where the word starts with it. */
    String typed;

    ViewHolderList(View row) {
        text = (TextView) row.findViewById(R.id.word);
        sound = row.findViewById(R.id.sound);
    }

    void update() {
        // The match ignores case: typed "ab" and the word "Abbey" show "Ab" in bold followed by
        // "bey".
        if (word != null && typed != null && typed.length() > 0
                && word.toLowerCase().startsWith(typed.toLowerCase())) {
            text.setText(Html.fromHtml("<b>" + Html.escapeHtml(word.substring(0, typed.length())) + "</b>"
                    + Html.escapeHtml(word.substring(typed.length()))));
        } else {
            text.setText(word);
        }
        // INVISIBLE, unlike GONE, keeps the icon's space, so rows keep the same layout.
        sound.setVisibility(soundId != -1 ? View.VISIBLE : View.INVISIBLE);
    }
}
