/*
 * Routes loading messages to the static LoadBase.instance. Case 0 stops loading, case 1 starts
 * step 3, and case 3 updates progress. Case 2 stops loading, stores the Error string and then
 * shows dialog 2, so the message is set before the dialog appears.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

final class LoadBaseHandler extends Handler {

    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case 0:
                LoadBase.onLoadingStopped(LoadBase.instance);
                break;

            case 1:
                LoadBase.instance.startStep(3);
                break;

            case 2:
                LoadBase.onLoadingStopped(LoadBase.instance);
                LoadBase.instance.errorMessage = msg.getData().getString("Error");
                LoadBase.instance.showDialog(2);
                break;

            case 3:
                LoadBase.instance.updateProgress();
                break;
        }
        super.handleMessage(msg);
    }
}
