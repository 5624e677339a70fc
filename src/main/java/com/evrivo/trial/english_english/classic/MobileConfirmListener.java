package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

final class MobileConfirmListener implements DialogInterface.OnClickListener {

    final CheckBox checkBox;
    final SharedPreferences preferences;
    final Activity activity;

    MobileConfirmListener(CheckBox checkBox, SharedPreferences preferences, Activity activity) {
        this.checkBox = checkBox;
        this.preferences = preferences;
        this.activity = activity;
    }

    public final void onClick(DialogInterface di, int which) {
        // Acceptance is saved only when the box is ticked. commit() writes synchronously, so the
        // value is stored before Mobile.onAnswer runs.
        if (checkBox.isChecked()) {
            preferences.edit()
                .putBoolean("load.accepted", true)
                .commit();
        }

        Mobile.onAnswer(di);
    }
}
