/*
 * Acts as the engine's translator listener: translate(sldInfo, ...) rebuilds buffer as an HTML
 * page and plainText as the same article without markup, then end() publishes both through
 * ClientState. end() also clears the busy flag and tells the waiting progress once.
 * translate(WordItem) drives this through getDictionary(), which returns null here, so that method
 * needs an override returning a dictionary. setUrls decides whether the favourites and dictionary
 * links appear at the foot of the page.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evrivo.engine.sldInfo;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.engine.sldTree;

import java.net.URLEncoder;

/**
 * Turns the engine's article into the HTML page shown at fake:/translation, and keeps its plain
 * text. Article markup: {dict:WORD}, {link:WORD|LABEL}, {anchor:LABEL}, {img:N}, {b:TEXT},
 * {table:CELL|CELL;CELL|CELL}, {mail:ADDRESS}; lines end with '\n'.
 */
public class Translation implements sldTranslatorListener {

    static final String AUTHORITY = "com.evrivo.trial.english_english.classic.provider";

    private final Context context;
    /**
     * begin() replaces this buffer rather than clearing it, so a buffer handed out earlier by
     * getBuffer keeps the older page.
     */
    private StringBuffer buffer = new StringBuffer();
    public StringBuffer plainText = new StringBuffer();
    private String favoritesUrl;
    private String dictionaryUrl;

