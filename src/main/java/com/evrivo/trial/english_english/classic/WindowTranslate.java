/*
 * Connects TranslateActivity's WebView to the launcher. The constructor installs the web client
 * and the key and long-click listeners, registers this object with the launcher, and records how
 * many History entries already exist. show() loads each finished page on the UI thread and pairs
 * it with its word, saveState() stores that pair in ClientState.cache, and back() walks the shared
 * History from newest to oldest, stopping before the entries of earlier screens. The listeners
 * change historyPosition and ignoreLabel through the static helpers.
 */
package com.evrivo.trial.english_english.classic;

import android.webkit.WebView;

/**
 * The article view of TranslateActivity: a WebView showing the page at fake:/translation, and
 * the walk back through the visited articles.
 */
final class WindowTranslate {

    final TranslateActivity activity;
    /**
     * History comes from getInstance and is shared, so its size at construction marks the entries
     * that belong to earlier screens.
     */
    final History history = History.getInstance();
    /** The history position of the article shown; 0 is the newest. */
    int historyPosition;
    boolean ignoreLabel;
    boolean inputLocked;
    VisibilityListener pageListener;
    String pendingLabel;
    final Launcher translator;
    final WebView webView;
    private CharSequence page;
    private WordItem pageItem;
    /** History entries of earlier screens, the oldest ones: Back does not walk into them. */
    private int olderEntries;

    WindowTranslate(TranslateActivity activity, Launcher launcher) {
        this.activity = activity;
        this.translator = launcher;
        webView = (WebView) activity.findViewById(R.id.translation);
        pageListener = new TranslateVisibilityListener(activity);
        webView.setWebViewClient(new WindowTranslateWebClient(this));
        webView.setOnKeyListener(new WindowTranslateKeyListener(this));
        webView.setOnLongClickListener(new WindowTranslateLongClickListener(this));
        launcher.setTranslationView(this);
        olderEntries = history.size();
    }

    /**
     * Shows the page of the current word; called from any thread.
     */
    void show(final CharSequence html) {
        // The busy flag is cleared at once on the caller's thread, before the page loads.
        ClientState.setBusy(false);
        // The word is read on the caller's thread, so the page pairs with the word that was
        // current when show was called.
        final WordItem item = ClientState.getCurrentWord();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // This applies only to the first page. With 3 older entries whose newest equals
                // this article, olderEntries drops to 2, and that entry counts as this screen's
                // own.
                if (pageItem == null && item != null && olderEntries > 0 && item.equals(history.get(0))) {
                    // The first article is already the newest entry and won't be added again.
                    olderEntries--;
                }
                page = html;
                pageItem = item;
                ignoreLabel = false;
                // The about page links "Info" relative to its address, which makes info:/<dictId>/Info.
                String base = item != null && item.isInfo() ? "info:/" + item.getDictionaryId() + "/"
                        : "fake:/translation";
                // A null html loads an empty page.
                webView.loadDataWithBaseURL(base, html == null ? "" : html.toString(), "text/html", "utf-8", null);
            }
        });
    }

    /**
     * Keeps the page being left, so going back to it is served from the cache.
     */
    void saveState() {
        // Nothing is stored until a page has been shown; the cache key relies on WordItem.equals
        // and hashCode.
        if (page != null && pageItem != null) {
            ClientState.cache.put(pageItem, page);
        }
    }

    /**
     * Shows the article visited before the one shown; false when there is none.
     */
    boolean back() {
        int target = historyPosition;
        // When the entry at the position is the article being shown, it is skipped: position 0
        // holding the current word gives target 1.
        if (target < history.size() && history.get(target).equals(ClientState.getCurrentWord())) {
            target++;
        }
        // With 5 entries of which 3 are older, only positions 0 and 1 can be reached; target 2
        // returns false, and TranslateActivity then finishes.
        if (target >= history.size() - olderEntries) {
            return false;
        }
        // The page being left is cached before the next article is opened.
        saveState();
        historyPosition = target;
        // The article is opened through the launcher rather than loaded here.
        translator.openWord(history.get(target));
        return true;
    }

    /**
     * A link of the page was followed: the word chosen in the list is left.
     */
    static void onNavigate() {
        ClientState.setSelected(false);
    }

    /** Back to the newest history position. */
    static void resetHistoryPosition(WindowTranslate window) {
        window.historyPosition = 0;
    }

    /** The label of the current word has been scrolled to. */
    static void setLabelShown(WindowTranslate window) {
        window.ignoreLabel = true;
    }
}
