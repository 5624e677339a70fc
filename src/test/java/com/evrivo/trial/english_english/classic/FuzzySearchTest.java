/*
 * Robolectric tests of FuzzySearch. setUp() loads the bundle synchronously into the static
 * Start.bundle before the activity is built. A search shows a progress dialog, runs on a worker
 * thread and then sets a list adapter. Tapping a result starts TranslateActivity with word and
 * dictionary ids, and that activity's result code is passed back. Blank input starts nothing, and
 * the clear button behaves differently on click and long click.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FuzzySearchTest {

    private FuzzySearch search;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        StartThread thread = new StartThread(context,
                Start.createListeners(context, new Translation(context), false, true));
        thread.load();
        Start.bundle = thread.getBundle();
        search = Robolectric.buildActivity(FuzzySearch.class).setup().get();
    }

    @Test
    public void findsCloseWordsAndOpensTheTappedOne() throws Exception {
        // "hause" is one letter away from "house", which must be the only close word found in the
        // bundled base.
        search.input.setText("hause");
        search.findViewById(R.id.search_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        // The loop polls up to 250 times at 20 ms, about 5 s, for the worker to set the adapter.
        // It then drains the looper once more so the progress dialog's dismissal runs.
        for (int i = 0; i < 250 && search.getListAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
        assertEquals(1, search.getListAdapter().getCount());
        assertEquals("house", ((WordItem) search.getListAdapter().getItem(0)).getWord());

        search.getListView().performItemClick(null, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        Dictionary main = Start.bundle.getMainDictionary();
        // wordId must equal the index findWord gives for "house", and dictId must equal the main
        // dictionary's id.
        assertEquals(main.findWord("house"), opened.getIntExtra("wordId", -1));
        assertEquals(main.id, opened.getIntExtra("dictId", -1));
        // Result code 2 from the article becomes the search activity's own result.
        shadowOf(search).receiveResult(opened, 2, null);
        assertEquals(2, shadowOf(search).getResultCode());
    }

    @Test
    public void blankInputStartsNoSearch() {
        search.input.setText("   ");
        search.findViewById(R.id.search_button).performClick();
        // Whitespace-only input counts as blank: no thread is created and no dialog is shown.
        assertNull(search.searchThread);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void clearButtonKeepsTheTextAfterTheCursor() {
        search.input.setText("hausehouse");
        assertTrue(search.input.requestFocus());
        // With the cursor after "hause", a click deletes only the text before the cursor, leaving
        // "house"; a long click then clears everything.
        search.input.setSelection(5);
        search.findViewById(R.id.clear_button).performClick();
        assertEquals("house", search.input.getText().toString());

        search.findViewById(R.id.clear_button).performLongClick();
        assertEquals("", search.input.getText().toString());
    }
}
