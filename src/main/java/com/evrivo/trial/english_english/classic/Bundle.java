/*
 * Holds the opened dictionaries in a list whose index 0, set by the constructor, is the main one.
 * Lookups scan the list in order and return the first match, and close releases each dictionary's
 * engine and morphology.
 */
package com.evrivo.trial.english_english.classic;

import java.util.ArrayList;

/**
 * The dictionaries of one opened base; the first is the main one.
 */
public class Bundle {

    private final ArrayList<Dictionary> dictionaries = new ArrayList<Dictionary>();

    Bundle(Dictionary main) {
        dictionaries.add(main);
    }

    public Dictionary getDictionary(int id) {
        return findById(id);
    }

    public Dictionary getMainDictionary() {
        return dictionaries.get(0);
    }

    /**
     * The dictionary with that id, or null.
     */
    public Dictionary findById(int id) {
        for (Dictionary dictionary : dictionaries) {
            if (dictionary.id == id) {
                return dictionary;
            }
        }
        return null;
    }

    public Dictionary getDefault() {
        return getMainDictionary();
    }

    /**
     * The dictionary of that direction, or null.
     */
    public Dictionary findByDirection(Direction direction) {
        for (Dictionary dictionary : dictionaries) {
            // Direction.equals compares the source and target language ids, so a new Direction
            // with the same ids matches.
            if (dictionary.getDirection().equals(direction)) {
                return dictionary;
            }
        }
        return null;
    }

    public void close() {
        // Morphology is optional, so only a non-null one is closed.
        for (Dictionary dictionary : dictionaries) {
            dictionary.engine.close();
            if (dictionary.morphology != null) {
                dictionary.morphology.close();
            }
        }
    }
}
