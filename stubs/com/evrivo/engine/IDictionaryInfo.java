package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: a base's description. getText fields: 2 name, 3 short
 * name, 9 author, 10 web address.
 */
public interface IDictionaryInfo
{
    int getDictID();

    int getNumberOfWords();

    String getText(int lang, int field);
}
