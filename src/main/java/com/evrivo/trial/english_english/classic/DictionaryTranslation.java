/*
 * Translation subclass whose dictionary is chosen from the current word in ClientState, through
 * the static RemoteEvriVoService.dictionaryFor.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;

final class DictionaryTranslation extends Translation {
    final RemoteEvriVoService service;

    public DictionaryTranslation(RemoteEvriVoService remoteEvriVoService, Context context) {
        super(context);
        service = remoteEvriVoService;
    }

    @Override
    protected final Dictionary getDictionary() {
        // The dictionary is looked up on every call, so a change of current word switches
        // dictionaries without a new object.
        return RemoteEvriVoService.dictionaryFor(ClientState.getCurrentWord());
    }
}
