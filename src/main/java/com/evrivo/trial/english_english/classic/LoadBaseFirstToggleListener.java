/*
 * Adds firstSizes[0] to LoadBase.totalSize when the box is ticked and subtracts it when cleared,
 * then refreshes the total and reapplies the selected option. Changes made while initializing are
 * ignored.
 */
package com.evrivo.trial.english_english.classic;

import android.widget.CompoundButton;

final class LoadBaseFirstToggleListener implements CompoundButton.OnCheckedChangeListener {

    final LoadBase base;

    LoadBaseFirstToggleListener(LoadBase base) {
        this.base = base;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!base.initializing) {
            base.firstChecked = isChecked;
            // Example: with firstSizes[0] at 500, ticking adds 500 and clearing takes the same 500
            // back.
            int sign = isChecked ? 1 : -1;
            base.totalSize += sign * base.firstSizes[0];
            base.updateTotal();
            base.selectOption(base.selectedOption);
        }
    }
}
