/*
 * Maps language ids 1 to 6 to their two-letter codes and English names by position in two parallel
 * tables. A new instance is created on each call, and it carries only the id.
 */
package com.evrivo.trial.english_english.classic;

/**
 * A language of a dictionary direction, known by its two-letter code and numeric id.
 */
public final class Language {

    /**
     * Index i of both tables is the language with id i + 1, so the two tables must keep the same
     * length and order.
     */
    private static final String[] CODES = {"en", "de", "fr", "es", "it", "ru"};
    private static final String[] NAMES = {"english", "german", "french", "spanish", "italian", "russian"};

    private final int id;

    private Language(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    String getCode() {
        // For example, id 1 gives "en", id 6 gives "ru", and -1 or 7 gives "xx".
        return id > 0 && id <= CODES.length ? CODES[id - 1] : "xx";
    }

    static Language byId(int id) {
        return new Language(id);
    }

    /**
     * The language of an interface code such as "en"; an unknown code gives English.
     */
    public static Language get(String code) {
        Language language = parse(code);
        // For example, get("zz") gets id -1 from parse and returns id 1, while get(" FR ") returns
        // id 3.
        return language.id == -1 ? new Language(1) : language;
    }

    /**
     * Reads a code or an English name in any case, "EN" or "English"; an unknown text gives id -1.
     */
    public static Language parse(String text) {
        String s = text == null ? "" : text.trim().toLowerCase();
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(s) || NAMES[i].equals(s)) {
                return new Language(i + 1);
            }
        }
        return new Language(-1);
    }
}
