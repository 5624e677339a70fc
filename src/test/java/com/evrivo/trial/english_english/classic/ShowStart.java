/*
 * Prints what the launched Start screen shows instead of asserting anything: the title, the
 * input's text and hint, and each laid-out row's word, followed by [Play] when its sound button is
 * visible. It reuses StartTest.startLoaded to wait for the base.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: `mvn -q test -Dtest=ShowStart` starts Start and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart {

    @Test
    public void show() throws Exception {
        Start start = StartTest.startLoaded();
        ListView list = (ListView) start.findViewById(R.id.list);
        // The list creates child rows only when it is laid out, so a 480 by 2000 pixel layout
        // followed by an idle gives getChildCount rows to walk.
        list.layout(0, 0, 480, 2000);
        ShadowLooper.idleMainLooper();
        TextView input = ResourseApp.getInstance().getInputField();
        System.out.println("== " + start.getTitle());
        System.out.println("[" + input.getText() + "] (" + input.getHint() + ")");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean sound = row.findViewById(R.id.sound).getVisibility() == View.VISIBLE;
            System.out.println(((TextView) row.findViewById(R.id.word)).getText() + (sound ? "  [Play]" : ""));
        }
    }
}
