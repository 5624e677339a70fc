/*
 * Reads typed resources from a single app asset, name plus ".prc", whose header is followed by an
 * entry count and a table of entries. Each entry is read as a key, an id and a data offset. open
 * must run first: it opens the asset, marks its start with the whole length as mark limit, and
 * reads the count. Each getResource call resets to that mark and scans the table from the top for
 * the entry matching the packed type key and id. It takes the size from the next entry's offset or
 * the file length, then jumps to the data and reads it.
 */
package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.HexUtils;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class sldPRCBundle
    implements sldPRC
{

    /**
     * Number of table entries, read by open.
     */
    private int entryCount;
    /**
     * Stream length from available() right after the asset is opened; it is the mark limit and the
     * end of the last resource.
     */
    private int fileLength;
    /**
     * Set only at the end of a successful open; getResource throws while it is false.
     */
    private boolean opened;
    private InputStream assetStream;
    private DataInputStream stream;
    private String fileName;

    /**
     * skip may move fewer bytes than asked, so this repeats until count bytes are skipped; for a
     * count of 78, skips of 50 then 28 give true. A skip of 0, as at end of stream, stops with
     * false.
     */
    private static boolean skipFully(InputStream inputstream, long count)
        throws IOException
    {
        long skipped = 0L;
        do
        {
            long skippedNow = inputstream.skip(count - skipped);
            if (skippedNow == 0L)
            {
                return false;
            }
            skipped += skippedNow;
        } while (skipped < count);
        return true;
    }

    /**
     * Reads at most 1024 bytes per call and returns true only if exactly length bytes arrived
     * before end of stream.
     */
    private static boolean readFully(byte buffer[], InputStream inputstream, int length)
        throws IOException
    {
        // For length 2500 the reads ask for 1024, 1024 and 452 bytes.
        int total;
        int count;
        total = 0;
        do
        {
          count = inputstream.read(buffer, total, Math.min(length - total, 1024));
          if (count == -1)
              break;
          total += count;
        } while (total < length);

        if (total == length)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public sldPRCBundle()
    {
        opened = false;
    }

    /**
     * Closing the DataInputStream also closes the asset stream it wraps. Without a stream nothing
     * happens, and an IOException becomes an sldExceptionResource.
     */
    public void close()
        throws sldExceptionResource
    {
        if (stream != null)
        {
            try
            {
                stream.close();
                return;
            }
            catch (IOException ioexception)
            {
                throw new sldExceptionResource(517);
            }
        } else
        {
            return;
        }
    }

    public void getResource(sldResource sldresource, String type, int id)
        throws sldExceptionResource
    {
        int first;
        int second;
        int third;
        int fourth;
        if (!opened)
        {
            throw new sldExceptionResource(515);
        }
        // type needs at least four characters; only the low byte of each is kept, packed high to
        // low, so "ABCD" gives 0x41424344.
        first = 0xff & type.charAt(0);
        second = 0xff & type.charAt(1);
        third = 0xff & type.charAt(2);
        fourth = 0xff & type.charAt(3);
        int keyHigh = (first << 24) + (second << 16) + (third << 8);
        int key;
        int entry;
        int entryKey;
        int entryId;
        int offset;
        try
        {
            key = keyHigh + fourth;
            // Back to the mark set in open, the asset's start; this works after reading anywhere
            // in the file because the mark limit is the whole length.
            stream.reset();
            // skip the header up to the first entry of the resource table
            if (!skipFully(stream, 78L))
            {
                throw new sldExceptionResource(516);
            }
            entry = 0;
            // The table is scanned in order on every call, so the first entry with both key and id
            // wins.
            while (entry < entryCount)
            {
                entryKey = HexUtils.readIntPrc(stream);
                entryId = HexUtils.readShortPrc(stream);
                offset = HexUtils.readIntPrc(stream);
                if (entryKey != key || entryId != id)
                {
                    entry++;
                    continue;
                }
                // size is the distance to the next entry's offset, or to the end of the file
                int size;
                // Any entry but the last has a successor, whose key and id are read past to reach
                // its offset: offsets 1000 and 1400 give size 400.
                if (entry < -1 + entryCount)
                {
                    HexUtils.readIntPrc(stream);
                    HexUtils.readShortPrc(stream);
                    size = -offset + HexUtils.readIntPrc(stream);
                } else
                {
                    size = fileLength - offset;
                }
                // Reset again to jump from the table to the resource data at that offset.
                stream.reset();
                if (!skipFully(stream, offset))
                {
                    throw new sldExceptionResource(516);
                }
                // With a null resource the entry is only located, and the method returns without
                // reading.
                if (sldresource != null)
                {
                    sldresource.size = size;
                    // An existing array at least size long is reused, so data may be longer than
                    // the resource and size marks its end.
                    if (sldresource.data == null || sldresource.size > sldresource.data.length)
                    {
                        sldresource.data = new byte[sldresource.size];
                    }
                    if (!readFully(sldresource.data, stream, size))
                    {
                        throw new sldExceptionResource(516);
                    }
                }
                return;
            }
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        // Reached when no entry matches, and after an IOException during the scan.
        throw new sldExceptionResource(516);
    }

    public void open(String dir, String name)
        throws sldExceptionResource
    {
        // The first argument is ignored; the asset name is name plus ".prc".
        fileName = name + ".prc";
        try
        {
            // The asset comes through the context returned by Start.getContext.
            assetStream = Start.getContext().getAssets().open(fileName);
            stream = new DataInputStream(assetStream);
            fileLength = stream.available();
            stream.mark(fileLength);
            // the entry count is stored after the 76-byte header
            if (!skipFully(stream, 76L))
            {
                throw new sldExceptionResource(516);
            }
            entryCount = HexUtils.readShortPrc(stream);
        }
        catch (SecurityException securityexception)
        {
            securityexception.printStackTrace();
            throw new sldExceptionResource(516);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            // On a read error the stream opened so far is closed before throwing.
            close();
            throw new sldExceptionResource(516);
        }
        // opened becomes true only after the count was read without error.
        opened = true;
        return;
    }
}
