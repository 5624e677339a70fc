/*
 * Turns a list of locale tags from a message bundle, under "lang", into a map from language code
 * to the first tag offered for it. It stores the map on the ButtonSpeak and then calls
 * onLanguagesReceived. The callback runs even when the bundle or list is missing, and languages is
 * then left unchanged.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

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
            ArrayList<String> locales = bundle.getStringArrayList("lang");
            if (locales != null)
            {
                // Maps a language code to the first locale offered for it
                HashMap<String, String> codes = new HashMap<String, String>();
                for (String locale : locales)
                {
                    // The code is the text before the first '-': "en-US" gives "en", and a tag
                    // without '-' gives the whole tag.
                    String code = locale.split("-")[0];
                    // The first tag seen for a code wins; later tags with the same code are
                    // skipped.
                    if (code == null || codes.containsKey(code))
                    {
                        continue;
                    }
                    // Only two-letter codes are kept, other three-letter codes are dropped:
                    // ["en-US", "en-GB", "cmn-CN"] gives en to en-US and zh to cmn-CN.
                    if (code.length() == 2)
                    {
                        codes.put(code, locale);
                    } else
                    if ((code.equals("cmn") || code.equals("yue")) && !codes.containsKey("zh"))
                    {
                        // Mandarin and Cantonese are offered as Chinese
                        codes.put("zh", locale);
                    }
                }
                speak.languages = codes;
            }
        }
        speak.onLanguagesReceived();
    }
}
