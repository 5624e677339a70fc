package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: a view numbering only some words of a base.
 */
public interface IFilteredDictionary
{
    int getOriginalWordId(int id);
}
