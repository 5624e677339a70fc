package com.evrivo.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the dictionary engine: reads the big-endian numbers of a .prc file. Shorts are
 * unsigned.
 */
public final class HexUtils
{
    private HexUtils()
    {
    }

    public static int readIntPrc(DataInputStream in) throws IOException
    {
        return in.readInt();
    }

    public static int readShortPrc(DataInputStream in) throws IOException
    {
        return in.readUnsignedShort();
    }

    public static int readIntPrc(RandomAccessFile in) throws IOException
    {
        return in.readInt();
    }

    public static int readShortPrc(RandomAccessFile in) throws IOException
    {
        return in.readUnsignedShort();
    }
}
