/*
 * Tests the broadcast interface of EvrivoService and ManagerService. A request intent whose action
 * is under the app's package starts the service, and the service answers with a broadcast whose
 * action the test then looks for. ask builds and starts each service through a ServiceController
 * and keeps it in started, so tearDown can destroy all of them. answer drains the service's looper
 * thread and then the main looper, and takes the last broadcast of the wanted action. Errors come
 * back as a string error extra, and the data extra holds the article, name or ids.
 */
package com.evrivo.trial.english_english.classic.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EvrivoServiceTest {

    /**
     * The app's package; request actions and dictionary names are built from it, such as APP +
     * ".GET_ARTICLE" and APP + ".1".
     */
    private static final String APP = "com.evrivo.trial.english_english.classic";

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Every controller created in a test, so tearDown can destroy each one and no service outlives
     * its test.
     */
    private final List<ServiceController<EvrivoService>> started = new ArrayList<ServiceController<EvrivoService>>();

    @After
    public void tearDown() {
        for (ServiceController<EvrivoService> controller : started) {
            controller.destroy();
        }
    }

    /** Starts the intent service as the system does and waits for its handler thread's answer. */
    private Intent ask(Intent request, String answer) {
        ServiceController<EvrivoService> controller = Robolectric.buildService(EvrivoService.class, request);
        started.add(controller);
        // The start id grows with each service started, so ids stay distinct within one test.
        controller.create().startCommand(0, started.size());
        return answer(answer);
    }

    /** The last broadcast of that action, once the service's thread and the main thread are idle. */
    private Intent answer(String answer) {
        // Idles every live looper on a thread named evrivo thread to run queued requests, then the
        // main looper so broadcasts sent meanwhile are delivered.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive() && "evrivo thread".equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent found = null;
        // Keeps the last match, so the newest answer wins when a test has asked more than once.
        for (Intent intent : shadowOf(application).getBroadcastIntents()) {
            if (answer.equals(intent.getAction())) {
                found = intent;
            }
        }
        assertNotNull(answer, found);
        return found;
    }

    private static Intent article(String word, String type) {
        return new Intent(APP + ".GET_ARTICLE").putExtra("word", word).putExtra("contentType", type);
    }

    @Test
    public void allInfoAnswersWithTheDictionarysBundle() {
        Intent answer = ask(new Intent(APP + ".GET_ALL_INFO"), "com.paragon.evrivo.action.RECEIVE_ALL_INFO");
        // One dictionary name, the package plus .1, is listed, and a bundle with the dictionary's
        // details is stored under that name.
        assertEquals(Arrays.asList(APP + ".1"), Arrays.asList(answer.getStringArrayExtra("names")));
        Bundle info = answer.getBundleExtra(APP + ".1");
        assertEquals("English Explanatory Dictionary", info.getString("dictName"));
        assertEquals("En-En", info.getString("shortName"));
        assertEquals(1, info.getInt("dictId"));
        assertEquals(APP, info.getString("action"));
        assertTrue(info.getInt("countArticles") > 10);
    }

    @Test
    public void articleOfAWordAsHtml() {
        Intent answer = ask(article("house", "text/html"), "com.paragon.evrivo.action.RECEIVE_ARTICLE");
        ArrayList<String> data = answer.getStringArrayListExtra("data");
        assertEquals(1, data.size());
        assertTrue(data.get(0), data.get(0).contains("A building where people live."));
        assertTrue(data.get(0).contains("<h2>house"));
    }

    @Test
    public void aFormFoundThroughItsBaseFormAnswersPlainText() {
        String text = ask(article("mice", "text/plain"), "com.paragon.evrivo.action.RECEIVE_ARTICLE")
                .getStringArrayListExtra("data").get(0);
        // mice is answered with mouse's article as plain text, beginning with the headword line.
        assertTrue(text, text.startsWith("mouse\nmouse noun"));
    }

    @Test
    public void unknownWordAnswersItsNeighbours() {
        Intent answer = ask(article("hous", "text/plain"), "com.paragon.evrivo.action.RECEIVE_ARTICLE");
        // An unknown word gives the error "4" and lists neighbouring headwords in data.
        assertEquals("4", answer.getStringExtra("error"));
        assertTrue(answer.getStringArrayListExtra("data").contains("house"));
    }

    @Test
    public void badContentTypeIsError1() {
        Intent answer = ask(article("house", "image/png"), "com.paragon.evrivo.action.RECEIVE_ARTICLE");
        // An unsupported content type gives the error "1".
        assertEquals("1", answer.getStringExtra("error"));
    }

    @Test
    public void articleNameByIdAndOutOfRange() {
        Intent name = ask(new Intent(APP + ".GET_ARTICLE_NAME").putExtra("articleId", 0),
                "com.paragon.evrivo.action.RECEIVE_ARTICLE_NAME");
        assertEquals("animal", name.getStringExtra("data"));
        // Clearing ensures a missing second reply fails the test instead of matching the first
        // name broadcast.
        shadowOf(application).clearBroadcastIntents();
        Intent error = ask(new Intent(APP + ".GET_ARTICLE_NAME").putExtra("articleId", 999),
                "com.paragon.evrivo.action.RECEIVE_ARTICLE_NAME");
        assertEquals("1", error.getStringExtra("error"));
    }

    @Test
    public void findArticlesGivesBothBanks() {
        Intent answer = ask(new Intent(APP + ".FIND_ARTICLES").putExtra("word", "bank"),
                "com.paragon.evrivo.action.RECEIVE_FIND_ARTICLES");
        // bank has entries 1 and 2, returned as an integer list.
        assertEquals(Arrays.asList(1, 2), answer.getIntegerArrayListExtra("data"));
    }

    @Test
    public void managerCollectsTheInfoOfEveryDictionaryApp() {
        ServiceController<ManagerService> manager = Robolectric.buildService(ManagerService.class,
                new Intent("com.paragon.evrivo.action.GET_SERVICES"));
        // The manager asks each dictionary app by starting its GET_ALL_INFO service; the test runs
        // that request itself, then waits for the manager's RECEIVE_SERVICES broadcast that
        // gathers the replies.
        manager.create().startCommand(0, 1);
        Intent request = shadowOf(application).getNextStartedService();
        assertEquals(APP + ".GET_ALL_INFO", request.getAction());

        ask(request, "com.paragon.evrivo.action.RECEIVE_ALL_INFO");
        Intent services = answer("com.paragon.evrivo.action.RECEIVE_SERVICES");
        assertEquals(Arrays.asList(APP + ".1"), Arrays.asList(services.getStringArrayExtra("names")));
        assertEquals("English Explanatory Dictionary", services.getBundleExtra(APP + ".1").getString("dictName"));
        manager.destroy();
    }

    @Test
    public void managerBroadcastIsAnswered() {
        // An ordered GET_MANAGER broadcast must be answered with this package as the manager.
        application.sendOrderedBroadcast(new Intent("com.paragon.evrivo.action.GET_MANAGER"), null);
        assertEquals(APP, answer("com.paragon.evrivo.action.RECEIVE_MANAGER").getStringExtra("manager"));
    }
}
