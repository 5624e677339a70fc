package com.evrivo.engine;

/**
 * Stand-in for the dictionary engine: receives the text the engine produces. For an article,
 * text holds its markup, part is 0 and length the number of characters.
 */
public interface sldTranslatorListener
{
    boolean translate(sldInfo info, sldTree tree, char[] text, int part, int length);
}
