/*
 * Gathers info about every installed package that has an activity for
 * "com.paragon.all_evrivo.action.MAIN". It starts each package's GET_ALL_INFO service and lets
 * ManagerInfoReceiver merge the replies. The receiver is registered for the service's whole
 * lifetime. The fields below are shared with the receiver: onStart resets them for a new round,
 * and the receiver updates them as replies arrive. While collecting is true, further start
 * requests are ignored, so only one round runs at a time.
 */
package com.evrivo.trial.english_english.classic.remote;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Collects the info of all installed EvriVo dictionaries
 */
public class ManagerService extends Service {

    private BroadcastReceiver receiver;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ManagerInfoReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.paragon.evrivo.action.RECEIVE_ALL_INFO");
        filter.addCategory("com.evrivo.trial.english_english.classic");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Set here when a round starts and cleared by the receiver once all the replies are counted.
     */
    boolean collecting = false;
    int receivedCount;
    int serviceCount;
    HashMap<String, Bundle> bundles;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (!collecting) {
            collecting = true;
            PackageManager pm = getPackageManager();
            List<ResolveInfo> intentActivities =
                    pm.queryIntentActivities(new Intent("com.paragon.all_evrivo.action.MAIN"), 0);
            ArrayList<String> services = new ArrayList<>();
            for (final ResolveInfo info : intentActivities) {
                services.add(info.activityInfo.packageName);
            }
            // The total must be set before any service is started, because the receiver compares
            // replies against it.
            serviceCount = services.size();
            receivedCount = 0;
            bundles = new HashMap<>();
            for (String service : services) {
                // Each request is addressed explicitly to its package, with an action of the form
                // package name plus ".GET_ALL_INFO", which matches the suffix EvrivoService
                // checks.
                startService(new Intent(service + ".GET_ALL_INFO").setPackage(service));
            }
        }
    }
}
