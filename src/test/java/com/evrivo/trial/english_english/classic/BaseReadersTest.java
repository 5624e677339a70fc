/*
 * Robolectric tests for the three sldPRC readers (file, bundle and jar), and for how the English
 * base and its morphology are loaded. Each reader must return a stored HEAD resource and must fail
 * with a set sldExceptionResource code on a missing one. The codes are 515 before open(), 516
 * after open() for the file and bundle readers, and 514 for the jar reader. StartThread must
 * prefer a base written into BaseState's directory over the bundled one. A word lookup must follow
 * an inflected form to its base form's article.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.evrivo.engine.PrcWriter;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldPRC;
import com.evrivo.engine.sldResource;
import com.evrivo.morphology.WordForm;
import com.evrivo.wrappers.morphology.JNIMorphoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BaseReadersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fetches HEAD at index 0 and decodes only the first size bytes of data as UTF-8.
     */
    private static String head(sldPRC prc) {
        sldResource resource = new sldResource();
        prc.getResource(resource, "HEAD", 0);
        return new String(resource.data, 0, resource.size, StandardCharsets.UTF_8);
    }

    /**
     * Asks for SOUN at index 0x99, which none of the tested bases hold. The test passes only if
     * the reader throws with the given code; a normal return fails it.
     */
    private static void assertMissing(sldPRC prc, int code) {
        try {
            prc.getResource(new sldResource(), "SOUN", 0x99);
            fail();
        } catch (sldExceptionResource e) {
            assertEquals(code, e.code);
        }
    }

    @Test
    public void eachReaderFindsAResourceAndReportsAMissingOne() throws Exception {
        new StartThread(context, null);
        File dir = new File(context.getFilesDir(), "written");
        dir.mkdirs();
        // Writes a base with two resources to files/written/tiny.prc. The file reader then opens
        // it by directory and by name without the extension.
        new PrcWriter().add("HEAD", 0, "dictId=7".getBytes(StandardCharsets.UTF_8))
                .add("WORD", 0, "one\t-1\t1".getBytes(StandardCharsets.UTF_8)).write(new File(dir, "tiny.prc"));

        sldPRC file = new sldPRCFile();
        // The same missing resource gives 515 before open() and 516 after it.
        assertMissing(file, 515);
        file.open(dir.getPath(), "tiny");
        assertEquals("dictId=7", head(file));
        assertMissing(file, 516);

        sldPRC bundle = new sldPRCBundle();
        // The bundle reader ignores nothing it needs from the empty directory; the bundled English
        // base's HEAD starts with dictId=1.
        bundle.open("", "english");
        assertTrue(head(bundle).startsWith("dictId=1"));
        assertMissing(bundle, 516);

        sldPRC jar = new sldPRCJar();
        // The jar reader also reports 515 before open(). After open(), though, a missing resource
        // gives 514, so that case is checked inline instead of through assertMissing.
        assertMissing(jar, 515);
        jar.open("", "english");
        assertTrue(head(jar).startsWith("dictId=1"));
        try {
            jar.getResource(new sldResource(), "SOUN", 0x99);
            fail();
        } catch (sldExceptionResource e) {
            assertEquals(514, e.code);
        }
    }

    @Test
    public void startThreadOpensTheDownloadedBaseBeforeTheBundledOne() throws Exception {
        // A base with id 7 and two words, written into BaseState's directory, must be what
        // launch() opens instead of the bundled base with id 1.
        new PrcWriter().add("HEAD", 0, "dictId=7".getBytes(StandardCharsets.UTF_8))
                .add("WORD", 0, "one\t-1\t1\ntwo\t-1\t1".getBytes(StandardCharsets.UTF_8))
                .write(new File(BaseState.getBaseDir(context), "english.prc"));
        StartThread thread = new StartThread(context, null);
        thread.launch();
        Dictionary dictionary = thread.getBundle().getMainDictionary();
        assertEquals(7, dictionary.getId());
        assertEquals(2, dictionary.getWordCount());
    }

    @Test
    public void anInflectedFormFindsItsBaseFormsArticle() {
        StartThread thread = new StartThread(context, null);
        thread.load();
        Dictionary dictionary = thread.getBundle().getMainDictionary();
        // With -1 and true, "went" resolves through the morphology to an item whose word and link
        // are both "go" and which is flagged as a translation.
        WordItem went = dictionary.findWord("went", -1, true);
        assertEquals("go", went.getWord());
        assertEquals("go", went.getLink());
        assertTrue(went.isTranslation());
        // A word with no base form still gives an item, with index -1, rather than null.
        assertEquals(-1, dictionary.findWord("wentx", -1, true).getWordIndex());

        JNIMorphoData morphology = new JNIMorphoData();
        morphology.open(context.getFilesDir().getPath(), "english", null, null);
        // Surrounding spaces and the capital letter do not stop the lookup: " Went " yields "go"
        // with the form name "past".
        WordForm[] forms = morphology.getBaseForms(" Went ");
        assertEquals("go", forms[0].word);
        assertEquals("past", forms[0].formNames[0]);
        try {
            // An unknown base name fails to open with 516, the same code the file reader gives for
            // a missing resource.
            new JNIMorphoData().open(context.getFilesDir().getPath(), "none", null, null);
            fail();
        } catch (sldExceptionResource e) {
            assertEquals(516, e.code);
        }
    }
}
