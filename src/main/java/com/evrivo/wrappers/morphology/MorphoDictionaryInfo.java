/*
 * Adapts a morphology base to IDictionaryInfo with fixed answers: the id is 0, the word count is
 * 0, and text fields 2 and 3 both read "Morphology".
 */
package com.evrivo.wrappers.morphology;

import com.evrivo.engine.IDictionaryInfo;

/**
 * Describes a morphology base the way a dictionary is described; it holds no words of its own.
 */
public class MorphoDictionaryInfo implements IDictionaryInfo {

    final JNIMorphoData data;

    public MorphoDictionaryInfo(JNIMorphoData data) {
        this.data = data;
    }

    public int getDictID() {
        return 0;
    }

    public int getNumberOfWords() {
        return 0;
    }

    /**
     * The language argument is never read. Any field other than 2 or 3 gives an empty string.
     */
    public String getText(int lang, int field) {
        return field == 2 || field == 3 ? "Morphology" : "";
    }
}
