package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: one headword of the word list. soundId is -1 when the
 * word has no recording.
 */
public class sldEntry
{
    public String word;
    public int soundId;
    public int freq;
}
