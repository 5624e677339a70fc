/*
 * Each implementation answers for one kind of resource, so one getMimeType value covers every
 * stream its openResource returns.
 */
package com.evrivo.trial.english_english.classic;

import java.io.InputStream;

/**
 * A kind of resource that DictionaryProvider serves by name, such as the articles' images.
 */
interface IResourceProvider {

    /**
     * The data of the resource, or null when there is none.
     */
    InputStream openResource(String name);

    String getMimeType();
}
