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

    private void setPendingWord(String str) {
        window.pendingLabel = str;
    }

    private void showTranslation(String word, boolean isLeftColumn, int dictId) {
        window.saveState();
        window.history.trimTo(window.historyPosition);
        WindowTranslate.resetHistoryPosition(window);
        window.translator.translate(word, dictId, isLeftColumn);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        if (str.startsWith("fake:/translation")) {
            if (window.pageListener != null) {
                window.pageListener.onShown();
            }
            WordItem item = ClientState.getCurrentWord();
            if ((window.pendingLabel != null ? 1 : 0) != 0 || (item != null && item.hasLabel() && !window.ignoreLabel)) {
                if (window.pendingLabel != null) {
                    item.setLabel(window.pendingLabel);
                } else {
                    WindowTranslate windowTranslate = window;
                    windowTranslate.pendingLabel = item.getLabel();
                    WindowTranslate.setLabelShown(window);
                }
                window.webView.loadUrl("fake:/translation#" + window.pendingLabel);
                window.pendingLabel = null;
            } else if (item != null && window.historyPosition == 0) {
                window.history.add(item);
            }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        if (window.pageListener != null) {
            window.pageListener.onHidden();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Uri parse = Uri.parse(str);
        String scheme = parse.getScheme();
        if (!scheme.equals("table")) {
            WindowTranslate.onNavigate();
        }
        List pathSegments = parse.getPathSegments();
        int i = 0;
        try {
            i = Integer.parseInt((String) pathSegments.get(0));
        } catch (Exception e) {
        }
        boolean z;
        if (scheme.equals("dict")) {
            String queryParameter = parse.getQueryParameter("lang");
            z = queryParameter != null && Integer.valueOf(queryParameter).intValue() == 1 ? queryParameter.equals(String.valueOf(1)) : false;
            showTranslation(URLDecoder.decode(parse.getFragment()), z, i);
            return true;
        } else if (scheme.equals("sound")) {
            window.translator.playSound(i, Integer.valueOf(parse.getQueryParameter("id")).intValue(), null);
            return true;
        } else if (scheme.equals("link")) {
            setPendingWord(parse.getQueryParameter("label"));
            showTranslation(URLDecoder.decode(parse.getFragment()), false, i);
            return true;
        } else if (scheme.equals("info")) {
            setPendingWord(parse.getQueryParameter("label"));
            WindowTranslate.resetHistoryPosition(window);
            window.translator.showInfo(i, parse.getFragment());
            return true;
        } else if (scheme.equals("image")) {
            Intent intent = new Intent(window.activity, WebImage.class);
            intent.putExtra("tag", "img");
            intent.putExtra("url", new Uri.Builder().scheme("http").encodedAuthority(parse.getAuthority()).encodedPath(parse.getPath()).build().toString());
            window.activity.startActivity(intent);
            return true;
        } else if (scheme.equals("table")) {
            Intent intent2 = new Intent(window.activity, WebImage.class);
            intent2.putExtra("tag", "table");
            intent2.putExtra("url", parse.getPath().substring(1));
            window.activity.startActivity(intent2);
            return true;
        } else if (scheme.equals("mailto")) {
            window.activity.startActivity(new Intent(Intent.ACTION_SENDTO, parse));
            return true;
        } else if (!scheme.equals("http")) {
            return false;
        } else {
            if (parse.getAuthority().equals("Registration")) {
                DialogUtils dialogUtils = DialogUtils.getInstance();
                dialogUtils.setActivity(window.activity);
                dialogUtils.showRegistration();
            } else {
                WindowBuy.open(window.activity, URLDecoder.decode(str));
            }
            return true;
        }
    }
}
