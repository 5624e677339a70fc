/*
 * Contract for a morphology base. open() loads a base by directory and name, and fails with
 * sldExceptionResource. getBaseForms() maps a word to its base forms. close() ends use of the
 * base.
 */
package com.evrivo.wrappers.morphology;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.morphology.WordForm;

/**
 * A morphology base: gives the base forms of an inflected word.
 */
public interface IMorphologyCore {

    IDictionaryInfo getDictionaryInfo();

    /**
     * The tests pass null for both the listener array and the resource implementation.
     */
    void open(String dir, String name, sldTranslatorListener[] listenerImplementation, sldPRC resourceImplementation)
            throws sldExceptionResource;

    void close();

    WordForm[] getBaseForms(String word);
}
