package com.evrivo.morphology.jni;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the native morphology library: reads a form list, the file dir + name + ".frm"
 * with lines "form\tbase\tformName", and answers which base forms a word form comes from.
 */
public class Native
{
    private HashMap<String, ArrayList<String>> forms;

    /** 0 on success, 1 when the list cannot be read. */
    public int open(String dir, String name)
    {
        HashMap<String, ArrayList<String>> read = new HashMap<String, ArrayList<String>>();
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(dir + name + ".frm"), StandardCharsets.UTF_8));
            try
            {
                String line;
                while ((line = reader.readLine()) != null)
                {
                    String[] cols = line.split("\t");
                    if (cols.length < 3 || line.startsWith("#"))
                    {
                        continue;
                    }
                    String form = cols[0].trim().toLowerCase();
                    ArrayList<String> pairs = read.get(form);
                    if (pairs == null)
                    {
                        pairs = new ArrayList<String>();
                        read.put(form, pairs);
                    }
                    pairs.add(cols[1].trim());
                    pairs.add(cols[2].trim());
                }
            }
            finally
            {
                reader.close();
            }
        }
        catch (IOException e)
        {
            return 1;
        }
        forms = read;
        return 0;
    }

    /** Pairs of base form and form name for the word, or null when it is no listed form. */
    public String[] getBaseForms(String word)
    {
        if (forms == null || word == null)
        {
            return null;
        }
        ArrayList<String> pairs = forms.get(word.toLowerCase());
        return pairs == null ? null : pairs.toArray(new String[pairs.size()]);
    }

    public void close()
    {
        forms = null;
    }
}
