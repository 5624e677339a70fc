/*
 * Keeps one process-wide list of opened WordItems, newest at index 0, and tells every registered
 * ChangeListener after each change. Screens reach it through getInstance; add pushes a word to the
 * front, trimTo removes from the front, and get and size read in the same newest-first order.
 */
package com.evrivo.trial.english_english.classic;

import java.util.ArrayList;

/**
 * The words whose articles were opened, newest first. The article screen walks it with Back and
 * HistoryActivity lists it.
 */
final class History {

    /**
     * Told whenever the list changes.
     */
    interface ChangeListener {
        void onChanged();
    }

    private static final History instance = new History();

    private final ArrayList<WordItem> items = new ArrayList<WordItem>();
    private final ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

    private History() {
    }

    static History getInstance() {
        return instance;
    }

    /**
     * Puts the item first; nothing changes when it already is the newest.
     */
    void add(WordItem item) {
        // Only the newest item is compared, by equals, so a word opened again after another one is
        // listed twice.
        if (!items.isEmpty() && items.get(0).equals(item)) {
            return;
        }
        items.add(0, item);
        notifyListeners();
    }

    /**
     * Drops the n newest items.
     */
    void trimTo(int n) {
        if (n <= 0) {
            return;
        }
        // An n larger than the list clears it all; for example, trimTo(5) on 3 items leaves none.
        // Listeners are told even when the list was already empty.
        items.subList(0, Math.min(n, items.size())).clear();
        notifyListeners();
    }

    WordItem get(int i) {
        return items.get(i);
    }

    int size() {
        return items.size();
    }

    void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        // Iterates a copy, so a listener may remove itself or add another during onChanged without
        // disturbing this loop.
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.onChanged();
        }
    }
}
