/*
 * Broadcast receiver tied to one running widget update service. On a media-mounted broadcast it
 * stops that service and starts a fresh one of the same class; it ignores every other action.
 */
package com.evrivo.trial.english_english.classic.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the widget's update when storage is mounted, so the base on it is loaded again.
 */
public class MediaMountReceiver extends BroadcastReceiver {

    /**
     * This is the service that gets restarted. The only constructor takes it and has no public
     * no-argument form, so Android cannot create the receiver from a manifest entry; code has to
     * register it.
     */
    final WordDayProvider.UpdateService service;

    MediaMountReceiver(WordDayProvider.UpdateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
            // A new service instance loads the base in onCreate() and updates the widget.
            service.stopSelf();
            // The start intent is built on the old service's context.
            service.startService(new Intent(service, WordDayProvider.UpdateService.class));
        }
    }
}
