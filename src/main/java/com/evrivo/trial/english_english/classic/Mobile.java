package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;

/**
 * Asks before the base is loaded over a mobile network. Loading goes on only once the box
 * "load over the mobile network" was ticked; that answer is kept in the setting load.accepted.
 */
final class Mobile {

    private Mobile() {
    }

    /**
     * True when loading may start now. Otherwise shows the question, whose answer ends in
     * onAnswer.
     */
    static boolean confirm(Activity activity) {
        SharedPreferences settings = Start.getSettings(activity);
        if (!isMobile(activity) || settings.getBoolean("load.accepted", false)) {
            return true;
        }
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(R.string.load_mobile_accept);
        new AlertDialog.Builder(activity)
            .setTitle(R.string.load_mobile_title)
            .setMessage(R.string.load_mobile_question)
            .setView(checkBox)
            .setPositiveButton(android.R.string.ok, new MobileConfirmListener(checkBox, settings, activity))
            .setNegativeButton(android.R.string.cancel, null)
            .setOnCancelListener(new ActivityCancelListener(activity))
            .show();
        return false;
    }

    private static boolean isMobile(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Closes the question; loading starts if it was accepted, otherwise LoadBase stays where it
     * was.
     */
    static void onAnswer(DialogInterface dialog) {
        dialog.dismiss();
        LoadBase base = LoadBase.instance;
        if (base != null && Start.getSettings(base).getBoolean("load.accepted", false)) {
            base.startStep(4);
        }
    }
}
