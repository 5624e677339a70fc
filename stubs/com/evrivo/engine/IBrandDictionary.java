package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: a base that carries info texts (0 about the engine,
 * 1 about the dictionary), handed to the listeners like an article.
 */
public interface IBrandDictionary
{
    void getInfoText(int id);
}
