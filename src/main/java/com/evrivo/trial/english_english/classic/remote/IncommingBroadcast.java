/*
 * Answers a manager query by aborting the ordered broadcast on first receipt and announcing this
 * package as the manager through RECEIVE_MANAGER. Only one receiver in the ordering gets to reply.
 */
package com.evrivo.trial.english_english.classic.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncommingBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!getAbortBroadcast()) {
            abortBroadcast();

            Intent reply = new Intent("com.paragon.evrivo.action.RECEIVE_MANAGER")
                    .putExtra("manager", "com.evrivo.trial.english_english.classic");
            context.sendBroadcast(reply);
        }
    }
}
