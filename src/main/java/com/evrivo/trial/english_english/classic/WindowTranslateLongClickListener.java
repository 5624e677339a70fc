/*
 * Long-click handler that only returns true, marking every long click consumed so no default
 * long-press action or following click runs.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

final class WindowTranslateLongClickListener implements View.OnLongClickListener {
    final WindowTranslate window;

    WindowTranslateLongClickListener(WindowTranslate windowTranslate) {
        window = windowTranslate;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
