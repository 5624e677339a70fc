package com.evrivo.trial.english_english.classic;

import android.content.Context;

import com.evrivo.engine.sldInfo;
import com.evrivo.engine.sldTree;

/**
 * Builds the about page as HTML from one string resource, turning "$Name$" markers into links.
 */
final class AboutPageTranslation extends Translation
{

    public AboutPageTranslation(Context context)
    {
        super(context);
    }

    public final boolean translate(sldInfo sldinfo, sldTree sldtree, char ac[], int i, int j)
    {
        // Only the first call, with i of 0, builds the page; other values return true without
        // output.
        if (i == 0)
        {
            begin();
            StringBuffer stringbuffer = getBuffer();
            appendHead(stringbuffer, true);
            appendBodyStart(stringbuffer);
            stringbuffer.append("<FONT Size=5>\n");
            stringbuffer.append("<div align=center>\n");
            boolean flag = Start.useStoreLink(getContext());
            boolean flag1 = Start.useAlternateAbout(getContext());
            int k;
            int l;
            int i1;
            char ac1[];
            String s;
            String s1;
            // The store link takes priority over the alternate text.
            if (flag)
            {
                k = R.string.about_text_store;
            } else
            if (flag1)
            {
                k = R.string.about_text_alternate;
            } else
            {
                k = R.string.about_text;
            }
            s = ResourseApp.getString(getContext(), k);
            ac1 = new char[1 + s.length()];
            s.getChars(0, s.length(), ac1, 0);
            // The trailing NUL ends the scan loop below.
            ac1[s.length()] = '\0';
            // "$Name$" markers become links, every other character is written as an entity
            l = 0;
            i1 = 0;
            boolean flag2 = false;
            s1 = "";
            while (ac1[l] != '\0') 
            {
                // A '$' either closes the open link or opens a new one chosen by the letter after
                // it.
                if (ac1[l] == '$')
                {
                    if (flag2)
                    {
                        stringbuffer.append("</a>");
                        flag2 = false;
                        l++;
                        continue;
                    }
                    // Only the first letter after '$' selects the link.
                    l += 1;
                    stringbuffer.append("<a href=\"");
                    String s2;
                    switch (ac1[l])
                    {
                    // i1 is the length of the marker name, so the scan can skip the name:
                    // "Registration" has 12 letters.
                    case 'R':
                        s1 = ResourseApp.getString(getContext(), R.string.registration_label);
                        i1 = 12;
                        s2 = "http://Registration/com.evrivo.trial.english_english.classic";
                        break;

                    case 'B':
                        if (flag)
                        {
                            s2 = Start.getStoreLink(getContext()).toString();
                        } else
                        {
                            s2 = WindowBuy.getBuyUrl(getContext());
                        }
                        s1 = ResourseApp.getString(getContext(), R.string.buy_label);
                        i1 = 3;
                        break;

                    case 'S':
                        s2 = "http://www.vendor.example/support";
                        s1 = "www.vendor.example/support";
                        i1 = 7;
                        break;

                    case 'I':
                        s1 = ResourseApp.getString(getContext(), R.string.info_label);
                        i1 = 4;
                        s2 = "Info";
                        break;

                    default:
                        continue;
                    }
                    stringbuffer.append(s2);
                    stringbuffer.append("\">");
                    flag2 = true;
                }
                if (flag2)
                {
                    // the link label replaces the marker name
                    stringbuffer.append(s1);
                    // For "$Buy$" with l on 'B', l moves 2 to 'y', and the l++ below lands on the
                    // closing '$'.
                    l += -1 + i1;
                } else
                if (ac1[l] == '\n')
                {
                    stringbuffer.append("<BR>");
                } else
                {
                    // Each character is written as a numeric entity, so markup in the string is
                    // not interpreted: '<' becomes "&#60;".
                    stringbuffer.append((new StringBuilder()).append("&#").append((int)ac1[l]).append(";").toString());
                }
                l++;
            }

            stringbuffer.append("</FONT></BODY></HTML>");
            // The plain-text copy replaces whole markers with their labels instead of links.
            String s9 = s.replace("$Registration$", ResourseApp.getString(getContext(), R.string.registration_label)).replace("$Buy$", ResourseApp.getString(getContext(), R.string.buy_label)).replace("$Support$", "www.vendor.example/support").replace("$Info$", ResourseApp.getString(getContext(), R.string.info_label));
            plainText = new StringBuffer(s9);
            end();
        }
        return true;
    }
}
