package com.evrivo.engine;

import java.io.InputStream;

/**
 * Stand-in for the dictionary engine: a base whose resources (images, sounds) can be read.
 */
public interface IMultimediaDictionary
{
    InputStream getResourceInputStream(String type, int id) throws sldExceptionResource;
}
