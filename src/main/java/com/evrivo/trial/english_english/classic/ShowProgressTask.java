package com.evrivo.trial.english_english.classic;

/**
 * Shows the update task's progress dialog, unless its activity is already finishing when the
 * delayed post runs.
 */
final class ShowProgressTask implements Runnable {

    final BaseUpdateTask task;

    ShowProgressTask(BaseUpdateTask task) {
        this.task = task;
    }
    
    public final void run() {
        if (!task.launcher.activity.isFinishing()) {
            task.progressDialog.show();
        }
    }
}
