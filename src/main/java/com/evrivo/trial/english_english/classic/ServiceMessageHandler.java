/*
 * Handler that runs the service's deferred work on the looper it is given. Message 1 loads the
 * translation for the service's pendingUri, message 2 notifies every registered remote callback,
 * and message 3 saves a sound file using ids from its data bundle. Other codes are ignored.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;


import java.io.File;

final class ServiceMessageHandler extends Handler {
    final RemoteEvriVoService service;

    public ServiceMessageHandler(RemoteEvriVoService remoteEvriVoService, Looper looper) {
        super(looper);
        service = remoteEvriVoService;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                service.loadTranslation(service.pendingUri);
                // Message 2 is queued only after loading, so clients are notified once the
                // translation exists.
                sendMessage(obtainMessage(2));
                return;
            case 2:
                // beginBroadcast must be paired with finishBroadcast, and the count it returns
                // bounds the getBroadcastItem indexes.
                int beginBroadcast = service.callbacks.beginBroadcast();
                int i = 0;
                while (i < beginBroadcast) {
                    try {
                        service.callbacks.getBroadcastItem(i).onUpdate("dd", false);
                    } catch (RemoteException remoteException) {
                    }
                    i++;
                }
                service.callbacks.finishBroadcast();
                return;
            case 3:
                // The bundle must carry dictId, soundId and fileStr. A missing fileStr yields a
                // null path, and the File constructor then throws.
                RemoteEvriVoService.dictionaryManager.getDictionary(message.getData().getInt("dictId")).saveSound(message.getData().getInt("soundId"), new File(message.getData().getString("fileStr")));
                return;
            default:
                return;
        }
    }
}
