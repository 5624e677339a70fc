/*
 * An IRegex that accepts every word: wordFound returns true whatever characters or count it gets.
 */
package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.IRegex;

final class AcceptAllRegex
    implements IRegex
{
    final Dictionary dictionary;

    AcceptAllRegex(Dictionary dictionary1)
    {
        super();
        dictionary = dictionary1;
    }

    public final boolean wordFound(char ac[], int i)
    {
        return true;
    }
}
