package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.HexUtils;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Reads a ".prc" file from the file system; open loads the whole entry table into arrays so
 * lookups only seek and read data.
 */
public class sldPRCFile
    implements sldPRC
{

    private int entryCount;
    private int fileLength;
    private boolean opened;
    private int ids[];
    private int keyIndex[];
    private int keys[];
    private int offsets[];
    private String path;
    private int sizes[];
    private long dataOffset;
    private File fileObject;
    private RandomAccessFile file;

    /**
     * Moves l bytes forward from the current position; always returns true.
     */
    private boolean seekRelative(long l)
        throws IOException
    {
        file.seek(l + file.getFilePointer());
        return true;
    }

    public sldPRCFile()
    {
        opened = false;
    }

    public void close()
        throws sldExceptionResource
    {
        try
        {
            if (file != null)
            {
                file.close();
            }
        }
        catch (IOException ioexception)
        {
            throw new sldExceptionResource(517);
        }
    }

    public void getResource(sldResource sldresource, String s, int i)
        throws sldExceptionResource
    {
        int j;
        int k;
        int l;
        int i1;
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
        int j1 = (j << 24) + (k << 16) + (l << 8) + i1;
        try
        {
            int k1 = 0;
            // Groups are scanned in order; a key that occurs in two separate runs has two groups,
            // and both are searched.
            while (k1 < keys.length)
            {
label0:
                {
                    if (keys[k1] != j1)
                    {
                        break label0;
                    }
                    // entries of one key run up to the first entry of the next key
                    int l1 = keyIndex[k1];
                    int i2;
                    int j2;
                    if (k1 < -1 + keys.length)
                    {
                        i2 = keyIndex[k1 + 1];
                    } else
                    {
                        i2 = entryCount;
                    }
                    // Within a group, the first entry with id i wins.
                    for (j2 = l1; j2 < i2; j2++)
                    {
                        if (ids[j2] != i)
                        {
                            continue;
                        }
                        // Seeking from dataOffset makes the stored offset absolute within the
                        // file.
                        file.seek(dataOffset);
                        seekRelative(offsets[j2]);
                        if (sldresource != null)
                        {
                            sldresource.size = sizes[j2];
                            // The buffer is reused when it is large enough, so data may be longer
                            // than size.
                            if (sldresource.data == null || sldresource.size > sldresource.data.length)
                            {
                                sldresource.data = new byte[sldresource.size];
                            }
                            file.readFully(sldresource.data, 0, sizes[j2]);
                        }
                        return;
                    }

                }
                k1++;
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
        String s2;
        // A separator is added only when it is missing: "/data" and "/data/" both give "/data/"
        // plus s1 plus ".prc".
        if (s.endsWith("/"))
        {
            s2 = s;
        } else
        {
            s2 = (new StringBuilder()).append(s).append("/").toString();
        }
        path = (new StringBuilder()).append(s2).append(s1).append(".prc").toString();
        fileObject = new File(path);
        try
        {
            file = new RandomAccessFile(fileObject, "r");
            fileLength = (int)file.length();
            // A newly opened file's pointer is 0, so dataOffset is 0 and offsets count from the
            // start of the file.
            dataOffset = file.getFilePointer();
            seekRelative(76L);
            entryCount = HexUtils.readShortPrc(file);
            ids = new int[entryCount];
            offsets = new int[entryCount];
            sizes = new int[entryCount];
            ArrayList arraylist = new ArrayList(10);
            ArrayList arraylist1 = new ArrayList(10);
            // Consecutive entries with the same key form one group: keys holds each group's key
            // and keyIndex its first entry. Keys A, A, B give keys [A, B] and keyIndex [0, 2].
            int i = -1;
            for (int j = 0; j < entryCount; j++)
            {
                int k = HexUtils.readIntPrc(file);
                if (j == 0 || k != i)
                {
                    arraylist.add(new Integer(k));
                    arraylist1.add(new Integer(j));
                    i = k;
                }
                ids[j] = HexUtils.readShortPrc(file);
                offsets[j] = HexUtils.readIntPrc(file);
                if (j > 0)
                {
                    // Each size is the gap to the next offset: offsets 100 and 160 give 60 for the
                    // earlier entry.
                    sizes[j - 1] = offsets[j] - offsets[j - 1];
                }
            }

            // The last entry runs to the end of the file.
            if (entryCount > 0)
            {
                sizes[-1 + entryCount] = fileLength - offsets[-1 + entryCount];
            }
            keys = new int[arraylist.size()];
            keyIndex = new int[arraylist.size()];
            for (int l = 0; l < keys.length; l++)
            {
                keys[l] = ((Integer)arraylist.get(l)).intValue();
                keyIndex[l] = ((Integer)arraylist1.get(l)).intValue();
            }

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
        // Set only after the whole table has been loaded.
        opened = true;
        return;
    }
}
