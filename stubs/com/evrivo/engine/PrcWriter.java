package com.evrivo.engine;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Stand-in for the dictionary engine's base builder: writes resources as a .prc file (a 76-byte
 * zero header, a 2-byte entry count, 10-byte entries {4-char type, 2-byte id,
 * 4-byte absolute offset}, then the data, all big-endian). The sample base in src/main/assets was written with it; its folder english/
 * holds the same resources one a file.
 */
public class PrcWriter
{
    private final ArrayList<String> types = new ArrayList<String>();
    private final ArrayList<Integer> ids = new ArrayList<Integer>();
    private final ArrayList<byte[]> datas = new ArrayList<byte[]>();

    public PrcWriter add(String type, int id, byte[] data)
    {
        if (type.length() != 4)
        {
            throw new IllegalArgumentException("type must have 4 characters: " + type);
        }
        types.add(type);
        ids.add(id);
        datas.add(data);
        return this;
    }

    public void write(OutputStream stream) throws IOException
    {
        DataOutputStream out = new DataOutputStream(stream);
        out.write(new byte[76]);
        out.writeShort(types.size());
        int offset = 78 + 10 * types.size();
        for (int i = 0; i < types.size(); i++)
        {
            out.write(types.get(i).getBytes(StandardCharsets.US_ASCII));
            out.writeShort(ids.get(i));
            out.writeInt(offset);
            offset += datas.get(i).length;
        }
        for (byte[] data : datas)
        {
            out.write(data);
        }
        out.flush();
    }

    public void write(File file) throws IOException
    {
        FileOutputStream out = new FileOutputStream(file);
        try
        {
            write(out);
        }
        finally
        {
            out.close();
        }
    }
}
