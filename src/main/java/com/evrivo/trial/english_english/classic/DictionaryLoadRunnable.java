/*
 * Runnable that loads entry index through the dictionary's loader; any exception is printed and
 * swallowed, so run returns normally either way.
 */
package com.evrivo.trial.english_english.classic;

final class DictionaryLoadRunnable implements Runnable
{
    final Dictionary dictionary;
    final int index;

    DictionaryLoadRunnable(Dictionary dictionary1, int i)
    {
        super();
        dictionary = dictionary1;
        index = i;
    }

    public final void run()
    {
        try
        {
            dictionary.loader.load(index);
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
