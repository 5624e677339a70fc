/*
 * Long-click handler that delegates to ButtonBackSpace.onLongPress. Its result tells Android
 * whether the long click was consumed, and a consumed long click suppresses the following click.
 */
package com.evrivo.trial.english_english.classic;

import android.view.View;

final class BackSpaceLongClickListener implements View.OnLongClickListener {
    final ButtonBackSpace button;

    BackSpaceLongClickListener(ButtonBackSpace buttonBackSpace) {
        button = buttonBackSpace;
    }

    @Override
    public final boolean onLongClick(View view) {
        return button.onLongPress();
    }
}
