/*
 * Checks the dictionary base and the stored serial on a background thread while a delayed progress
 * dialog may appear. doInBackground sends the user to LoadBase when UpdateBase reports a needed
 * update; otherwise it finishes at once, or first re-checks the serial through Helper.checkSerial.
 * finishCheck is the shared end for both paths: it applies the base state or opens LoadBase, then
 * dismisses the dialog.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.Helper;

final class BaseUpdateTask extends AsyncTask {

    final Launcher launcher;

    ProgressDialog progressDialog;

    private Handler updateHandler = new UpdateTaskHandler(this);
    private Handler resultHandler;

    private Runnable delayedTask;
    private boolean showDelayed;

    public BaseUpdateTask(Launcher launcher, boolean showDelayed) {
        this.launcher = launcher;
        this.showDelayed = showDelayed;
    }

    /**
     * Reached directly from doInBackground or through UpdateTaskHandler; resultHandler gets what 1
     * only when the base state is not expired.
     */
    final void finishCheck() {
        launcher.baseState.check();
        
        if (!launcher.baseState.isExpired()) {
            launcher.applyState(launcher.baseState.getState());
            Message.obtain(resultHandler, 1).sendToTarget();
        } else {
            openLoadBase();
        }
            
        dismissProgress();
    }

    private void openLoadBase() {
        Intent i = new Intent(
            launcher.activity,
            LoadBase.class);

        launcher.activity.startActivityForResult(i, 1);
    }

    private void dismissProgress() {
        // The pending show is cancelled first, so a check that ends within the one-second delay
        // never shows the dialog.
        launcher.getHandler().removeCallbacks(delayedTask);
        progressDialog.dismiss();
    }

    protected final Object doInBackground(Object[] objs) {
        // Callers must pass a Handler array whose first element receives the what 1 result.
        resultHandler = ((Handler [])objs)[0];

        UpdateBase ub = new UpdateBase(launcher.activity);

        // An outdated base resets the state and goes straight to LoadBase, and the serial check is
        // skipped.
        if (ub.exists() && ub.needsUpdate()) {
            launcher.baseState.reset();
            openLoadBase();
            dismissProgress();
            return null;
        }

        Activity activity = launcher.activity;
        boolean pasted = Utils.isFlagSet(activity, R.string.sn_key) ||
            Utils.isFlagSet(activity, R.string.buy_key);
        boolean canTest = Start.getSettings(launcher.activity)
            .getString("sn", null) != null; 

        // No re-check is done when a key flag is set or when no serial is stored.
        if (pasted || !canTest) {
            finishCheck();
            return null;
        }

        // повторная проверка ключа, если последняя активация старше 90 дней

        long last = Start.getSettings(launcher.activity)
            .getLong("lastActivation", 0L);
        // With no stored lastActivation, last is 0, so the difference far exceeds the limit and
        // the serial is tested.
        boolean needTest =
            System.currentTimeMillis() - last > 7776000000L;

        if (!needTest) {
            finishCheck();
            return null;
        }

        String s = Start.getSettings(launcher.activity)
            .getString("sn", null);

        // The reply goes to updateHandler, which calls finishCheck, so the dialog stays up until
        // then.
        Helper.checkSerial(launcher.activity, s, updateHandler);
        return null;
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        
        // Показать диалог пока идет проверка
        progressDialog = new ProgressDialog(launcher.activity);
        progressDialog.setTitle(null);
        progressDialog.setMessage(launcher.activity.getString(R.string.question_loading));
        progressDialog.setIndeterminate(true);

        delayedTask = new ShowProgressTask(this);
        // With showDelayed, the dialog appears only if finishCheck has not removed this post
        // within 1000 ms.
        launcher.getHandler().postDelayed(delayedTask, showDelayed ? 1000 : 0);
    }
}
