package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: the article's structure, which this stand-in does not
 * model; listeners get an empty one.
 */
public class sldTree
{
}
