/*
 * Builds the buy address from the package name and opens any address in whatever app handles
 * ACTION_VIEW. open only passes an activity to openUrl.
 */
package com.evrivo.trial.english_english.classic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the buy page (or any web address of the about page) in the browser.
 */
final class WindowBuy {

    static String getBuyUrl(Context context) {
        // The package name is appended without URL encoding.
        return "http://www.vendor.example/buy?pkg=" + context.getPackageName();
    }

    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Started from a dialog's context that is not an activity, the browser needs its own task.
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser: nothing to open the page with
        }
    }

    static void open(Activity activity, String url) {
        openUrl(activity, url);
    }
}
