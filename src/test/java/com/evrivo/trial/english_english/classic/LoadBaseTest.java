/*
 * Robolectric tests of LoadBase, which downloads the English base in two parts, and of how Start
 * reacts to the base on disk. setUp() starts a local HTTP server that serves files from
 * src/main/assets by request path, and points the load.url setting at it. It also reports external
 * storage as mounted and deletes any earlier english.prc and english.frm. A volatile flag makes
 * the server answer 404 to every request, which drives the failure path. The tests cover the size
 * sum of the chosen parts, a full download ending in STATE_FILE, Start sending an outdated base to
 * LoadBase, and the retry after a failed download.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evrivo.engine.PrcWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoadBaseTest {

    private HttpServer server;
    /**
     * The server's thread reads this flag while the test thread writes it, which is why it is
     * volatile.
     */
    private volatile boolean failing;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build load.url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // The request path, minus its leading slash, names a file under src/main/assets
                // relative to the test run's working directory.
                File file = new File("src/main/assets", exchange.getRequestURI().getPath().substring(1));
                if (failing || !file.isFile()) {
                    // A length of -1 means the 404 response is sent without a body.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        Start.getSettings(RuntimeEnvironment.getApplication()).edit()
            .putString("load.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/")
            .commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = BaseState.getBaseDir(RuntimeEnvironment.getApplication());
        // Removing both files means every test starts with no downloaded base.
        new File(dir, "english.prc").delete();
        new File(dir, "english.frm").delete();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(LoadBase base, int id) {
        base.findViewById(id).performClick();
        idle();
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    private static boolean waitFor(Condition condition) throws InterruptedException {
        // 400 rounds of 50 ms give the 20-second limit. The condition is tested once more after
        // the loop, so a state reached during the last round still counts.
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            Thread.sleep(50);
            idle();
        }
        return condition.holds();
    }

    private interface Condition {
        boolean holds();
    }

    /** Chooses option 1 and answers the three questions with Yes. */
    private static LoadBase askToLoad() {
        LoadBase base = Robolectric.buildActivity(LoadBase.class).setup().get();
        ((CompoundButton) base.findViewById(R.id.load_option_one)).setChecked(true);
        click(base, R.id.load_next);
        click(base, R.id.load_yes);
        click(base, R.id.load_yes);
        click(base, R.id.load_yes);
        return base;
    }

    @Test
    public void partSizesAddUp() {
        LoadBase base = Robolectric.buildActivity(LoadBase.class).setup().get();
        long first = base.firstSizes[0];
        long second = base.secondSizes[0];
        // totalSize follows the checked part boxes. Both checked gives first + second, one gives
        // its own size, and none gives 0 and disables Next.
        assertEquals(first + second, base.totalSize);
        ((CompoundButton) base.findViewById(R.id.load_option_two)).setChecked(true);
        assertTrue(base.nextButton.isEnabled());

        ((CompoundButton) base.findViewById(R.id.load_first)).setChecked(false);
        assertEquals(second, base.totalSize);
        ((CompoundButton) base.findViewById(R.id.load_second)).setChecked(false);
        assertEquals(0, base.totalSize);
        assertFalse(base.nextButton.isEnabled());
        ((CompoundButton) base.findViewById(R.id.load_first)).setChecked(true);
        assertEquals(first, base.totalSize);
        assertTrue(base.nextButton.isEnabled());
    }

    @Test
    public void downloadFromTheSetAddressGivesTheBaseFile() throws Exception {
        final LoadBase base = askToLoad();

        // Robolectric's network is a mobile one: the question comes, its box accepts.
        AlertDialog mobile = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) shadowOf(mobile).getView()).setChecked(true);
        mobile.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(Start.getSettings(base).getBoolean("load.accepted", false));

        // The download runs off the main thread. The activity finishes with RESULT_OK once both
        // files are written.
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return base.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(base).getResultCode());
        // At the end, the status line reads file 2 of 2.
        assertEquals(base.getString(R.string.progress_file) + " 2 " + base.getString(R.string.progress_of) + " 2",
            ((TextView) base.findViewById(R.id.load_status)).getText().toString());
        File dir = BaseState.getBaseDir(base);
        // The downloaded english.prc must have the same byte count as the served asset.
        assertEquals(new File("src/main/assets/english.prc").length(), new File(dir, "english.prc").length());
        assertTrue(new File(dir, "english.frm").exists());
        BaseState state = new BaseState(base);
        // check() reads the base directory again and must now report a base held in a file.
        state.check();
        assertEquals(BaseState.STATE_FILE, state.getState());

        // Start opens the downloaded base and lists its words.
        final Start start = Robolectric.buildActivity(Start.class).setup().get();
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return start.getAdapter() != null;
            }
        }));
        assertEquals(BaseState.STATE_FILE, start.launcher.baseState.getState());
        assertTrue(start.getAdapter().getCount() > 0);
    }

    @Test
    public void startUpWithAnOlderBaseOpensLoadBase() throws Exception {
        File file = new File(BaseState.getBaseDir(RuntimeEnvironment.getApplication()), "english.prc");
        file.getParentFile().mkdirs();
        // A HEAD with version 0.9 counts as an older base. Start must delete the file and start
        // LoadBase for a result with request code 1.
        new PrcWriter().add("HEAD", 0, "dictId=1\nversion=0.9\n".getBytes("UTF-8")).write(file);

        Start start = Robolectric.buildActivity(Start.class).setup().get();
        final ShadowActivity shadow = shadowOf(start);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return shadow.peekNextStartedActivityForResult() != null;
            }
        }));
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(LoadBase.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
        assertFalse(file.exists());
    }

    @Test
    public void failedDownloadShowsTheErrorAndLoadsAgain() throws Exception {
        // load.accepted is stored in advance, so the mobile-network question never stands between
        // askToLoad() and the failing download.
        Start.getSettings(RuntimeEnvironment.getApplication()).edit().putBoolean("load.accepted", true).commit();
        failing = true;
        final LoadBase base = askToLoad();
        final View reload = base.findViewById(R.id.load_reload);

        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return reload.getVisibility() == View.VISIBLE;
            }
        }));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        // The error dialog's message carries the 404 status from the server.
        assertTrue(shadowOf(error).getMessage().toString().contains("404"));
        // A failed download must leave no partial english.prc.tmp behind.
        assertFalse(new File(BaseState.getBaseDir(base), "english.prc.tmp").exists());

        // Serving is restored before the reload, which must then finish like a first download.
        failing = false;
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(base, R.id.load_reload);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return base.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(base).getResultCode());
        assertTrue(new File(BaseState.getBaseDir(base), "english.prc").exists());
    }
}
