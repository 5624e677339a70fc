package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: one resource read from a base. The buffer may be longer
 * than size when it is reused.
 */
public class sldResource
{
    public byte[] data;
    public int size;
}
