/*
 * Handles messages for BaseActivity. For what 0 it takes the ViewHolderList stored in pendingLists
 * under this very Message object, then asks the launcher to load the word at the message's dictId
 * and position into that holder; every other what value does nothing beyond the base handler.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {

    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        int position = msg.getData().getInt("position");

        switch (msg.what) {
            case 0:
                ViewHolderList holder = (ViewHolderList) activity.pendingLists.remove(msg);
                activity.launcher.loadWord(
                    msg.getData().getInt("dictId"),
                    position,
                    holder);
                break;
        }
    }
}
