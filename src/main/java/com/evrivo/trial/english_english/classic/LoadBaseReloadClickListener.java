package com.evrivo.trial.english_english.classic;

import android.view.View;

/**
 * Reload button handler. All work is in LoadBase.reload.
 */
final class LoadBaseReloadClickListener implements View.OnClickListener {

    final LoadBase base;

    LoadBaseReloadClickListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(View view) {
        LoadBase.reload(base);
    }
}
