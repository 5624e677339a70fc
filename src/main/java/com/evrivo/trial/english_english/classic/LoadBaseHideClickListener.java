package com.evrivo.trial.english_english.classic;

import android.view.View;

/**
 * Hides the progress layout, shows the options layout and sets LoadBase state to 1; it does not
 * stop the loading itself.
 */
final class LoadBaseHideClickListener implements View.OnClickListener {

    final LoadBase base;

    LoadBaseHideClickListener(LoadBase base) {
        this.base = base;
    }

    public final void onClick(View view) {
        base.progressLayout.setVisibility(View.GONE);
        base.optionsLayout.setVisibility(View.VISIBLE);
        base.state = 1;
    }
}
