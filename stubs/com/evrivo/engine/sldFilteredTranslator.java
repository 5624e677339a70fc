package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: a view of an open base that numbers only some of its
 * words (such as the results of a fuzzy search). Word i of the view is word originalIds[i] of
 * the base; resources are read through the base's reader, which the view does not close.
 */
public class sldFilteredTranslator extends sldTranslator
    implements IFilteredDictionary
{
    private final int[] originalIds;

    sldFilteredTranslator(sldTranslator base, int[] originalIds)
    {
        prc = base.prc;
        listeners = base.listeners;
        head = base.head;
        entries = base.entries;
        this.originalIds = originalIds.clone();
    }

    public int getOriginalWordId(int id)
    {
        return original(id);
    }

    protected int original(int i)
    {
        if (i < 0 || i >= originalIds.length || originalIds[i] < 0 || originalIds[i] >= entries.length)
        {
            throw new sldExceptionInternal("no word " + i);
        }
        return originalIds[i];
    }

    public int getNumberOfWords()
    {
        return originalIds.length;
    }

    public void close()
    {
    }
}
