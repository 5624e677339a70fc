package com.evrivo.trial.english_english.classic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the base files over HTTP into the base folder, one after the other on the thread of
 * a FileDownloadTask, and reports to LoadBaseHandler.
 */
final class StreamingBase {

    /**
     * Receives the reports: 0 cancelled, 1 done, 2 failed (text under "Error"), 3 a file done.
     */
    static Handler handler;

    final Context context;
    final TextView statusText;
    final ProgressBar progressBar;

    /** The file being loaded, counted from 1, and how many files are to be loaded. */
    int fileIndex;
    int fileCount;

    /** Bytes of the files done (plus those kept from before), and bytes of the current file. */
    volatile long downloadedBytes;
    volatile long completedBytes;

    volatile boolean cancelled;

    private final ArrayList loaded = new ArrayList();
    private float totalSize;
    private long lastUpdate;

    StreamingBase(Context context, TextView statusText, ProgressBar progressBar) {
        this.context = context;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    /**
     * Starts loading on a new thread. Slots whose index is in skipped are not loaded; offset
     * counts the bytes already there out of totalSize.
     */
    void start(String[] urls, String[] fileNames, ArrayList skipped, long offset, long total, long timeout, int mode) {
        fileCount = 0;
        for (int i = 0; i < 6; i++) {
            if (!skipped.contains(i)) {
                fileCount++;
            }
        }
        totalSize = total;
        new Thread(new FileDownloadTask(this, offset, skipped, urls, fileNames, timeout, mode), "base download").start();
    }

    void cancel() {
        cancelled = true;
    }

    /**
     * Loads url into the base folder as tmpName and renames it to fileName when complete. Mode 1
     * keeps a fileName that is already there; mode 2 loads it anew. A file loaded once in this
     * run is not loaded again by a later try.
     */
    void download(String url, String tmpName, long timeout, int mode, String fileName) throws IOException {
        File dir = BaseState.getBaseDir(context);
        File target = new File(dir, fileName);
        if (loaded.contains(fileName) || (mode == 1 && target.exists())) {
            return;
        }
        dir.mkdirs();
        File tmp = new File(dir.getPath() + tmpName);
        fileIndex++;
        completedBytes = 0;
        postProgress(true);

        boolean complete = false;
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout((int) timeout);
            connection.setReadTimeout((int) timeout);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            in = connection.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                completedBytes += n;
                postProgress(false);
            }
            complete = !cancelled;
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (!complete) {
                tmp.delete();
                fileIndex--;
                completedBytes = 0;
            }
        }
        if (!complete) {
            return;
        }
        target.delete();
        if (!tmp.renameTo(target)) {
            throw new IOException("Unable to rename " + tmp + " to " + target);
        }
        loaded.add(fileName);
        downloadedBytes += completedBytes;
        completedBytes = 0;
        postProgress(true);
        report(3, null);
    }

    /**
     * Shows "file N of M" and the bytes loaded, at most five times a second unless forced.
     */
    private void postProgress(boolean force) {
        long now = System.currentTimeMillis();
        if (force || now - lastUpdate >= 200) {
            lastUpdate = now;
            handler.post(new ProgressUpdateTask(this, totalSize));
        }
    }

    /**
     * Reports to LoadBaseHandler; for code 2 error goes under "Error".
     */
    static void report(int code, String error) {
        Message message = Message.obtain(handler, code);
        if (code == 2) {
            message.getData().putString("Error", error);
        }
        message.sendToTarget();
    }

    /**
     * Deletes the partly loaded files (".tmp") from the base folder.
     */
    static void deletePartialFiles(StreamingBase base) {
        File[] files = BaseState.getBaseDir(base.context).listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(".tmp")) {
                files[i].delete();
            }
        }
    }
}
