package com.evrivo.flash;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evrivo.engine.sldInfo;
import com.evrivo.engine.sldTree;
import com.evrivo.trial.english_english.classic.Translation;

/**
 * Stand-in for the flash-card app's translator: a Translation that keeps the last article as
 * plain text (without its headword line), cut to a maximum length, instead of publishing a page.
 */
public class TranslatorToText extends Translation
{
    private static String lastText = "";

    private final int maxLength;
    private String word;

    private TranslatorToText(Context context, int maxLength)
    {
        super(context);
        this.maxLength = maxLength;
    }

    public static TranslatorToText create(Context context, int maxLength)
    {
        return new TranslatorToText(context, maxLength);
    }

    /** The plain text of the last article this class translated. */
    public static SpannableStringBuilder getText()
    {
        return new SpannableStringBuilder(lastText);
    }

    public boolean translate(sldInfo info, sldTree tree, char[] text, int part, int length)
    {
        word = info.word;
        return super.translate(info, tree, text, part, length);
    }

    public void end()
    {
        String text = plainText.toString();
        if (word != null && text.startsWith(word + "\n"))
        {
            text = text.substring(word.length() + 1);
        }
        text = text.trim();
        if (text.length() > maxLength)
        {
            text = text.substring(0, maxLength);
        }
        lastText = text;
    }
}
