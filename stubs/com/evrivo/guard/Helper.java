package com.evrivo.guard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the licence server client: it validates nothing and refuses every serial, by
 * sending message what=0, arg1=0 (refused) to the handler.
 */
public class Helper
{
    public static void checkSerial(Context context, String serial, Handler handler)
    {
        if (handler != null)
        {
            Message.obtain(handler, 0, 0, 0).sendToTarget();
        }
    }
}
