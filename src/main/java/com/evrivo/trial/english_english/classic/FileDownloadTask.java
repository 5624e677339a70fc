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

    FileDownloadTask(StreamingBase streamingBase, long offset, ArrayList s, String[] u, String[] n, long t, int m) {
        base = streamingBase;
        startOffset = offset;
        skipped = s;
        urls = u;
        fileNames = n;
        timeout = t;
        mode = m;
    }

    @Override
    public final void run() {
        base.downloadedBytes = startOffset;
        Exception exception = null;
        int i = 0;
        while (true) {
            i++;
            exception = null;
            // Download up to six files; stop at the first failure
            for (int i2 = 0; i2 < 6; i2++) {
                try {
                    if (!base.cancelled && !skipped.contains(i2)) {
                        base.download(urls[i2], "/" + fileNames[i2] + ".tmp", timeout, mode, fileNames[i2]);
                    }
                } catch (Exception exception2) {
                    exception = exception2;
                    Log.e(getClass().getName(), "Unable to initialize the download for fileUrl=" + urls[i2], exception);
                    break;
                }
            }
            if (base.cancelled) {
                StreamingBase.report(0, "");
                return;
            }
            if (!base.cancelled && exception == null) {
                StreamingBase.report(1, "NO_ERROR");
                return;
            }
            if (!base.cancelled && i >= 3) {
                break;
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        StreamingBase.deletePartialFiles(base);
        StreamingBase.report(2, exception == null ? null : exception.getMessage());
    }
}
