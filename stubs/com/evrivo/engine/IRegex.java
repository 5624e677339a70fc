package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: a filter that decides which words a search may return.
 */
public interface IRegex
{
    boolean wordFound(char[] word, int length);
}
