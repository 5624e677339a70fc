/*
 * Keeps one lazily created instance holding the activity last given to setActivity.
 * showRegistration builds its dialog on that activity, so setActivity must be called first, and
 * retry reopens the key window with the same instance.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Holds the activity that the registration dialogs are shown over. One instance serves the app;
 * the listeners of those dialogs keep a reference to it.
 */
final class DialogUtils {

    private static DialogUtils instance;

    // The activity last passed to setActivity; the dialogs and the buy page start from it.
    Context context;

    private DialogUtils() {
    }

    static DialogUtils getInstance() {
        // The instance is created on first use and kept for the rest of the process.
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    final void setActivity(Activity activity) {
        context = activity;
    }

    /**
     * Asks whether to register: yes opens the key window, no cancels it.
     */
    final void showRegistration() {
        // Needs the context set by setActivity; both button listeners receive this instance.
        new AlertDialog.Builder(context)
            .setTitle(R.string.register_title)
            .setMessage(R.string.register_question)
            .setPositiveButton(R.string.register_yes, new RegisterConfirmListener(this))
            .setNegativeButton(R.string.register_no, new RegisterDismissListener(this))
            .show();
    }

    /**
     * Called after a refused key: the key window opens again.
     */
    final void retry() {
        WindowRegister.open(this);
    }
}
