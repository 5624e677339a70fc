package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns the offered locale list into a map from language code to locale, then notifies the owner.
 */
final class LanguageHandler extends Handler
{
    final ButtonSpeak speak;

    LanguageHandler(ButtonSpeak buttonspeak)
    {
        super();
        speak = buttonspeak;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        android.os.Bundle bundle = message.getData();
        if (bundle != null)
        {
            ArrayList arraylist = bundle.getStringArrayList("lang");
            if (arraylist != null)
            {
                // Maps a language code to the first locale offered for it
                HashMap hashmap = new HashMap();
                for (Object obj : arraylist)
                {
                    String s = (String)obj;
                    // The code is the part before the first hyphen, so "en-US" gives "en".
                    String s1 = s.split("-")[0];
                    // Only the first locale seen for each code is kept.
                    if (s1 == null || hashmap.containsKey(s1))
                    {
                        continue;
                    }
                    if (s1.length() == 2)
                    {
                        hashmap.put(s1, s);
                    } else
                    if ((s1.equals("cmn") || s1.equals("yue")) && !hashmap.containsKey("zh"))
                    {
                        // Mandarin and Cantonese are offered as Chinese
                        hashmap.put("zh", s);
                    }
                }
                speak.languages = hashmap;
            }
        }
        // Runs even when no list arrived, so the owner always hears back; languages then keeps its
        // previous value.
        speak.onLanguagesReceived();
    }
}
