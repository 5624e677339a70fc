package com.evrivo.trial.english_english.classic;

import android.view.View;

/**
 * Refresh button handler. All work is in LoadBase.askStartQuestion.
 */
final class LoadBaseRefreshClickListener implements View.OnClickListener {

    final LoadBase base;

    LoadBaseRefreshClickListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(View view) {
        LoadBase.askStartQuestion(base);
    }
}
