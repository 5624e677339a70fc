/*
 * Handler bound to the given Looper that only holds a DictionaryProvider reference and adds no
 * message handling of its own.
 */
package com.evrivo.trial.english_english.classic;

import android.os.Handler;
import android.os.Looper;

final class ProviderHandler extends Handler
{
    final DictionaryProvider provider;

    public ProviderHandler(DictionaryProvider dictionaryprovider, Looper looper)
    {
        super(looper);
        provider = dictionaryprovider;
    }
}
