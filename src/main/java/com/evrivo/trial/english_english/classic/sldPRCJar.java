package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Each resource is a separate asset named basePath plus type plus four hex digits plus ".BIN".
 */
public class sldPRCJar
    implements sldPRC
{

    private boolean opened;
    private String basePath;

    public sldPRCJar()
    {
        opened = false;
    }

    /**
     * Nothing to release, since each getResource closes its own stream.
     */
    public void close()
    {
    }

    public void getResource(sldResource sldresource, String s, int j)
        throws sldExceptionResource
    {
        if (!opened)
        {
            throw new sldExceptionResource(515);
        }
        String s1 = (new StringBuilder()).append(basePath).append(s).toString();
        // append the index as four upper-case hex digits
        int i = 16;
        // Only the low 16 bits of j are used: for s "ABCD" and j 26, the asset is basePath plus
        // "ABCD001A.BIN".
        do
        {
            i -= 4;
            int k = 0xf & j >> i;
            char c;
            if (k < 10)
            {
                c = (char)(k + 48);
            } else
            {
                c = (char)((k + 65) - 10);
            }
            s1 = (new StringBuilder()).append(s1).append(c).toString();
        } while (i != 0);
        String s2 = (new StringBuilder()).append(s1).append(".BIN").toString();
        InputStream inputstream=null;
        try
        {
            try {
                inputstream = Start.getContext().getAssets().open(s2);
                if(inputstream != null)
                {
                    if(sldresource != null)
                    {
                        // available() is taken as the whole asset size, and one read must return
                        // all of it or the lookup fails.
                        if(sldresource.data == null || inputstream.available() 
                                > sldresource.data.length) {
                            sldresource.data = new byte[inputstream.available()];
                        }
                        sldresource.size = inputstream.available();
                        if(inputstream.read(sldresource.data, 0, sldresource.size) 
                                != sldresource.size) {
                            throw new sldExceptionResource(514);
                        }
                    }
                } else {
                    if(sldresource != null)
                    {
                        sldresource.size = 0;
                    }
                    throw new sldExceptionResource(516);
                }
            }
            catch (IOException ioexception)
            {
                throw new sldExceptionResource(514);
            }
        } finally {
            // The stream is closed on every path, including failures.
            if(inputstream != null) {
                try {
                    inputstream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * s is ignored and s1 names the asset folder; nothing is opened here, so this never fails.
     */
    public void open(String s, String s1)
    {
        basePath = (new StringBuilder()).append(s1).append("/").toString();
        opened = true;
    }


}
