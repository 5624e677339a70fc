package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: what an article handed to a listener belongs to.
 * wordIndex and soundId are -1 when there is none.
 */
public class sldInfo
{
    public int dictId;
    public int wordIndex;
    public String word;
    public int soundId;
}
