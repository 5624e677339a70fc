/*
 * Builds the HTML for an about page from one string resource and keeps a plain-text copy of it.
 * translate picks the text resource from two Start flags and scans it character by character. Each
 * "$Name$" marker becomes a link whose target and label depend on the name's first letter, a
 * newline becomes <BR>, and every other character becomes a numeric entity. The plain copy in
 * plainText replaces the four known markers with their labels. The work is wrapped between begin
 * and end around the buffer from getBuffer.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;

import com.evrivo.engine.sldInfo;
import com.evrivo.engine.sldTree;

final class AboutPageTranslation extends Translation
{

    public AboutPageTranslation(Context context)
    {
        super(context);
    }

    /**
     * Apart from part, the arguments are not read; the page comes only from resources and Start
     * settings.
     */
    public final boolean translate(sldInfo info, sldTree tree, char text[], int part, int length)
    {
        // Only the first call, with part 0, builds the page; other values return true without
        // output.
        if (part == 0)
        {
            begin();
            StringBuffer stringbuffer = getBuffer();
            appendHead(stringbuffer, true);
            appendBodyStart(stringbuffer);
            stringbuffer.append("<FONT Size=5>\n");
            stringbuffer.append("<div align=center>\n");
            boolean storeLink = Start.useStoreLink(getContext());
            boolean alternate = Start.useAlternateAbout(getContext());
            int textId;
            int pos;
            int nameLength;
            char chars[];
            String about;
            String label;
            // The store flag is checked first, so when both flags are set the store text is used.
            if (storeLink)
            {
                textId = R.string.about_text_store;
            } else
            if (alternate)
            {
                textId = R.string.about_text_alternate;
            } else
            {
                textId = R.string.about_text;
            }
            about = ResourseApp.getString(getContext(), textId);
            // The copy gets a trailing '\0' so the scan below can stop on it instead of checking
            // the length; a '\0' inside the string would end the page there.
            chars = new char[1 + about.length()];
            about.getChars(0, about.length(), chars, 0);
            chars[about.length()] = '\0';
            // "$Name$" markers become links, every other character is written as an entity
            pos = 0;
            nameLength = 0;
            // inLink is true between an opening '$' and the '$' that closes the same marker.
            boolean inLink = false;
            label = "";
            while (chars[pos] != '\0') 
            {
                if (chars[pos] == '$')
                {
                    // A '$' met while a link is open closes it, because the marker's letters were
                    // already skipped when the label was written.
                    if (inLink)
                    {
                        stringbuffer.append("</a>");
                        inLink = false;
                        pos++;
                        continue;
                    }
                    pos += 1;
                    stringbuffer.append("<a href=\"");
                    String href;
                    // Only the first letter after '$' is looked at, so the rest of the name is not
                    // checked; nameLength must match the name used in the string for the scan to
                    // land on the closing '$'.
                    switch (chars[pos])
                    {
                    // nameLength is the length of the marker name, so the scan can skip it:
                    // "Registration" has 12 letters.
                    case 'R':
                        label = ResourseApp.getString(getContext(), R.string.registration_label);
                        nameLength = 12;
                        href = "http://Registration/com.evrivo.trial.english_english.classic";
                        break;

                    case 'B':
                        // The buy link follows the same store flag that chose the text.
                        if (storeLink)
                        {
                            href = Start.getStoreLink(getContext()).toString();
                        } else
                        {
                            href = WindowBuy.getBuyUrl(getContext());
                        }
                        label = ResourseApp.getString(getContext(), R.string.buy_label);
                        nameLength = 3;
                        break;

                    case 'S':
                        href = "http://www.vendor.example/support";
                        label = "www.vendor.example/support";
                        nameLength = 7;
                        break;

                    case 'I':
                        label = ResourseApp.getString(getContext(), R.string.info_label);
                        nameLength = 4;
                        href = "Info";
                        break;

                    default:
                        continue;
                    }
                    stringbuffer.append(href);
                    stringbuffer.append("\">");
                    inLink = true;
                }
                // Reached right after a link is opened, with pos on the name's first letter.
                if (inLink)
                {
                    // the link label replaces the marker name
                    stringbuffer.append(label);
                    // For "$Buy$" with pos on 'B', pos moves 2 to 'y', and the pos++ below lands on
                    // the closing '$'.
                    pos += -1 + nameLength;
                } else
                if (chars[pos] == '\n')
                {
                    stringbuffer.append("<BR>");
                } else
                {
                    // Each character is written as a numeric entity, so markup in the string is
                    // not interpreted: '<' becomes "&#60;".
                    stringbuffer.append("&#" + (int) chars[pos] + ";");
                }
                pos++;
            }

            stringbuffer.append("</FONT></BODY></HTML>");
            // The plain text is built apart from the HTML: only the exact markers
            // "$Registration$", "$Buy$", "$Support$" and "$Info$" are replaced, and newlines and
            // other characters stay as they are.
            String plain = about.replace("$Registration$", ResourseApp.getString(getContext(), R.string.registration_label)).replace("$Buy$", ResourseApp.getString(getContext(), R.string.buy_label)).replace("$Support$", "www.vendor.example/support").replace("$Info$", ResourseApp.getString(getContext(), R.string.info_label));
            plainText = new StringBuffer(plain);
            end();
        }
        return true;
    }
}
