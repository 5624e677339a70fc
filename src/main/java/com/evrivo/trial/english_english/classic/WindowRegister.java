/*
 * Shows the three-field key dialog. OK joins the trimmed field texts and then either shows the
 * failure dialog at once, when the key is not 15 characters long, or passes the key to
 * Helper.checkSerial. The answer comes back through a main-looper handler to handleMessage. The
 * static fields tie the dialog, its segment watchers and cancel() together, so only one key window
 * is live at a time, and opening another replaces them. Every answer for the live window ends in
 * the same failure dialog with retry, buy and close choices.
 */
package com.evrivo.trial.english_english.classic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evrivo.guard.Helper;

/**
 * The key window: three fields of five characters. A complete key is sent to the licence server;
 * an incomplete one is refused at once. The answer is never stored, so the app stays a trial.
 */
final class WindowRegister implements DialogInterface.OnClickListener, Handler.Callback {

    // The three parts of the key; the segment watchers move the focus from one to the next.
    static EditText[] keyFields = new EditText[3];

    // The window whose key is being checked; an answer for any other window is ignored.
    private static WindowRegister current;

    private final DialogUtils dialogUtils;

    private WindowRegister(DialogUtils dialogUtils) {
        this.dialogUtils = dialogUtils;
    }

    static void open(DialogUtils dialogUtils) {
        WindowRegister window = new WindowRegister(dialogUtils);
        // current is recorded before the dialog shows, so an answer meant for an earlier window
        // finds current changed and is dropped.
        current = window;

        View view = LayoutInflater.from(dialogUtils.context).inflate(R.layout.register, null);
        keyFields[0] = (EditText) view.findViewById(R.id.register_key1);
        keyFields[1] = (EditText) view.findViewById(R.id.register_key2);
        keyFields[2] = (EditText) view.findViewById(R.id.register_key3);
        keyFields[0].addTextChangedListener(new RegisterSegment1Watcher());
        // The third field gets no watcher.
        keyFields[1].addTextChangedListener(new RegisterSegment2Watcher());

        new AlertDialog.Builder(dialogUtils.context)
            .setTitle(R.string.register_title)
            .setView(view)
            .setPositiveButton(R.string.register_ok, window)
            .setNegativeButton(R.string.register_cancel, new RegisterDismissListener(dialogUtils))
            .show();
        keyFields[0].requestFocus();
    }

    /**
     * Forgets the typed key and any check still under way.
     */
    static void cancel() {
        for (int i = 0; i < keyFields.length; i++) {
            // The null check lets cancel() run before any window was opened.
            if (keyFields[i] != null) {
                keyFields[i].setText("");
            }
            keyFields[i] = null;
        }
        // With current null, a late answer from the server does nothing in handleMessage.
        current = null;
    }

    /**
     * OK of the key window.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        StringBuilder key = new StringBuilder();
        for (int k = 0; k < keyFields.length; k++) {
            if (keyFields[k] != null) {
                // Fields cleared by cancel() add nothing, and spaces around each part are dropped:
                // "ABCDE ", "FGHIJ" and "KLMNO" give 15 characters.
                key.append(keyFields[k].getText().toString().trim());
            }
        }
        // The key window is dismissed before the check, so the failure dialog replaces it.
        dialogInterface.dismiss();

        // A key is 3 x 5 characters; anything else is not worth asking the server about.
        if (key.length() != 15) {
            showFailure(R.string.register_incomplete);
            return;
        }
        // A handler on the main looper makes handleMessage run on the UI thread, where dialogs may
        // be shown, whatever thread the answer comes from.
        Helper.checkSerial(dialogUtils.context, key.toString(), new Handler(Looper.getMainLooper(), this));
    }

    /**
     * The licence server's answer. The server refuses (what 0); a trial build is never unlocked
     * by a key, so every answer ends in the failure dialog and nothing is stored.
     */
    public final boolean handleMessage(Message message) {
        // The message's content is never read, and only the window still recorded as current
        // reacts.
        if (current == this) {
            current = null;
            showFailure(R.string.register_refused);
        }
        // Returning true marks the message as handled.
        return true;
    }

    private void showFailure(int messageId) {
        new AlertDialog.Builder(dialogUtils.context)
            .setTitle(R.string.register_failed_title)
            .setMessage(messageId)
            .setPositiveButton(R.string.register_retry, new DismissRetryListener(dialogUtils))
            .setNeutralButton(R.string.register_buy, new BuyDialogClickListener(dialogUtils))
            .setNegativeButton(R.string.register_close, new DismissListener(dialogUtils))
            .show();
    }
}
