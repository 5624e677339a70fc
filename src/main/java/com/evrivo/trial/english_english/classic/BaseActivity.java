/*
 * Lets a screen load list rows away from the adapter: each request travels as a Message to
 * BaseActivityHandler, and pendingLists maps that Message to the row waiting for it.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * A screen with a Launcher, whose list rows are loaded through it.
 */
public abstract class BaseActivity extends Activity {

    Launcher launcher;
    final HashMap<Message, ViewHolderList> pendingLists = new HashMap<Message, ViewHolderList>();
    private final Handler listHandler = new BaseActivityHandler(this);

    /**
     * Asks for the row at position; BaseActivityHandler loads it.
     */
    void requestRow(ViewHolderList holder, int dictId, int position) {
        Message message = listHandler.obtainMessage(0);
        message.getData().putInt("dictId", dictId);
        message.getData().putInt("position", position);
        // The holder is stored before sending, so it is in the map whenever the handler sees the
        // message.
        pendingLists.put(message, holder);
        listHandler.sendMessage(message);
    }
}
