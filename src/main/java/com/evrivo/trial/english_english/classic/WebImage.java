/*
 * Builds a single-item HTML page and loads it into the layout's WebView. For the tag "img" the
 * page holds an img whose source is the content: form of the given address. For any other tag, the
 * "url" extra is inserted as markup as it stands. With no "url" the screen closes at once.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * Shows one picture or table of an article on its own: extra "tag" is "img" or "table", extra
 * "url" the picture's address or the table's text.
 */
public class WebImage extends Activity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_image);
        WebView webView = (WebView) findViewById(R.id.web_image);
        String tag = getIntent().getStringExtra("tag");
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            finish();
            return;
        }
        StringBuffer page = new StringBuffer();
        page.append("<HTML><HEAD><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"></HEAD><BODY>");
        if ("img".equals(tag)) {
            // The link came as http://<authority>/<path>; the picture is served by the provider.
            Uri uri = Uri.parse(url);
            Uri image = new Uri.Builder().scheme("content").encodedAuthority(uri.getEncodedAuthority())
                    .encodedPath(uri.getEncodedPath()).build();
            // Encoding keeps a quote in the address from ending the src attribute.
            page.append("<img src=\"").append(TextUtils.htmlEncode(image.toString())).append("\">");
        } else {
            // Nothing is encoded here: the text becomes part of the page's markup.
            page.append(url);
        }
        page.append("</BODY></HTML>");
        // There is no base URL, and the encoding matches the meta tag written above.
        webView.loadDataWithBaseURL(null, page.toString(), "text/html", "utf-8", null);
    }
}