    public Translation(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The dictionary that translate(WordItem) reads; the screens' translation has none of its own.
     */
    protected Dictionary getDictionary() {
        return null;
    }

    public void setUrls(String favoritesUrl, String dictionaryUrl) {
        this.favoritesUrl = favoritesUrl;
        this.dictionaryUrl = dictionaryUrl;
    }

    public StringBuffer getBuffer() {
        return buffer;
    }

    public void begin() {
        buffer = new StringBuffer();
        plainText = new StringBuffer();
    }

    /**
     * Publishes the page: it becomes ClientState.translation and goes to the screen whose
     * translation is running.
     */
    public void end() {
        // Both buffers are copied to strings, so a later begin() does not change what was
        // published.
        ClientState.translation = new ClientState.Text(buffer.toString(), plainText.toString());
        ClientState.setBusy(false);
        // The progress is cleared before done() is called, so each progress is told only once.
        Launcher.TranslationProgress progress = ClientState.getProgress();
        if (progress != null) {
            ClientState.setProgress(null);
            progress.done();
        }
    }

    public void appendHead(StringBuffer sb, boolean fitWidth) {
        sb.append("<HTML><HEAD><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">");
        // The width is divided by the density to give CSS pixels: a width of 720 at density 2
        // gives max-width:360px. With fitWidth false or a width of 0, no style is added.
        if (fitWidth && ClientState.getScreenWidth() > 0) {
            sb.append("<style>img{max-width:").append((int) (ClientState.getScreenWidth() / PhoneticRenderer.density))
                    .append("px}</style>");
        }
        sb.append("</HEAD>\n");
    }

    public void appendBodyStart(StringBuffer sb) {
        sb.append("<BODY>\n");
    }

    /**
     * Translates the item in getDictionary() and returns the page.
     */
    public String translate(WordItem item) {
        // The page is returned only if the engine called translate(sldInfo, ...) during this call;
        // otherwise the buffer from the last translation comes back.
        getDictionary().translate(item.getWordIndex());
        return buffer.toString();
    }

    /**
     * Only the first length characters of text are read, and part is ignored; the result is always
     * true.
     */
    public boolean translate(sldInfo info, sldTree tree, char[] text, int part, int length) {
        begin();
        appendHead(buffer, true);
        appendBodyStart(buffer);
        // With no headword there is no heading, no sound link and no footer, only the article.
        if (info.word != null) {
            buffer.append("<h2>").append(TextUtils.htmlEncode(info.word));
            if (info.soundId != -1) {
                // For example, dictId 3 with soundId 12 gives sound:/3?id=12.
                buffer.append(" <a href=\"sound:/").append(info.dictId).append("?id=").append(info.soundId)
                        .append("\">&#9835;</a>");
            }
            buffer.append("</h2>\n");
            plainText.append(info.word).append('\n');
        }
        appendArticle(info.dictId, new String(text, 0, length));
        if (info.word != null) {
            buffer.append("<hr><a href=\"info:/").append(info.dictId).append("#1\">&#9432;</a>");
            if (favoritesUrl != null) {
                // The URL-encoded word is appended directly after favoritesUrl, so that address
                // must end where a word can follow.
                buffer.append(" <a href=\"").append(favoritesUrl).append(encode(info.word)).append("\">&#9733;</a>");
            }
            if (dictionaryUrl != null) {
                buffer.append(" <a href=\"").append(dictionaryUrl).append("\">&#8599;</a>");
            }
        }
        buffer.append("</BODY></HTML>");
        end();
        return true;
    }

    /**
     * Finds each '{' and the first '}' after it; the text between tags goes through appendText. A
     * '{' with no '}' after it ends the scan, and the rest, brace included, is shown as text. Tags
     * do not nest: "{b:{x}}" gives the tag "b:{x" followed by a plain "}".
     */
    private void appendArticle(int dictId, String article) {
        int i = 0;
        while (i < article.length()) {
            int open = article.indexOf('{', i);
            int close = open == -1 ? -1 : article.indexOf('}', open);
            if (close == -1) {
                appendText(article.substring(i));
                break;
            }
            appendText(article.substring(i, open));
            String tag = article.substring(open + 1, close);
            int colon = tag.indexOf(':');
            String name = colon == -1 ? tag : tag.substring(0, colon);
            // A tag without ':' gets an empty value, so "{b}" writes an empty <b></b>.
            String value = colon == -1 ? "" : tag.substring(colon + 1);
            String html = TextUtils.htmlEncode(value);
            if (name.equals("dict")) {
                buffer.append("<a href=\"dict:/").append(dictId).append('#').append(encode(value)).append("\">")
                        .append(html).append("</a>");
                plainText.append(value);
            } else if (name.equals("link")) {
                int bar = value.indexOf('|');
                // "{link:run|sense2}" gives href link:/<dictId>?label=sense2#run with the text
                // "run"; without '|' the label is empty.
                String word = bar == -1 ? value : value.substring(0, bar);
                String label = bar == -1 ? "" : value.substring(bar + 1);
                buffer.append("<a href=\"link:/").append(dictId).append("?label=").append(encode(label)).append('#')
                        .append(encode(word)).append("\">").append(TextUtils.htmlEncode(word)).append("</a>");
                plainText.append(word);
            } else if (name.equals("anchor")) {
                buffer.append("<a name=\"").append(html).append("\"></a>");
            } else if (name.equals("img")) {
                // A non-numeric value makes parseInt throw NumberFormatException, which is not
                // caught here. "{img:26}" gives IMAG001a, because 26 is 1a in hex padded to four
                // digits.
                String resource = String.format("IMAG%04x", Integer.parseInt(value.trim()));
                buffer.append("<a href=\"image://").append(AUTHORITY).append('/').append(resource)
                        .append("\"><img src=\"content://").append(AUTHORITY).append('/').append(resource)
                        .append("\"></a>");
            } else if (name.equals("b")) {
                buffer.append("<b>").append(html).append("</b>");
                plainText.append(value);
            } else if (name.equals("table")) {
                // '|' starts a cell and ';' starts a row, replaced after HTML encoding: "a|b;c|d"
                // gives two rows of two cells. The whole table is also URI-encoded into the
                // table:/ link.
                String table = "<table border=1><tr><td>" + html.replace("|", "</td><td>")
                        .replace(";", "</td></tr><tr><td>") + "</td></tr></table>";
                buffer.append("<a href=\"table:/").append(Uri.encode(table)).append("\">").append(table).append("</a>");
                // The plain text keeps the layout roughly, with cells separated by spaces and each
                // row on its own line.
                plainText.append(value.replace('|', ' ').replace(';', '\n'));
            } else if (name.equals("mail")) {
                buffer.append("<a href=\"mailto:").append(html).append("\">").append(html).append("</a>");
                plainText.append(value);
            } else {
                appendText(article.substring(open, close + 1));
            }
            // Scanning resumes after the '}', so an empty tag "{}" is handled as an unknown tag
            // with an empty name.
            i = close + 1;
        }
    }

    private void appendText(String s) {
        // Newlines become <BR> after encoding, so the article's line breaks survive in HTML while
        // plainText keeps the raw '\n'.
        buffer.append(TextUtils.htmlEncode(s).replace("\n", "<BR>\n"));
        plainText.append(s);
    }

    private static String encode(String s) {
        try {
            // Every Java platform supports UTF-8, so the fallback below only returns the string
            // unchanged.
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
