/*
 * WebViewClient for the translation window that routes in-page links by scheme and keeps word
 * history and labels in step with page loads. Each page start reports the page hidden. When the
 * translation page finishes, it is reported shown, and then either a label is applied by reloading
 * with it as the fragment, or the current word is added to history when the window is at position
 * 0. Links with the dict, link and info schemes go through window.translator; sound plays audio;
 * image and table open WebImage; mailto opens a mail composer; and http shows registration or
 * opens WindowBuy.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.util.List;

final class WindowTranslateWebClient extends WebViewClient {
    final WindowTranslate window;

    WindowTranslateWebClient(WindowTranslate windowTranslate) {
        window = windowTranslate;
    }

    /**
     * pendingLabel is read by onPageFinished when the next translation page finishes loading.
     */
    private void setPendingWord(String label) {
        window.pendingLabel = label;
    }

    private void showTranslation(String word, boolean isLeftColumn, int dictId) {
        // State is saved and history is cut back to the current position before translating, so a
        // link followed from an earlier entry drops the entries after it.
        window.saveState();
        window.history.trimTo(window.historyPosition);
        WindowTranslate.resetHistoryPosition(window);
        window.translator.translate(word, dictId, isLeftColumn);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Only the translation page is handled here. The reload with a label fragment has the same
        // prefix, so it passes through this branch again.
        if (url.startsWith("fake:/translation")) {
            if (window.pageListener != null) {
                window.pageListener.onShown();
            }
            WordItem item = ClientState.getCurrentWord();
            // A pending label wins. Otherwise a label stored on the current word is reused unless
            // ignoreLabel is set.
            if (window.pendingLabel != null || (item != null && item.hasLabel() && !window.ignoreLabel)) {
                if (window.pendingLabel != null) {
                    // The pending label is stored on the current word.
                    item.setLabel(window.pendingLabel);
                } else {
                    window.pendingLabel = item.getLabel();
                    WindowTranslate.setLabelShown(window);
                }
                window.webView.loadUrl("fake:/translation#" + window.pendingLabel);
                // The label is cleared as soon as the reload is requested.
                window.pendingLabel = null;
            } else if (item != null && window.historyPosition == 0) {
                window.history.add(item);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        if (window.pageListener != null) {
            window.pageListener.onHidden();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Every scheme except table calls onNavigate, including mailto and http.
        if (!scheme.equals("table")) {
            WindowTranslate.onNavigate();
        }
        List<String> pathSegments = uri.getPathSegments();
        // The first path segment is the dictionary id; for example, a first segment of 7 gives 7.
        // A missing or non-numeric segment leaves it at 0.
        int dictId = 0;
        try {
            dictId = Integer.parseInt(pathSegments.get(0));
        } catch (Exception e) {
        }
        boolean leftColumn;
        if (scheme.equals("dict")) {
            String queryParameter = uri.getQueryParameter("lang");
            // leftColumn is true only when lang parses to 1 and its text is exactly "1". With
            // lang=01 the number parses to 1 but the string test fails, so leftColumn stays false.
            leftColumn = queryParameter != null && Integer.valueOf(queryParameter).intValue() == 1 ? queryParameter.equals(String.valueOf(1)) : false;
            // The fragment holds the URL-encoded word to translate.
            showTranslation(URLDecoder.decode(uri.getFragment()), leftColumn, dictId);
            return true;
        } else if (scheme.equals("sound")) {
            // The sound id comes from the "id" query parameter and must be numeric.
            window.translator.playSound(dictId, Integer.parseInt(uri.getQueryParameter("id")), null);
            return true;
        } else if (scheme.equals("link")) {
            // Unlike dict, link records a label for onPageFinished and always passes false as the
            // column flag.
            setPendingWord(uri.getQueryParameter("label"));
            showTranslation(URLDecoder.decode(uri.getFragment()), false, dictId);
            return true;
        } else if (scheme.equals("info")) {
            setPendingWord(uri.getQueryParameter("label"));
            // Unlike dict and link, info does not save state or trim history; it only resets the
            // position before showing the fragment's info.
            WindowTranslate.resetHistoryPosition(window);
            window.translator.showInfo(dictId, uri.getFragment());
            return true;
        } else if (scheme.equals("image")) {
            Intent intent = new Intent(window.activity, WebImage.class);
            intent.putExtra("tag", "img");
            // The image address is rebuilt as http, keeping the original authority and the
            // still-encoded path.
            intent.putExtra("url", new Uri.Builder().scheme("http").encodedAuthority(uri.getAuthority()).encodedPath(uri.getPath()).build().toString());
            window.activity.startActivity(intent);
            return true;
        } else if (scheme.equals("table")) {
            Intent intent = new Intent(window.activity, WebImage.class);
            intent.putExtra("tag", "table");
            // For a table, only the path without its leading slash is passed on.
            intent.putExtra("url", uri.getPath().substring(1));
            window.activity.startActivity(intent);
            return true;
        } else if (scheme.equals("mailto")) {
            // ACTION_SENDTO with the mailto URI lets the system pick a mail app.
            window.activity.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
            return true;
        } else if (!scheme.equals("http")) {
            // Returning false for any other scheme lets the WebView load the address itself.
            return false;
        } else {
            // An http link whose authority is "Registration" shows the registration dialog. Any
            // other http link opens WindowBuy with the decoded URL.
            if (uri.getAuthority().equals("Registration")) {
                DialogUtils dialogUtils = DialogUtils.getInstance();
                dialogUtils.setActivity(window.activity);
                dialogUtils.showRegistration();
            } else {
                WindowBuy.open(window.activity, URLDecoder.decode(url));
            }
            return true;
        }
    }
}
