/*
 * Reads the same kind of typed resource table as a file on disk, dir plus name plus ".prc",
 * through a RandomAccessFile. open reads the whole table once. Parallel arrays hold each entry's
 * id, offset and size, and runs of consecutive entries sharing a key become groups in keys and
 * keyIndex. getResource packs the type into a key and looks through the groups with that key for
 * the first entry with the id. It then seeks to that entry's offset and reads its bytes. open must
 * succeed before getResource, and close releases the file.
 */
package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.HexUtils;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class sldPRCFile
    implements sldPRC
{

    /**
     * Number of table entries; ids, offsets and sizes each have this length.
     */
    private int entryCount;
    private int fileLength;
    private boolean opened;
    /**
     * ids, offsets and sizes are indexed by entry number in table order.
     */
    private int ids[];
    /**
     * keyIndex[g] is the entry number where group g starts, and keys[g] is that group's key.
     */
    private int keyIndex[];
    private int keys[];
    private int offsets[];
    private String path;
    private int sizes[];
    /**
     * File pointer right after opening, which is the file's start, so offsets count from byte 0.
     */
    private long dataOffset;
    private File fileObject;
    private RandomAccessFile file;

    /**
     * Moves count bytes forward from the current position; always returns true.
     */
    private boolean seekRelative(long count)
        throws IOException
    {
        file.seek(count + file.getFilePointer());
        return true;
    }

    public sldPRCFile()
    {
        opened = false;
    }

    /**
     * Only the RandomAccessFile is closed; before open it is null and nothing happens.
     */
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
        first = 0xff & type.charAt(0);
        second = 0xff & type.charAt(1);
        third = 0xff & type.charAt(2);
        fourth = 0xff & type.charAt(3);
        // Packs the low bytes of the first four characters high to low, as the bundle reader does:
        // "ABCD" gives 0x41424344.
        int key = (first << 24) + (second << 16) + (third << 8) + fourth;
        try
        {
            int group = 0;
            // Groups are checked in order and the loop does not stop at the first group with the
            // key, so when a key's entries form several runs, later runs are searched too.
            while (group < keys.length)
            {
label0:
                {
                    if (keys[group] != key)
                    {
                        break label0;
                    }
                    // entries of one key run up to the first entry of the next key
                    int start = keyIndex[group];
                    int end;
                    int entry;
                    if (group < -1 + keys.length)
                    {
                        // With keyIndex {0, 2, 3} and 5 entries, group 1 covers entry 2 and group
                        // 2 covers entries 3 and 4.
                        end = keyIndex[group + 1];
                    } else
                    {
                        end = entryCount;
                    }
                    // Within a group, the first entry with that id wins.
                    for (entry = start; entry < end; entry++)
                    {
                        if (ids[entry] != id)
                        {
                            continue;
                        }
                        // Seeking to dataOffset and then moving offsets[entry] forward lands at
                        // their sum.
                        file.seek(dataOffset);
                        seekRelative(offsets[entry]);
                        if (sldresource != null)
                        {
                            sldresource.size = sizes[entry];
                            // An existing array that is long enough is reused, so size, not
                            // data.length, marks the resource's end.
                            if (sldresource.data == null || sldresource.size > sldresource.data.length)
                            {
                                sldresource.data = new byte[sldresource.size];
                            }
                            // readFully throws EOFException if the file ends first; it is caught
                            // below and ends in the sldExceptionResource.
                            file.readFully(sldresource.data, 0, sizes[entry]);
                        }
                        return;
                    }

                }
                group++;
            }
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        // Reached when no group and id match, or after an IOException.
        throw new sldExceptionResource(516);
    }

    public void open(String dir, String name)
        throws sldExceptionResource
    {
        String folder;
        // A separator is added only when it is missing: "/data" and "/data/" both give "/data/"
        // plus name plus ".prc".
        if (dir.endsWith("/"))
        {
            folder = dir;
        } else
        {
            folder = dir + "/";
        }
        path = folder + name + ".prc";
        fileObject = new File(path);
        try
        {
            file = new RandomAccessFile(fileObject, "r");
            // The length is cast to int; it is the end of the last resource.
            fileLength = (int)file.length();
            dataOffset = file.getFilePointer();
            // The entry count sits after a 76-byte header, as in the bundle reader.
            seekRelative(76L);
            entryCount = HexUtils.readShortPrc(file);
            ids = new int[entryCount];
            offsets = new int[entryCount];
            sizes = new int[entryCount];
            ArrayList<Integer> groupKeys = new ArrayList<Integer>(10);
            ArrayList<Integer> groupStarts = new ArrayList<Integer>(10);
            // The entry == 0 test starts the first group even when the first key equals the start
            // value -1.
            int lastKey = -1;
            for (int entry = 0; entry < entryCount; entry++)
            {
                int key = HexUtils.readIntPrc(file);
                // A new group starts whenever the key changes: keys A, A, B, A give groups (A, 0),
                // (B, 2) and (A, 3).
                if (entry == 0 || key != lastKey)
                {
                    groupKeys.add(key);
                    groupStarts.add(entry);
                    lastKey = key;
                }
                ids[entry] = HexUtils.readShortPrc(file);
                offsets[entry] = HexUtils.readIntPrc(file);
                // An entry's size is known only once the next offset is read: offsets 100 and 250
                // give sizes[0] = 150.
                if (entry > 0)
                {
                    sizes[entry - 1] = offsets[entry] - offsets[entry - 1];
                }
            }

            // The last entry runs to the end of the file; with zero entries every array stays
            // empty and each getResource call throws.
            if (entryCount > 0)
            {
                sizes[-1 + entryCount] = fileLength - offsets[-1 + entryCount];
            }
            // The lists are copied into int arrays for getResource.
            keys = new int[groupKeys.size()];
            keyIndex = new int[groupKeys.size()];
            for (int group = 0; group < keys.length; group++)
            {
                keys[group] = groupKeys.get(group);
                keyIndex[group] = groupStarts.get(group);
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
            // On a read error the file opened so far is closed before throwing.
            close();
            throw new sldExceptionResource(516);
        }
        opened = true;
        return;
    }
}
