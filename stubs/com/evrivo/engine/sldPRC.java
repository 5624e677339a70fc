package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: the resource reader a base is opened through. A base is a
 * set of resources, each named by a four-character type and a numeric id.
 */
public interface sldPRC
{
    void open(String dir, String name) throws sldExceptionResource;

    void getResource(sldResource resource, String type, int id) throws sldExceptionResource;

    void close() throws sldExceptionResource;
}
