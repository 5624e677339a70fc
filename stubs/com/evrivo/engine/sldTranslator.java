package com.evrivo.engine;

import com.evrivo.sound.SoundData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the dictionary engine: opens a base through an sldPRC and answers from its
 * resources. HEAD 0 holds "key=value" lines, WORD 0 lines "word\tsoundId\tfreq" sorted
 * case-insensitively, ARTC i the article of word i, SOUN n a 4-byte sample rate and PCM16 LE
 * samples, IMAG n an image, INFO n an info text.
 */
public class sldTranslator
    implements IBrandDictionary, IMultimediaDictionary
{
    protected sldPRC prc;
    protected sldTranslatorListener[] listeners;
    protected HashMap<String, String> head;
    protected sldEntry[] entries;

    public void open(String dir, String name, sldTranslatorListener[] listeners, sldPRC prc)
        throws sldExceptionResource
    {
        prc.open(dir, name);
        this.prc = prc;
        this.listeners = listeners;
        head = new HashMap<String, String>();
        for (String line : readText("HEAD", 0).split("\n"))
        {
            int eq = line.indexOf('=');
            if (eq > 0)
            {
                head.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        ArrayList<sldEntry> list = new ArrayList<sldEntry>();
        for (String line : readText("WORD", 0).split("\n"))
        {
            String[] cols = line.split("\t");
            if (cols[0].length() == 0)
            {
                continue;
            }
            sldEntry entry = new sldEntry();
            entry.word = cols[0];
            entry.soundId = cols.length > 1 ? Integer.parseInt(cols[1].trim()) : -1;
            entry.freq = cols.length > 2 ? Integer.parseInt(cols[2].trim()) : 0;
            list.add(entry);
        }
        entries = list.toArray(new sldEntry[list.size()]);
    }

    public void close()
    {
        if (prc != null)
        {
            prc.close();
            prc = null;
        }
    }

    /** Reads one resource whole; sldExceptionResource when it is missing. */
    protected byte[] read(String type, int id)
    {
        if (prc == null)
        {
            throw new sldExceptionResource(515);
        }
        sldResource resource = new sldResource();
        prc.getResource(resource, type, id);
        byte[] data = new byte[resource.size];
        System.arraycopy(resource.data, 0, data, 0, resource.size);
        return data;
    }

    protected String readText(String type, int id)
    {
        return new String(read(type, id), StandardCharsets.UTF_8);
    }

    private String headValue(String key)
    {
        String value = head.get(key);
        return value == null ? "" : value;
    }

    private int headInt(String key)
    {
        try
        {
            return Integer.parseInt(headValue(key));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public IDictionaryInfo getDictionaryInfo()
    {
        return new IDictionaryInfo()
        {
            public int getDictID()
            {
                return getDictId();
            }

            public int getNumberOfWords()
            {
                return sldTranslator.this.getNumberOfWords();
            }

            public String getText(int lang, int field)
            {
                switch (field)
                {
                case 2:
                    return headValue("name");
                case 3:
                    return headValue("shortName");
                case 9:
                    return headValue("author");
                case 10:
                    return headValue("url");
                default:
                    return "";
                }
            }
        };
    }

    public int getDictId()
    {
        return headInt("dictId");
    }

    public int getLanguageFrom()
    {
        return headInt("from");
    }

    public int getLanguageTo()
    {
        return headInt("to");
    }

    public String getVersion()
    {
        return headValue("version");
    }

    public int getNumberOfWords()
    {
        return entries.length;
    }

    /** The base's index of word i of this list; sldExceptionInternal when i is out of range. */
    protected int original(int i)
    {
        if (i < 0 || i >= entries.length)
        {
            throw new sldExceptionInternal("no word " + i);
        }
        return i;
    }

    public sldEntry getEntry(int i)
    {
        return entries[original(i)];
    }

    public String getWord(int i)
    {
        return getEntry(i).word;
    }

    /** The first word not before text, ignoring case; the last word when all are before it. */
    public int findNearest(String text)
    {
        int count = getNumberOfWords();
        for (int i = 0; i < count; i++)
        {
            if (getWord(i).compareToIgnoreCase(text) >= 0)
            {
                return i;
            }
        }
        return count - 1;
    }

    public int findExact(String text)
    {
        int count = getNumberOfWords();
        for (int i = 0; i < count; i++)
        {
            if (getWord(i).equalsIgnoreCase(text))
            {
                return i;
            }
        }
        return -1;
    }

    public int countExact(String text)
    {
        int found = 0;
        int count = getNumberOfWords();
        for (int i = 0; i < count; i++)
        {
            if (getWord(i).equalsIgnoreCase(text))
            {
                found++;
            }
        }
        return found;
    }

    /** Hands the article of word i to listeners[0]. */
    public void translate(int i)
    {
        int index = original(i);
        sldInfo info = new sldInfo();
        info.dictId = getDictId();
        info.wordIndex = index;
        info.word = entries[index].word;
        info.soundId = entries[index].soundId;
        deliver(0, info, readText("ARTC", index), 0);
    }

    /** Info text 0 goes to listeners[2], the others to listeners[1]. */
    public void getInfoText(int id)
    {
        sldInfo info = new sldInfo();
        info.dictId = getDictId();
        info.wordIndex = -1;
        info.word = headValue("name");
        info.soundId = -1;
        deliver(id == 0 ? 2 : 1, info, readText("INFO", id), id);
    }

    private void deliver(int slot, sldInfo info, String text, int part)
    {
        if (listeners != null && slot < listeners.length && listeners[slot] != null)
        {
            char[] chars = text.toCharArray();
            listeners[slot].translate(info, new sldTree(), chars, part, chars.length);
        }
    }

    public SoundData getSound(int soundId)
    {
        byte[] data = read("SOUN", soundId);
        if (data.length < 4)
        {
            throw new sldExceptionResource(514);
        }
        SoundData sound = new SoundData();
        sound.freq = ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | (data[3] & 0xff);
        sound.data = new byte[data.length - 4];
        System.arraycopy(data, 4, sound.data, 0, sound.data.length);
        return sound;
    }

    public InputStream getResourceInputStream(String type, int id)
        throws sldExceptionResource
    {
        return new ByteArrayInputStream(read(type, id));
    }

    /**
     * The words (of this list's numbering) within edit distance max(1, length / 3) of query,
     * ignoring case, that regex accepts (all when regex is null); nearest first, then in list
     * order.
     */
    public int[] fuzzySearch(String query, IRegex regex)
    {
        String q = query.toLowerCase();
        int limit = Math.max(1, q.length() / 3);
        ArrayList<int[]> found = new ArrayList<int[]>();
        int count = getNumberOfWords();
        for (int i = 0; i < count; i++)
        {
            String word = getWord(i);
            int distance = editDistance(q, word.toLowerCase());
            if (distance > limit)
            {
                continue;
            }
            if (regex != null && !regex.wordFound(word.toCharArray(), word.length()))
            {
                continue;
            }
            // insertion keeps the list ordered by distance, and by index within one distance
            int at = found.size();
            while (at > 0 && found.get(at - 1)[1] > distance)
            {
                at--;
            }
            found.add(at, new int[] {i, distance});
        }
        int[] ids = new int[found.size()];
        for (int i = 0; i < ids.length; i++)
        {
            ids[i] = found.get(i)[0];
        }
        return ids;
    }

    /** Levenshtein distance: insertions, deletions and substitutions each cost 1. */
    static int editDistance(String a, String b)
    {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++)
        {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++)
        {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++)
            {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[b.length()];
    }

    /** A view numbering only the given words of this base, in the given order. */
    public sldTranslator filter(int[] originalIds)
    {
        return new sldFilteredTranslator(this, originalIds);
    }
}
