package com.evrivo.engine;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the dictionary engine's base builder: writes resources as a .prc file (a 76-byte
 * zero header, a 2-byte entry count, 10-byte entries {4-char type, 2-byte id,
 * 4-byte absolute offset}, then the data, all big-endian) or as a folder of TYPE + 4 hex digits
 * + ".BIN" files. main builds the sample base from its readable source, sample-base.txt:
 * java com.evrivo.engine.PrcWriter [source [out.prc]], run from the repository's top.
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

    /** Writes each resource as dir/TYPE + 4 upper-case hex digits + ".BIN", as sldPRCJar reads. */
    public void writeBins(File dir) throws IOException
    {
        dir.mkdirs();
        for (int i = 0; i < types.size(); i++)
        {
            String file = types.get(i) + String.format("%04X", ids.get(i) & 0xffff) + ".BIN";
            FileOutputStream out = new FileOutputStream(new File(dir, file));
            try
            {
                out.write(datas.get(i));
            }
            finally
            {
                out.close();
            }
        }
    }

    /**
     * Builds a base from a readable source. Lines starting with "#" are comments; "== HEAD",
     * "== INFO n" and "== WORD word|soundId|freq" start a text resource whose text is the lines
     * that follow; "== TONE n hz" adds SOUN n, 0.2 s of a sine tone at 8000 Hz; "== DISC n" adds
     * IMAG n, a small PNG of a filled disc. Words are sorted case-insensitively (the source order
     * is kept between equal spellings) and numbered for WORD 0 and ARTC.
     */
    public static PrcWriter sample(File source) throws IOException
    {
        // each section: {kind, argument, text}
        ArrayList<String[]> sections = new ArrayList<String[]>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(source), StandardCharsets.UTF_8));
        try
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (line.startsWith("== "))
                {
                    String[] parts = line.substring(3).trim().split(" ", 2);
                    sections.add(new String[] {parts[0], parts.length > 1 ? parts[1] : "0", null});
                } else if (!line.startsWith("#") && !sections.isEmpty())
                {
                    String[] last = sections.get(sections.size() - 1);
                    last[2] = last[2] == null ? line : last[2] + "\n" + line;
                }
            }
        }
        finally
        {
            reader.close();
        }
        PrcWriter writer = new PrcWriter();
        ArrayList<String[]> words = new ArrayList<String[]>();
        for (String[] section : sections)
        {
            if (section[0].equals("WORD"))
            {
                words.add(section);
            }
        }
        Collections.sort(words, new Comparator<String[]>()
        {
            public int compare(String[] a, String[] b)
            {
                return a[1].split("\\|")[0].compareToIgnoreCase(b[1].split("\\|")[0]);
            }
        });
        StringBuilder list = new StringBuilder();
        for (String[] word : words)
        {
            list.append(word[1].replace('|', '\t')).append('\n');
        }
        for (String[] section : sections)
        {
            if (section[0].equals("HEAD"))
            {
                writer.add("HEAD", 0, utf8(section[2]));
            }
        }
        writer.add("WORD", 0, utf8(list.toString()));
        for (int i = 0; i < words.size(); i++)
        {
            writer.add("ARTC", i, utf8(words.get(i)[2]));
        }
        for (String[] section : sections)
        {
            if (section[0].equals("INFO"))
            {
                writer.add("INFO", Integer.parseInt(section[1]), utf8(section[2]));
            } else if (section[0].equals("TONE"))
            {
                String[] args = section[1].split(" ");
                writer.add("SOUN", Integer.parseInt(args[0]), tone(Integer.parseInt(args[1])));
            } else if (section[0].equals("DISC"))
            {
                writer.add("IMAG", Integer.parseInt(section[1]), disc());
            }
        }
        return writer;
    }

    private static byte[] utf8(String text)
    {
        return (text == null ? "" : text.trim()).getBytes(StandardCharsets.UTF_8);
    }

    /** A 4-byte big-endian sample rate (8000), then 0.2 s of PCM16 LE mono sine at hz. */
    static byte[] tone(int hz)
    {
        int rate = 8000;
        int samples = rate / 5;
        byte[] data = new byte[4 + 2 * samples];
        data[0] = 0;
        data[1] = 0;
        data[2] = (byte) (rate >> 8);
        data[3] = (byte) rate;
        for (int i = 0; i < samples; i++)
        {
            int value = (int) (8000 * Math.sin(2 * Math.PI * hz * i / rate));
            data[4 + 2 * i] = (byte) value;
            data[5 + 2 * i] = (byte) (value >> 8);
        }
        return data;
    }

    /** A 16 x 16 RGB PNG: a blue disc on white. */
    static byte[] disc() throws IOException
    {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++)
        {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++)
            {
                double dx = x - 7.5;
                double dy = y - 7.5;
                boolean inside = dx * dx + dy * dy <= 49;
                raw.write(inside ? 0x20 : 0xff);
                raw.write(inside ? 0x40 : 0xff);
                raw.write(inside ? 0xc0 : 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        while (!deflater.finished())
        {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(ihdr);
        header.writeInt(size);
        header.writeInt(size);
        header.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException
    {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    public static void main(String[] args) throws IOException
    {
        File source = new File(args.length > 0 ? args[0] : "stubs/com/evrivo/engine/sample-base.txt");
        File out = new File(args.length > 1 ? args[1] : "src/main/assets/english.prc");
        out.getParentFile().mkdirs();
        sample(source).write(out);
        System.out.println("wrote " + out + " (" + out.length() + " bytes)");
    }
}
