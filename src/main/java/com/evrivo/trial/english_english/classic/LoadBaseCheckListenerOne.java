package com.evrivo.trial.english_english.classic;

import android.widget.CompoundButton;

final class LoadBaseCheckListenerOne implements CompoundButton.OnCheckedChangeListener {

    final LoadBase base;

    LoadBaseCheckListenerOne(LoadBase base) {
        this.base = base;
    }

    public final void onCheckedChanged(CompoundButton p1, boolean p2) {
        // Only checking enables Next and selects option 1. Unchecking does nothing.
        if (p2) {
            base.nextButton.setEnabled(true);
            base.selectOption(1);
        }
    }
}
