package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: a resource could not be read. Codes: 514 read failed,
 * 515 base not opened, 516 resource missing, 517 close failed.
 */
public class sldExceptionResource extends RuntimeException
{
    public final int code;

    public sldExceptionResource(int code)
    {
        super("resource error " + code);
        this.code = code;
    }
}
