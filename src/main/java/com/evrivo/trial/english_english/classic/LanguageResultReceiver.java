/*
 * Result receiver for an ordered broadcast. It reads the string list stored under key in the
 * result extras, puts it into the prepared Message's data under "lang", and sends that message to
 * the handler.
 */
package com.evrivo.trial.english_english.classic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class LanguageResultReceiver extends BroadcastReceiver
{
    final ButtonSpeak owner;
    final String key;
    final Message message;
    final Handler handler;

    LanguageResultReceiver(ButtonSpeak buttonspeak, String key, Message message, Handler handler)
    {
        super();
        owner = buttonspeak;
        this.key = key;
        this.message = message;
        this.handler = handler;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // false asks for no empty bundle to be created, so with no extras nothing is sent and the
        // handler is never called.
        android.os.Bundle bundle = getResultExtras(false);
        if (bundle != null)
        {
            // A missing key gives a null list, which is still sent.
            ArrayList arraylist = bundle.getStringArrayList(key);
            message.getData().putStringArrayList("lang", arraylist);
            handler.sendMessage(message);
        }
    }
}
