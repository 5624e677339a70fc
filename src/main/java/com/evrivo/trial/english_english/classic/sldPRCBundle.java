package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.HexUtils;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads resources from a ".prc" asset. The header is 76 bytes, then a 2-byte entry count, then
 * 10-byte entries: 4-byte key, 2-byte id, 4-byte offset.
 */
public class sldPRCBundle
    implements sldPRC
{

    private int entryCount;
    private int fileLength;
    private boolean opened;
    private InputStream assetStream;
    private DataInputStream stream;
    private String fileName;

    /**
     * Returns false when skip makes no progress, such as at end of stream, so a short file is
     * reported instead of looping. A request of zero also returns false, since skip(0) moves
     * nothing.
     */
    private static boolean skipFully(InputStream inputstream, long l)
        throws IOException
    {
        long l1 = 0L;
        do
        {
            long l2 = inputstream.skip(l - l1);
            if (l2 == 0L)
            {
                return false;
            }
            l1 += l2;
        } while (l1 < l);
        return true;
    }

    /**
     * Reads at most 1024 bytes per call and returns true only if exactly i bytes arrived before
     * end of stream.
     */
    private static boolean readFully(byte abyte0[], InputStream inputstream, int i)
        throws IOException
    {
        int j;
        int k;
        j = 0;
        do
        {
          k = inputstream.read(abyte0, j, Math.min(i - j, 1024));
          if (k == -1)
              break;
          j += k;
        } while (j < i);

        if (j == i)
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

    public void getResource(sldResource sldresource, String s, int i)
        throws sldExceptionResource
    {
        int j;
        int k;
        int l;
        int i1;
        // Lookups fail until open has succeeded.
        if (!opened)
        {
            throw new sldExceptionResource(515);
        }
        // The low byte of each of the first four characters packs into one key, so "ABCD" gives
        // 0x41424344.
        j = 0xff & s.charAt(0);
        k = 0xff & s.charAt(1);
        l = 0xff & s.charAt(2);
        i1 = 0xff & s.charAt(3);
        int j1 = (j << 24) + (k << 16) + (l << 8);
        int k1;
        int l1;
        int i2;
        int j2;
        int k2;
        try
        {
            k1 = j1 + i1;
            // Every lookup rescans the table from the start of the asset, which the mark set in
            // open allows.
            stream.reset();
            // skip the header up to the first entry of the resource table
            if (!skipFully(stream, 78L))
            {
                throw new sldExceptionResource(516);
            }
            l1 = 0;
            while (l1 < entryCount)
            {
                i2 = HexUtils.readIntPrc(stream);
                j2 = HexUtils.readShortPrc(stream);
                k2 = HexUtils.readIntPrc(stream);
                // An entry matches only when both its key and its id equal the request.
                if (i2 != k1 || j2 != i)
                {
                    l1++;
                    continue;
                }
                // size is the distance to the next entry's offset, or to the end of the file
                int j3;
                // Offsets 100 and 160 give a size of 60 for the first of those entries.
                if (l1 < -1 + entryCount)
                {
                    HexUtils.readIntPrc(stream);
                    HexUtils.readShortPrc(stream);
                    j3 = -k2 + HexUtils.readIntPrc(stream);
                } else
                {
                    j3 = fileLength - k2;
                }
                // Reset again to jump from the table to the resource data at offset k2.
                stream.reset();
                if (!skipFully(stream, k2))
                {
                    throw new sldExceptionResource(516);
                }
                if (sldresource != null)
                {
                    sldresource.size = j3;
                    // The buffer is reused when it is large enough, so data may be longer than
                    // size.
                    if (sldresource.data == null || sldresource.size > sldresource.data.length)
                    {
                        sldresource.data = new byte[sldresource.size];
                    }
                    if (!readFully(sldresource.data, stream, j3))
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
        // Reached when no entry matches or an IOException occurred.
        throw new sldExceptionResource(516);
    }

    public void open(String s, String s1)
        throws sldExceptionResource
    {
        // The first argument is ignored; the asset name is s1 plus ".prc".
        fileName = (new StringBuilder()).append(s1).append(".prc").toString();
        try
        {
            assetStream = Start.getContext().getAssets().open(fileName);
            stream = new DataInputStream(assetStream);
            // available() serves as both the file length and the mark limit, so reset() can return
            // to the start after any read.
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
            close();
            throw new sldExceptionResource(516);
        }
        // Set only after the header has been read without error.
        opened = true;
        return;
    }
}
