/*
 * Plain holder for one dictionary's description, with no logic of its own; strings left unset stay
 * null and the two counts stay 0.
 */
package com.evrivo.trial.english_english.classic.remote;

/**
 * What another app learns of one dictionary: ServiceHandler puts each field into the answer's
 * bundle under the field's name.
 */
final class DictionaryInfo {
    String action;
    String author;
    int dictId;
    String dictName;
    String dir;
    String shortName;
    String version;
    String webUrl;
    int countArticles;
}
