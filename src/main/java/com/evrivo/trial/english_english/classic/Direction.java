/*
 * Pairs the source and target language ids. equals and hashCode both use these two, so equal
 * directions match in lookups and hash maps.
 */
package com.evrivo.trial.english_english.classic;

/**
 * The source and target languages of a dictionary.
 */
public final class Direction {

    final int from;
    final int to;

    public Direction(int from, int to) {
        this.from = from;
        this.to = to;
    }

    /**
     * "en-en" style code, as other apps pass it in the "dir" extra.
     */
    public String getCode() {
        return Language.byId(from).getCode() + "-" + Language.byId(to).getCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Direction && ((Direction) o).from == from && ((Direction) o).to == to;
    }

    @Override
    public int hashCode() {
        // Example: from 1 and to 2 give 33.
        return from * 31 + to;
    }
}
