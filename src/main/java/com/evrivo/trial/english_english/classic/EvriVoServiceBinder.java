/*
 * Binder stub that exposes the dictionary service to other processes. Id, frequency, word lookup
 * and sound saving are answered directly from the static dictionaryManager, and translations come
 * from the static cache. requestTranslation hands work to the service's handler as message 1 (load
 * pendingUri, then notify) or message 2 (notify only), so callbacks fire on the handler's thread
 * after the work is done. getTranslation instead loads on the calling thread when the URI is not
 * cached and reads the text from ClientState.translation.
 */
package com.evrivo.trial.english_english.classic;

import android.net.Uri;

import com.paragon.Iservice.IEvrivoService;

import java.io.File;
import java.net.URLDecoder;

final class EvriVoServiceBinder extends IEvrivoService.Stub {
    final RemoteEvriVoService service;

    EvriVoServiceBinder(RemoteEvriVoService remoteEvriVoService) {
        service = remoteEvriVoService;
    }

    @Override
    public final int getDictionaryId() {
        // -1 means no dictionary manager has been created yet.
        return RemoteEvriVoService.dictionaryManager != null ? RemoteEvriVoService.dictionaryManager.getCurrent().id : -1;
    }

    @Override
    public final int getFrequency(int wordId, int dictId) {
        // Unlike getDictionaryId there is no null check here, so the manager must exist and both
        // ids must be valid.
        return RemoteEvriVoService.dictionaryManager.getDictionary(dictId).getEntry(wordId).freq;
    }

    @Override
    public final String getTranslation(Uri uri, boolean primary) {
        CharSequence text;
        if (RemoteEvriVoService.cache.containsKey(uri)) {
            // A cache entry holds two texts: index 0 is the primary text and index 1 the
            // secondary.
            text = RemoteEvriVoService.cache.get(uri)[primary ? 0 : 1];
        } else {
            // On a miss the translation is loaded synchronously and the text is read from the
            // shared ClientState.translation, not from the cache.
            service.loadTranslation(uri);
            text = primary ? ClientState.translation.getPrimaryText() : ClientState.translation.getSecondaryText();
        }
        return text.toString();
    }

    @Override
    public final void requestTranslation(Uri uri) {
        // The URI goes into the shared pendingUri field before message 1 is posted. If a second
        // request arrives before the handler runs, it overwrites the field, and both messages then
        // load the latest URI.
        if (uri != null && !RemoteEvriVoService.cache.containsKey(uri)) {
            service.pendingUri = uri;
            service.handler.sendMessage(service.handler.obtainMessage(1));
            return;
        }
        // A null or already cached URI skips loading and only triggers the callback broadcast.
        service.handler.sendMessage(service.handler.obtainMessage(2));
    }

    @Override
    public final boolean saveSound(String fileName, int soundId, int dictId) {
        return RemoteEvriVoService.dictionaryManager.getDictionary(dictId).saveSound(soundId, new File(fileName));
    }

    @Override
    public final int getPairedDictionaryId() {
        // -1 when there is no manager or the current dictionary has no paired dictionary.
        return RemoteEvriVoService.dictionaryManager != null && RemoteEvriVoService.dictionaryManager.getCurrent().hasPaired() ? RemoteEvriVoService.dictionaryManager.getCurrent().getPaired().id : -1;
    }

    @Override
    public final int findWord(Uri uri) {
        // The last path segment must be a decimal dictionary id; for example, a segment of 3
        // selects dictionary 3. Anything else throws NumberFormatException to the caller.
        int dictId = Integer.parseInt(uri.getLastPathSegment());
        Dictionary dictionary = RemoteEvriVoService.dictionaryManager.getDictionary(dictId);
        String fragment = uri.getFragment();
        if (fragment != null) {
            // The fragment carries the URL-encoded word. A malformed escape makes decode throw
            // IllegalArgumentException, which is printed and leads to the -1 below.
            try {
                return dictionary.findWord(URLDecoder.decode(fragment));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // -1 is returned both when there is no fragment and when the fragment could not be
        // decoded.
        return -1;
    }

    @Override
    public final boolean isReady() {
        return ClientState.isReady();
    }
}
