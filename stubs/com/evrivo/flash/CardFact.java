package com.evrivo.flash;

import android.net.Uri;

/**
 * Stand-in for the flash-card app's database: one card, its front (the word) and its back
 * (a text, or a "dict:" address of the article).
 */
public class CardFact
{
    public EntryItem front;
    public EntryItem back;
    public int state;

    public CardFact(EntryItem front, EntryItem back, int state)
    {
        this.front = front;
        this.back = back;
        this.state = state;
    }

    /** One side of a card: a text, an address, or both. */
    public static class EntryItem
    {
        private final Uri uri;
        private final String text;

        public EntryItem(String text)
        {
            this(null, text);
        }

        public EntryItem(Uri uri, String text)
        {
            this.uri = uri;
            this.text = text;
        }

        public boolean hasText()
        {
            return text != null;
        }

        public String getText()
        {
            return text;
        }

        public Uri getUri()
        {
            return uri;
        }
    }
}
