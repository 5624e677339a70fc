/*
 * Tests TranslateActivity, which shows articles in a WebView through loadDataWithBaseURL and
 * handles the links inside them. setUp opens the base as Start does and stores the bundle in
 * Start's static field, which open(String) also reads for the dictionary id. open builds the
 * activity and waits for its first page. Because the translation arrives from another thread,
 * waitForPage polls the shadow WebView for a page other than the previous one. Link clicks are
 * simulated by handing hrefs taken from the page HTML to the WebViewClient, and History and
 * ClientState are checked after each step.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    /**
     * Opens the base as Start does.
     */
    static void loadBase() {
        // load is called directly on the test thread, so the bundle must exist as soon as it
        // returns.
        StartThread thread = new StartThread(RuntimeEnvironment.getApplication(),
                Start.createListeners(RuntimeEnvironment.getApplication(),
                        new Translation(RuntimeEnvironment.getApplication()), false, true));
        thread.load();
        Start.bundle = thread.getBundle();
        assertNotNull(Start.bundle);
    }

    /**
     * Starts the article screen with the intent, lets the web view report finished pages, and
     * waits for the first page.
     */
    static TranslateActivity open(Intent intent) throws InterruptedException {
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        WebView webView = webView(activity);
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // null as previous accepts any page, that is, the first one the view received.
        ShadowWebView.LoadDataWithBaseURL page = waitForPage(activity, null);
        if (!activity.pageLoaded) {
            // The first page came before the callbacks were on: report it as the web view would.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, page.baseUrl);
        }
        return activity;
    }

    static TranslateActivity open(String word) throws InterruptedException {
        return open(new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class)
                .putExtra("word", word).putExtra("dictId", Start.bundle.getMainDictionary().id));
    }

    static WebView webView(TranslateActivity activity) {
        return (WebView) activity.findViewById(R.id.translation);
    }

    /**
     * Waits until the web view got a page other than previous (the translation runs on its own
     * thread), then lets its finished-page callback run.
     */
    static ShadowWebView.LoadDataWithBaseURL waitForPage(TranslateActivity activity,
            ShadowWebView.LoadDataWithBaseURL previous) throws InterruptedException {
        ShadowWebView shadow = shadowOf(webView(activity));
        // Up to 200 rounds of 20 ms; pages are compared by identity, so the previous page object
        // counts as no new page.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            ShadowWebView.LoadDataWithBaseURL page = shadow.getLastLoadDataWithBaseURL();
            if (page != null && page != previous) {
                // A second idle lets the callback posted for the new page run before the caller
                // inspects state.
                ShadowLooper.idleMainLooper();
                return page;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no page shown");
    }

    private static String link(String html, String prefix) {
        // Returns the first href value starting with prefix, quoted so any regex characters in it
        // match literally; it fails with the whole HTML when none is found.
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(html);
        assertTrue(prefix + " in " + html, m.find());
        return m.group(1);
    }

    @Before
    public void setUp() {
        loadBase();
    }

    @Test
    public void showsAnArticleFollowsADictLinkAndGoesBack() throws Exception {
        TranslateActivity activity = open("dog");
        WebView webView = webView(activity);
        ShadowWebView.LoadDataWithBaseURL dog = shadowOf(webView).getLastLoadDataWithBaseURL();
        // Articles load with the base URL fake:/translation, the headword is an h2, and the newest
        // history entry sits at index 0.
        assertEquals("fake:/translation", dog.baseUrl);
        assertTrue(dog.data, dog.data.contains("<h2>dog</h2>"));
        assertTrue(dog.data.contains("A common"));
        assertTrue(activity.pageLoaded);
        assertEquals("dog", History.getInstance().get(0).getWord());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client must take over a dict link by returning true; the next page is house, and
        // history then holds house ahead of dog.
        assertTrue(client.shouldOverrideUrlLoading(webView, link(dog.data, "dict:/1#house")));
        ShadowWebView.LoadDataWithBaseURL house = waitForPage(activity, dog);
        assertTrue(house.data.contains("<h2>house</h2>"));
        assertEquals("house", History.getInstance().get(0).getWord());
        assertEquals("dog", History.getInstance().get(1).getWord());

        // The first back shows dog's page again, with dog cached in ClientState, without
        // finishing; the second back finishes the activity.
        activity.onBackPressed();
        ShadowWebView.LoadDataWithBaseURL back = waitForPage(activity, house);
        assertEquals(dog.data, back.data);
        assertTrue(ClientState.cache.containsKey(ClientState.getCurrentWord()));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With no current word left, a late onPageFinished must still complete without throwing.
        ClientState.setCurrentWord(null);
        client.onPageFinished(webView, "fake:/translation");
    }

    @Test
    public void anAmbiguousWordGoesBackToStartsChoiceAndTheChosenEntryOpens() throws Exception {
        Start start = StartTest.startLoaded();
        // bank has two entries, so the opened activity must finish at once with result code 2, and
        // Start, given that result, offers both in a dialog.
        Utils.openTranslation(start, "bank", start.getDictionary().id);
        Intent request = shadowOf(start).getNextStartedActivity();
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, request).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());

        shadowOf(start).receiveResult(request, 2, null);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("bank (1)", "bank (2)"), Arrays.asList(shadowOf(dialog).getItems()));
        // Choosing the second item must open an article that contains keeps and stays open.
        shadowOf(dialog).clickOnItem(1);
        TranslateActivity chosen = open(shadowOf(start).getNextStartedActivity());
        assertFalse(chosen.isFinishing());
        assertTrue(shadowOf(webView(chosen)).getLastLoadDataWithBaseURL().data.contains("keeps"));
    }

    @Test
    public void imageAndTableLinksOpenWebImage() throws Exception {
        TranslateActivity activity = open("house");
        WebView webView = webView(activity);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // An image: link must start WebImage with the tag img, and WebImage then shows the picture
        // from the app's content provider.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link(html, "image:")));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebImage.class.getName(), intent.getComponent().getClassName());
        assertEquals("img", intent.getStringExtra("tag"));

        WebImage image = Robolectric.buildActivity(WebImage.class, intent).setup().get();
        String page = shadowOf((WebView) image.findViewById(R.id.web_image)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(
                "<img src=\"content://com.evrivo.trial.english_english.classic.provider/IMAG0001\">"));

        TranslateActivity go = open("go");
        WebView goView = webView(go);
        String goHtml = shadowOf(goView).getLastLoadDataWithBaseURL().data;
        // A table: link passes the table's HTML itself in the url extra, with the tag table.
        assertTrue(shadowOf(goView).getWebViewClient().shouldOverrideUrlLoading(goView, link(goHtml, "table:")));
        Intent table = shadowOf(go).getNextStartedActivity();
        assertEquals("table", table.getStringExtra("tag"));
        assertTrue(table.getStringExtra("url").startsWith("<table border=1><tr><td>present</td><td>go</td>"));
    }
}
