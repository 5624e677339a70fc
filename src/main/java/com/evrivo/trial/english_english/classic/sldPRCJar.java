/*
 * Serves typed resources from separate app assets, one per resource, instead of a table file. open
 * only records the folder name. getResource builds the asset name from that folder, the
 * four-character type and the id in hex. It then opens the asset through Start.getContext, reads
 * it whole into the given resource and closes it again. close has nothing to release.
 */
package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;

import java.io.IOException;
import java.io.InputStream;

public class sldPRCJar
    implements sldPRC
{

    /**
     * Set by open; getResource throws until then.
     */
    private boolean opened;
    /**
     * Folder prefix ending in '/', put in front of every asset name.
     */
    private String basePath;

    public sldPRCJar()
    {
        opened = false;
    }

    public void close()
    {
    }

    public void getResource(sldResource sldresource, String type, int id)
        throws sldExceptionResource
    {
        if (!opened)
        {
            throw new sldExceptionResource(515);
        }
        String name = basePath + type;
        // append the index as four upper-case hex digits
        int shift = 16;
        // Only the low 16 bits of id are used: for type "ABCD" and id 26, the asset is basePath
        // plus "ABCD001A.BIN".
        do
        {
            // shift goes 12, 8, 4, 0, giving four digits, most significant first.
            shift -= 4;
            int digit = 0xf & id >> shift;
            char c;
            // Digits 10 to 15 become 'A' to 'F', so for 26 the last two digits are '1' and 'A'.
            if (digit < 10)
            {
                c = (char)(digit + '0');
            } else
            {
                c = (char)(digit + 'A' - 10);
            }
            name += c;
        } while (shift != 0);
        String assetName = name + ".BIN";
        InputStream inputstream=null;
        try
        {
            try {
                // AssetManager.open throws an IOException when the asset is missing, which the
                // catch below turns into an sldExceptionResource.
                inputstream = Start.getContext().getAssets().open(assetName);
                if(inputstream != null)
                {
                    if(sldresource != null)
                    {
                        // The array is reallocated only when it is absent or smaller than the
                        // asset.
                        if(sldresource.data == null || inputstream.available() 
                                > sldresource.data.length) {
                            sldresource.data = new byte[inputstream.available()];
                        }
                        // size comes from available(), and one read must return exactly that many
                        // bytes or the call throws.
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
            // The stream is closed on every path, including the thrown ones; a failing close is
            // only printed.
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
     * dir is ignored and name names the asset folder; nothing is opened here, so this never fails.
     */
    public void open(String dir, String name)
    {
        basePath = name + "/";
        opened = true;
    }


}
