/*
 * Gives the shared Translation logic the dictionary that the service currently has selected. The
 * dictionary is read on each call, so translations follow whatever ServiceHandler last assigned.
 */
package com.evrivo.trial.english_english.classic.remote;

import android.content.Context;

import com.evrivo.trial.english_english.classic.Dictionary;
import com.evrivo.trial.english_english.classic.Translation;

final class ServiceTranslation extends Translation {

    final EvrivoService service;

    public ServiceTranslation(final EvrivoService service, final Context context) {
        super(context);
        this.service = service;
    }

    @Override
    protected final Dictionary getDictionary() {
        return service.dictionary;
    }
}
