/*
 * Binder stub that lets clients in other processes add and remove update callbacks in the
 * service's callbacks list. ServiceMessageHandler later broadcasts updates to the callbacks in
 * that list.
 */
package com.evrivo.trial.english_english.classic;

import com.paragon.Iservice.IRemoteService;
import com.paragon.Iservice.IRemoteServiceCallback;

final class CallbackRegistrationBinder extends IRemoteService.Stub {
    final RemoteEvriVoService service;

    CallbackRegistrationBinder(RemoteEvriVoService remoteEvriVoService) {
        service = remoteEvriVoService;
    }

    @Override
    public final void registerCallback(IRemoteServiceCallback iRemoteServiceCallback) {
        // A null callback is ignored and never reaches the list.
        if (iRemoteServiceCallback != null) {
            service.callbacks.register(iRemoteServiceCallback);
        }
    }

    @Override
    public final void unregisterCallback(IRemoteServiceCallback iRemoteServiceCallback) {
        // A null callback is likewise skipped on removal, so both methods accept null without
        // effect.
        if (iRemoteServiceCallback != null) {
            service.callbacks.unregister(iRemoteServiceCallback);
        }
    }
}
