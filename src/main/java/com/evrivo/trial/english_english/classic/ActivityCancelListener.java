/*
 * Dialog cancel handler that passes the cancelled dialog to the static Mobile.onAnswer, however
 * the dialog was cancelled.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    ActivityCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Mobile.onAnswer(dialogInterface);
    }
}
