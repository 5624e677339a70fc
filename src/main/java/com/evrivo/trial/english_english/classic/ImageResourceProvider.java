/*
 * Opens dictionary images by resource name for engines that implement IMultimediaDictionary. A
 * name such as "ABCD1F" splits into type "ABCD" and index 0x1F, which is 31. When the engine is
 * another kind, or the lookup throws sldExceptionResource, the result is null. The MIME type is
 * fixed.
 */
package com.evrivo.trial.english_english.classic;

import com.evrivo.engine.IMultimediaDictionary;
import com.evrivo.engine.sldExceptionResource;

import java.io.InputStream;

final class ImageResourceProvider
    implements IResourceProvider
{
    final Dictionary dictionary;

    ImageResourceProvider(Dictionary dictionary)
    {
        this.dictionary = dictionary;
    }

    public final InputStream openResource(String s)
    {
        // Only sldExceptionResource is caught; a name shorter than four characters or a tail that
        // is not hex makes substring or parseInt throw out of openResource.
        if (dictionary.engine instanceof IMultimediaDictionary)
        {
            try
            {
                // first four characters are the resource type, the rest is the hex index
                return ((IMultimediaDictionary)dictionary.engine).getResourceInputStream(s.substring(0, 4), Integer.parseInt(s.substring(4), 16));
            }
            catch (sldExceptionResource sldexceptionresource)
            {
                sldexceptionresource.printStackTrace();
            }
        }
        return null;
    }

    public final String getMimeType()
    {
        return "image/jpg";
    }
}
