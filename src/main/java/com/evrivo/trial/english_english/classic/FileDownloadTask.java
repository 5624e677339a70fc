/*
 * Background job that downloads six files through StreamingBase and retries the whole batch up to
 * three times, pausing three seconds between tries. Each try walks the files in index order, skips
 * indexes in the skipped list and stops at the first failure. The result goes to
 * StreamingBase.report: code 0 on cancel, 1 on success, and 2 on final failure, which also deletes
 * partial files first.
 */
package com.evrivo.trial.english_english.classic;

import android.util.Log;

import java.util.ArrayList;

final class FileDownloadTask implements Runnable {
    final StreamingBase base;
    final long startOffset;
    final ArrayList skipped;
    final String[] urls;
    final String[] fileNames;
    final long timeout;
    final int mode;

    FileDownloadTask(StreamingBase streamingBase, long offset, ArrayList skipped, String[] urls, String[] fileNames,
            long timeout, int mode) {
        base = streamingBase;
        startOffset = offset;
        this.skipped = skipped;
        this.urls = urls;
        this.fileNames = fileNames;
        this.timeout = timeout;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Progress is set to the start offset once per run, before the retry loop begins.
        base.downloadedBytes = startOffset;
        Exception exception = null;
        int attempts = 0;
        while (true) {
            attempts++;
            exception = null;
            // Download up to six files; stop at the first failure
            for (int file = 0; file < 6; file++) {
                try {
                    // skipped holds Integer indexes, and the autoboxed index is matched by equals;
                    // a list containing 2 skips the third file. urls and fileNames need entries
                    // for every index that is not skipped. After a cancel, the remaining indexes
                    // are still visited but nothing is downloaded.
                    if (!base.cancelled && !skipped.contains(file)) {
                        base.download(urls[file], "/" + fileNames[file] + ".tmp", timeout, mode, fileNames[file]);
                    }
                } catch (Exception e) {
                    exception = e;
                    Log.e(getClass().getName(), "Unable to initialize the download for fileUrl=" + urls[file], exception);
                    break;
                }
            }
            // Cancellation takes priority over any error: it reports code 0 with an empty message
            // and deletes nothing.
            if (base.cancelled) {
                StreamingBase.report(0, "");
                return;
            }
            if (!base.cancelled && exception == null) {
                StreamingBase.report(1, "NO_ERROR");
                return;
            }
            // With attempts counting 1, 2, 3, the first two failures sleep and retry from file 0,
            // including files that already succeeded; the third failure leaves the loop for
            // cleanup.
            if (!base.cancelled && attempts >= 3) {
                break;
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupt only cuts the pause short, and the retry still runs.
                e.printStackTrace();
            }
        }
        // Partial files are removed only after the final failed try. The reported message is the
        // last exception's text, which can itself be null.
        StreamingBase.deletePartialFiles(base);
        StreamingBase.report(2, exception == null ? null : exception.getMessage());
    }
}
