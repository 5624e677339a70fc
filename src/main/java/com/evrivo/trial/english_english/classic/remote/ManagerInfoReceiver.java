/*
 * Collects the RECEIVE_ALL_INFO replies for a ManagerService collection round. Each error-free
 * reply's named bundles are merged into the service's map, and a later bundle with the same name
 * replaces an earlier one. Every reply counts, including error replies. When the count reaches the
 * number of services asked, collecting ends and one RECEIVE_SERVICES broadcast carries all the
 * merged names and bundles. For example, with three services asked, the third reply triggers the
 * broadcast.
 */
package com.evrivo.trial.english_english.classic.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Слушатель ответов на Collector
 */
final class ManagerInfoReceiver extends BroadcastReceiver {

    final ManagerService service;

    ManagerInfoReceiver(final ManagerService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("com.paragon.evrivo.action.RECEIVE_ALL_INFO")) {
            if (intent.getStringExtra("error") == null) {
                String[] names = intent.getStringArrayExtra("names");
                if (names != null) {
                    for (String name : names) {
                        if (name != null) {
                            service.bundles.put(name, intent.getBundleExtra(name));
                        }
                    }
                }
            }
            // The count is raised even when the reply carried an error, so a failing dictionary
            // does not hold back the round.
            service.receivedCount++;
            if (service.receivedCount >= service.serviceCount) {
                service.collecting = false;
                Intent reply = new Intent("com.paragon.evrivo.action.RECEIVE_SERVICES");
                String[] names = service.bundles.keySet().toArray(new String[service.bundles.keySet().size()]);
                reply.putExtra("names", names);
                for (String name : service.bundles.keySet()) {
                    reply.putExtra(name, service.bundles.get(name));
                }
                service.sendBroadcast(reply);
            }
        }
    }
}
