/*
 * Relays History change events to HistoryActivity by telling its adapter that the data changed, so
 * the list redraws.
 */
package com.evrivo.trial.english_english.classic;

/**
 * Реакция на изменение истории ввода
 */
final class HistoryChangeListener implements History.ChangeListener {

    final HistoryActivity activity;

    HistoryChangeListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        activity.adapter.notifyDataSetChanged();
    }
}
