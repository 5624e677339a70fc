package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

/**
 * Receives any message sent to BaseUpdateTask's update handler, including the one from
 * Helper.checkSerial, and calls finishCheck whatever the message holds.
 */
final class UpdateTaskHandler extends Handler {

    final BaseUpdateTask task;

    UpdateTaskHandler(BaseUpdateTask task) {
        this.task = task;
    }

    public final void handleMessage(Message message) {
        task.finishCheck();
    }
}
