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
        return RemoteEvriVoService.dictionaryManager != null ? RemoteEvriVoService.dictionaryManager.getCurrent().id : -1;
    }

    @Override
    public final int getFrequency(int i, int i2) {
        return RemoteEvriVoService.dictionaryManager.getDictionary(i2).getEntry(i).freq;
    }

    @Override
    public final String getTranslation(Uri uri, boolean z) {
        CharSequence text;
        if (RemoteEvriVoService.cache.containsKey(uri)) {
            text = ((CharSequence[]) RemoteEvriVoService.cache.get(uri))[z ? 0 : 1];
        } else {
            service.loadTranslation(uri);
            text = z ? ClientState.translation.getPrimaryText() : ClientState.translation.getSecondaryText();
        }
        return text.toString();
    }

    @Override
    public final void requestTranslation(Uri uri) {
        if (uri != null && !RemoteEvriVoService.cache.containsKey(uri)) {
            service.pendingUri = uri;
            service.handler.sendMessage(service.handler.obtainMessage(1));
            return;
        }
        service.handler.sendMessage(service.handler.obtainMessage(2));
    }

    @Override
    public final boolean saveSound(String str, int i, int i2) {
        return RemoteEvriVoService.dictionaryManager.getDictionary(i2).saveSound(i, new File(str));
    }

    @Override
    public final int getPairedDictionaryId() {
        return RemoteEvriVoService.dictionaryManager != null && RemoteEvriVoService.dictionaryManager.getCurrent().hasPaired() ? RemoteEvriVoService.dictionaryManager.getCurrent().getPaired().id : -1;
    }

    @Override
    public final int findWord(Uri uri) {
        int parseInt = Integer.parseInt(uri.getLastPathSegment());
        Dictionary dictionary = RemoteEvriVoService.dictionaryManager.getDictionary(parseInt);
        String fragment = uri.getFragment();
        if (fragment != null) {
            try {
                return dictionary.findWord(URLDecoder.decode(fragment));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public final boolean isReady() {
        return ClientState.isReady();
    }
}
