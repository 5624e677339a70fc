/*
 * Runnable that refreshes a StreamingBase download screen with a "file N of M" label and an
 * overall percentage bar. It touches views, so it must run on the UI thread.
 */
package com.evrivo.trial.english_english.classic;

final class ProgressUpdateTask implements Runnable {
    final StreamingBase base;
    final float totalSize;

    ProgressUpdateTask(StreamingBase streamingBase, float f) {
        base = streamingBase;
        totalSize = f;
    }

    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(base.context.getString(R.string.progress_file)).append(" ").append(base.fileIndex).append(" ").append(base.context.getString(R.string.progress_of)).append(" ").append(base.fileCount);
        base.statusText.setText(stringBuilder.toString());
        // The bar value is (downloadedBytes + completedBytes) / totalSize * 100, truncated to int;
        // for example, 300 + 450 of 1000 gives 75. totalSize is a float, so this is not integer
        // division.
        base.progressBar.setSecondaryProgress((int) (((base.downloadedBytes + base.completedBytes) / totalSize) * 100.0f));
    }
}
