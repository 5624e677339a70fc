/*
 * Tests the Start screen, the launcher activity that lists every headword of the base and opens
 * articles. startLoaded, also used by other tests, launches Start with a MAIN/LAUNCHER intent and
 * waits for its adapter. Input then goes through the field held by the ResourseApp singleton, and
 * the current word is read from ClientState's static state. Typing selects the matching row and
 * Enter opens TranslateActivity. Results from other activities are fed back with receiveResult.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts Start as the launcher does and waits until its list shows the base.
     */
    static Start startLoaded() throws InterruptedException {
        Start start = Robolectric.buildActivity(Start.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Up to 200 rounds of a 20 ms sleep plus a main-looper idle, about four seconds, before
        // the adapter must exist.
        for (int i = 0; i < 200 && start.getAdapter() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("the base was not loaded", start.getAdapter());
        return start;
    }

    @Test
    public void listsEveryHeadwordAndOpensATypedWordOnEnter() throws Exception {
        Start start = startLoaded();
        ListView list = (ListView) start.findViewById(R.id.list);
        // The test base has 14 headwords with animal first; typing house must select index 7 in
        // both ClientState and the list.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("animal", ((WordItem) list.getAdapter().getItem(0)).getWord());

        EditText input = ResourseApp.getInstance().getInputField();
        input.requestFocus();
        input.setText("house");
        ShadowLooper.idleMainLooper();
        assertEquals(7, ClientState.getCurrentWord().getWordIndex());
        assertEquals(7, list.getSelectedItemPosition());

        // Both the down and up events are sent, and they must start exactly one activity, which is
        // why the second getNextStartedActivity is null.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent opened = shadowOf(start).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("house", opened.getStringExtra("word"));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void anInflectedFormMovesTheListToItsBaseForm() throws Exception {
        Start start = startLoaded();
        EditText input = ResourseApp.getInstance().getInputField();
        input.requestFocus();
        // mice is not a headword itself; the selection must move to its base form mouse at row 9.
        input.setText("mice");
        ShadowLooper.idleMainLooper();
        assertEquals("mouse", ClientState.getCurrentWord().getWord());
        assertEquals(9, ((ListView) start.findViewById(R.id.list)).getSelectedItemPosition());
    }

    @Test
    public void aPrintingKeyOnTheListGoesToTheInput() throws Exception {
        Start start = startLoaded();
        ListView list = (ListView) start.findViewById(R.id.list);
        // The list must be focusable in touch mode to take the key; pressing W on it must put w in
        // the input and move focus there.
        list.setFocusableInTouchMode(true);
        list.requestFocus();
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W));
        ShadowLooper.idleMainLooper();
        EditText input = ResourseApp.getInstance().getInputField();
        assertEquals("w", input.getText().toString());
        assertTrue(input.hasFocus());
        // back from an article, the input keeps what was typed on
        input.setText("walk");
        // onRestore must leave the text the input already holds.
        start.onRestore();
        assertEquals("walk", input.getText().toString());
    }

    @Test
    public void anUnmatchedWordOffersItsNeighbours() throws Exception {
        Start start = StartTest.startLoaded();
        // The entry findWord gives for the unmatched hoxse becomes the current word before the
        // menu item is clicked.
        ClientState.setCurrentWord(start.getDictionary().findWord("hoxse", -1, true));
        shadowOf(start).clickMenuItem(1); // fuzzy search passes on the article's result 2
        ShadowActivity.IntentForResult fuzzy = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(1, fuzzy.requestCode);
        // Result code 2 for request 1 must make Start offer ten neighbouring words; item 3 is
        // horse, and choosing it starts an activity with wordId 6.
        shadowOf(start).receiveResult(fuzzy.intent, 2, null);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        assertEquals(10, items.length);
        assertEquals("horse", items[3]);
        shadowOf(dialog).clickOnItem(3);
        assertEquals(6, shadowOf(start).getNextStartedActivity().getIntExtra("wordId", -1));
    }
}
