package com.evrivo.trial.english_english.classic;

import android.widget.CompoundButton;

/**
 * When its button becomes checked, enables the LoadBase next button and selects option 2;
 * unchecking changes nothing, so next stays enabled.
 */
final class LoadBaseCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoadBase base;

    LoadBaseCheckListener(LoadBase base) {
        this.base = base;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            base.nextButton.setEnabled(true);
            base.selectOption(2);
        }
    }
}
