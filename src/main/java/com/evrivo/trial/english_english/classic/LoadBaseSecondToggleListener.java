package com.evrivo.trial.english_english.classic;

import android.widget.CompoundButton;

/**
 * Adds secondSizes[0] to LoadBase.totalSize when the box is ticked and subtracts it when cleared,
 * then refreshes the total and reapplies the selected option. Changes made while initializing are
 * ignored.
 */
final class LoadBaseSecondToggleListener implements CompoundButton.OnCheckedChangeListener {

    final LoadBase base;

    LoadBaseSecondToggleListener(LoadBase base) {
        this.base = base;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!base.initializing) {
            base.secondChecked = isChecked;
            // Example: with secondSizes[0] at 300, ticking adds 300 and clearing takes the same
            // 300 back.
            int sign = isChecked ? 1 : -1;
            base.totalSize += sign * base.secondSizes[0];
            base.updateTotal();
            base.selectOption(base.selectedOption);
        }
    }
}
