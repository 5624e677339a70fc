/*
 * Robolectric test of HistoryActivity over the History singleton, which is filled by opening
 * articles through TranslateActivityTest's helpers. Rows must run newest first, with the
 * dictionary's short name as the subtitle. An article opened while the list is showing must reach
 * the adapter once the main looper runs. Tapping a row must reopen that word's article and pass
 * the result code back.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void listsOpenedWordsNewestFirstAndATapOpensTheArticle() throws Exception {
        TranslateActivityTest.loadBase();
        // Opening dog and then mouse makes mouse the newest entry; finishing each article leaves
        // only its History entry behind.
        TranslateActivityTest.open("dog").finish();
        TranslateActivityTest.open("mouse").finish();

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = activity.getListView();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("mouse", ((TextView) row.findViewById(R.id.history_title)).getText().toString());
        assertEquals("En-En", ((TextView) row.findViewById(R.id.history_subtitle)).getText().toString());
        assertEquals("dog", ((WordItem) list.getAdapter().getItem(1)).getWord());

        // Another article opened while the list shows: the list follows.
        TranslateActivityTest.open("horse");
        // The list refreshes through the main looper, so the looper is drained before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(History.getInstance().size(), list.getAdapter().getCount());
        assertEquals("horse", ((WordItem) list.getAdapter().getItem(0)).getWord());

        // Row 1 is now mouse, because horse was added at the top.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("mouse", intent.getStringExtra("word"));
        shadowOf(activity).receiveResult(intent, 2, null);
        assertEquals(2, shadowOf(activity).getResultCode());
        // The started intent is opened as an article, to check that it really shows mouse's html.
        TranslateActivity article = TranslateActivityTest.open(intent);
        assertEquals("mouse", ClientState.getCurrentWord().getWord());
        assertEquals(true, shadowOf(TranslateActivityTest.webView(article)).getLastLoadDataWithBaseURL().data
                .contains("<h2>mouse"));
    }
}
