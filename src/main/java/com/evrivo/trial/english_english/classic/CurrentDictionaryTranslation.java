/*
 * Translation whose dictionary is looked up on each getDictionary call from the current
 * ClientState settings through the static DictionaryProvider.getDictionary; the stored provider
 * field is not read there.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;

final class CurrentDictionaryTranslation extends Translation
{
    final DictionaryProvider provider;

    public CurrentDictionaryTranslation(DictionaryProvider dictionaryprovider, Context context)
    {
        super(context);
        provider = dictionaryprovider;
    }

    protected final Dictionary getDictionary()
    {
        return DictionaryProvider.getDictionary(ClientState.getDictionarySettings());
    }
}
