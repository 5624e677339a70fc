/*
 * Tests the word-of-the-day widget. setUp registers one WordDayProvider widget with the shadow
 * AppWidgetManager, which leads the provider to start its UpdateService. update takes that start
 * request, runs the service once and returns the view the manager now holds for the widget. Tests
 * cover a random word with its translation, the fact taken from the learning queue when learning
 * is on, and the fallback text when the base file cannot be opened. WidgetManagerShadow replaces
 * Robolectric's manager for the whole class.
 */
package com.evrivo.trial.english_english.classic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.evrivo.flash.WrappersActionDB;
import com.evrivo.trial.english_english.classic.widgets.WordDayProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordDayWidgetTest.WidgetManagerShadow.class)
public class WordDayWidgetTest {

    /** Robolectric's widget manager lacks the update by provider that UpdateService uses. */
    @Implements(AppWidgetManager.class)
    public static class WidgetManagerShadow extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Applies the views to every widget id of that provider, so getViewFor sees what
            // UpdateService set.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    private AppWidgetManager manager;
    private int widgetId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        widgetId = shadowOf(manager).createWidget(WordDayProvider.class, R.layout.app_widget_sentence);
    }

    /** Runs the update service the way the widget's onUpdate starts it; the widget's view. */
    private View update() {
        // The next started service must be UpdateService; running its command is what fills the
        // widget's view.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WordDayProvider.UpdateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(WordDayProvider.UpdateService.class, started).create().startCommand(0, 1);
        return shadowOf(manager).getViewFor(widgetId);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsARandomWordAndItsTranslation() {
        View view = update();
        String word = text(view, R.id.left_base);
        assertTrue(word.length() > 0);
        // the article's plain text starts with its bold headword
        assertTrue(text(view, R.id.right_base), text(view, R.id.right_base).startsWith(word + " "));
    }

    @Test
    public void learningShowsTheFactOfTheQueueAndTapOpensStart() {
        // With learning set to true in the settings and one fact added to WrappersActionDB, the
        // widget must show that fact instead of a random word.
        Start.getSettings(app).edit().putBoolean("learning", true).commit();
        WrappersActionDB.init(app);
        WrappersActionDB.addFact(1, 0, "weak", "horse", null, "a large animal");

        View view = update();
        assertEquals("horse", text(view, R.id.left_base));
        assertEquals("a large animal", text(view, R.id.right_base));

        // Tapping the icon must start an activity whose action is the app's package, with the word
        // as the first entry of the dict array extra.
        view.findViewById(R.id.appwidget_sentence_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.evrivo.trial.english_english.classic", intent.getAction());
        assertEquals("horse", intent.getStringArrayExtra("dict")[0]);
    }

    @Test
    public void showsTheFallbackTextWhenNoBaseLoads() throws Exception {
        // a downloaded base that was cut off: it is found first and can't be opened
        File base = new File(BaseState.getBaseDir(app), BaseState.BASE_NAME + ".prc");
        base.getParentFile().mkdirs();
        // createNewFile must succeed, so no file of that name existed before this test.
        assertTrue(base.createNewFile());

        View view = update();
        assertNotNull(view.findViewById(R.id.fallback_text));
        assertEquals(app.getString(R.string.ui_rightslessonswidget_prompt), text(view, R.id.fallback_text));
    }
}
