package com.evrivo.trial.english_english.classic;

import android.widget.TextView;

/**
 * Holds one row's title and subtitle views, together with a reference to its HistoryAdp.
 */
final class HistoryViewHolder {

    final HistoryAdp adapter;

    TextView title;
    TextView subtitle;

    HistoryViewHolder(HistoryAdp adapter) {
        this.adapter = adapter;
    }
}
