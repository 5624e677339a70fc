package com.evrivo.trial.english_english.classic;

import android.widget.CompoundButton;

final class LoadBaseCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoadBase base;

    LoadBaseCheckListener(LoadBase base) {
        this.base = base;
    }

    public final void onCheckedChanged(CompoundButton p1, boolean p2) {
        // Only checking enables Next and selects option 2. Unchecking does nothing.
        if (p2) {
            base.nextButton.setEnabled(true);
            base.selectOption(2);
        }
    }
}
