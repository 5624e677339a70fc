package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: a request the engine cannot answer, such as a word index
 * out of range.
 */
public class sldExceptionInternal extends RuntimeException
{
    public sldExceptionInternal(String msg)
    {
        super(msg);
    }
}
