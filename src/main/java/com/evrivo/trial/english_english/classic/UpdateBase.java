/*
 * Checks for the base file <BASE_NAME>.prc in BaseState's base directory and reads the "version="
 * line of its HEAD resource. needsUpdate compares that version with the one this build expects,
 * number by number. Each call opens the file through sldPRCFile and closes it again in every case.
 * Any read failure counts as out of date.
 */
package com.evrivo.trial.english_english.classic;

import android.content.Context;

import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldResource;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * The downloaded base: whether it is there, and whether it is older than this app needs.
 */
final class UpdateBase {

    private final Context context;

    UpdateBase(Context context) {
        this.context = context;
    }

    boolean exists() {
        return new File(BaseState.getBaseDir(context), BaseState.BASE_NAME + ".prc").exists();
    }

    /**
     * True when the base's version (HEAD "version=") is older than R.string.load_base_version,
     * or cannot be read.
     */
    boolean needsUpdate() {
        String version = readVersion();
        // A missing or unreadable version counts as older than required.
        return version == null || compare(version, context.getString(R.string.load_base_version)) < 0;
    }

    private String readVersion() {
        sldPRCFile prc = new sldPRCFile();
        try {
            prc.open(BaseState.getBaseDir(context).getPath(), BaseState.BASE_NAME);
            sldResource head = new sldResource();
            prc.getResource(head, "HEAD", 0);
            // Only head.size bytes are decoded, not the whole data array.
            String[] lines = new String(head.data, 0, head.size, "UTF-8").split("\n");
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].startsWith("version=")) {
                    // 8 is the length of "version=", and the first matching line wins.
                    return lines[i].substring(8).trim();
                }
            }
            return null;
        } catch (sldExceptionResource e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        } finally {
            // The finally block also closes the file when getResource throws.
            prc.close();
        }
    }

    /**
     * Compares dotted versions number by number: "1.2" &lt; "1.10".
     */
    private static int compare(String a, String b) {
        // split takes a regular expression, so the dot is escaped.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // The shorter version is padded with zeros: "1.2" equals "1.2.0", while "1.2" against
        // "1.10" gives 2 - 10 = -8.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(x, i) - number(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            // A missing or non-numeric part counts as 0, so "1.2b" compares equal to "1.0".
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
